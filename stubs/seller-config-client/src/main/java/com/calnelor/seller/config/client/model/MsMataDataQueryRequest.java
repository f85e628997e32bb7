// Stand-in for the seller config service's client (not served): model MsMataDataQueryRequest, written from its callers.
package com.calnelor.seller.config.client.model;

import lombok.Data;

@Data
public class MsMataDataQueryRequest {

    private Long groupId;
    private String ext2;
    private String objCode;
    private String objName;
    private String objType;
}
