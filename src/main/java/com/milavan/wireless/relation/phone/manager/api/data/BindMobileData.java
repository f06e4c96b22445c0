/*
 * Wraps a list of BindMobileBean entries in result; the getter and setter hand over the same list
 * reference, which stays null until set.
 */
package com.milavan.wireless.relation.phone.manager.api.data;

import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class BindMobileData implements Serializable, IMTOPDataObject {
    public List<BindMobileBean> result;

    public List<BindMobileBean> getResult() {
        return result;
    }

    public void setResult(List<BindMobileBean> result) {
        this.result = result;
    }
}
