// Stand-in for the seller config service's client (not served): model MsEnumBean, written from its callers.
package com.calnelor.seller.config.client.model;

import lombok.Data;

@Data
public class MsEnumBean {

    private String text;
    private String value;
    private String code;
    private Integer defaultflag;
}
