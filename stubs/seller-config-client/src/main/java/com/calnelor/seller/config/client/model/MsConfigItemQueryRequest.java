// Stand-in for the seller config service's client (not served): model MsConfigItemQueryRequest, written from its callers.
package com.calnelor.seller.config.client.model;

import lombok.Data;

@Data
public class MsConfigItemQueryRequest {

    private String configId;
    private String sellerTaxNo;
}
