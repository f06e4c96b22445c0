/*
 * Data holder for an exception report: a business type, a code and a message.
 */
package com.milavan.wireless.components.bifrost.model;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ExceptionReporterEntity implements IMTOPDataObject {
    public String bizType;
    public String exceptionCode;
    public String exceptionMessage;
}
