/*
 * Serializable MTOP data base class; each instance stores its runtime subclass's simple name in
 * TAG.
 */
package com.milavan.wireless.data.dynamic;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class BaseHomepageModel implements Serializable, IMTOPDataObject {

    protected final String TAG = this.getClass().getSimpleName();
}
