/*
 * The inner payload of MtopCommonDxModel is a public list of conversation item entities, null
 * until assigned, so check it before iterating.
 */
package com.milavan.wireless.pickup.datamodel;

import com.milavan.wireless.widget.dx.view.entity.ImConversationItemEntity;

import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCommonDxResponse implements Serializable, IMTOPDataObject {
    public List<ImConversationItemEntity> dataList;
}
