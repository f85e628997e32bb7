// Stand-in for the seller config service's client (not served): model ConfigOpenUpdateRequest, written from its callers.
package com.calnelor.seller.config.client.model;

import lombok.Data;

@Data
public class ConfigOpenUpdateRequest {

    private Long configId;
    private String configName;
    private InvoiceSendMailRule invoiceSendMailRule;
}
