/*
 * Package-list activity; all of its behaviour comes from GlobalInnerCubexJSActivity.
 */
package com.milavan.wireless.global.pkg;

import com.milavan.wireless.global.main.GlobalInnerCubexJSActivity;

public class GlobalInnerAllPackageListActivity extends GlobalInnerCubexJSActivity {
}
