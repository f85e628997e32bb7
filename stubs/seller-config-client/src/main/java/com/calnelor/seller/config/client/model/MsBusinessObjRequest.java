// Stand-in for the seller config service's client (not served): model MsBusinessObjRequest, written from its callers.
package com.calnelor.seller.config.client.model;

import lombok.Data;

@Data
public class MsBusinessObjRequest {

    private Long businessObjId;
    private Long groupId;
}
