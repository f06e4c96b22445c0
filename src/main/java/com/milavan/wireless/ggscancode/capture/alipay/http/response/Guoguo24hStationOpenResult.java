/*
 * Response body for the 24-hour station open query; model carries the open hours, a message code,
 * tips and a success flag.
 */
package com.milavan.wireless.ggscancode.capture.alipay.http.response;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class Guoguo24hStationOpenResult implements IMTOPDataObject, Serializable {
    public Guoguo24hStationOpenModel model;

    public class Guoguo24hStationOpenModel implements IMTOPDataObject, Serializable {
        public String sta24HrOpHour;
        public String msgCode;
        public String resultTips;
        public boolean success;
    }
}
