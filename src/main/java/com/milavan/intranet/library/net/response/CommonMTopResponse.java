package com.milavan.intranet.library.net.response;

import com.milavan.wireless.mtop.network.base.BaseMtopResponse;

/** An mtop reply whose data the caller reads as it comes, untyped. */
public class CommonMTopResponse extends BaseMtopResponse {
}
