// Stand-in for the seller config service's client (not served): model MsGroupTypeBean, written from its callers.
package com.calnelor.seller.config.client.model;

import lombok.Data;

@Data
public class MsGroupTypeBean {

    private String objId;
    private String objType;
}
