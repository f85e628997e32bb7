// Stand-in for the seller config service's client (not served): model MsConfigBizBillAttribute, written from its callers.
package com.calnelor.seller.config.client.model;

import lombok.Data;

@Data
public class MsConfigBizBillAttribute {

    private String fieldName;
    private String fieldType;
    private String value;
}
