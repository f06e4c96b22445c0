/*
 * One environment entry with its tag, owner and name, all plain strings.
 */
package com.milavan.wireless.mtop.response.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PreEnvTagEntity implements IMTOPDataObject {

    public String envTag;

    public String owner;

    public String envName;

}
