// Stand-in for the seller invoice service's client (not served): model PollingBaseRequest, written from its callers.
package com.calnelor.seller.invoice.client.model;

import lombok.Data;

@Data
public class PollingBaseRequest {
    private String taskId;
}
