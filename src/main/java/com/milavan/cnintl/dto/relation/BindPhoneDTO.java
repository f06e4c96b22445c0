/*
 * Serializable phone-binding result: one self_binding entry, lists for other_binding,
 * tb_alipay_binding and self_binding_other, and an expand string.
 */
package com.milavan.cnintl.dto.relation;

import java.io.Serializable;
import java.util.List;

public class BindPhoneDTO implements Serializable{
    public BindPhoneItemDTO self_binding;
    public List<BindPhoneItemDTO> other_binding;
    public List<BindPhoneItemDTO> tb_alipay_binding;
    public String expand;
    public List<MainPhoneBindOther> self_binding_other;
}
