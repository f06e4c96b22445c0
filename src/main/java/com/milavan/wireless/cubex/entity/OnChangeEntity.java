/*
 * Pairs an event name with the list of attribute names that event needs.
 */
package com.milavan.wireless.cubex.entity;

import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class OnChangeEntity implements Serializable, IMTOPDataObject {
  public String eventName;
  public List<String> needAttribute;
}
