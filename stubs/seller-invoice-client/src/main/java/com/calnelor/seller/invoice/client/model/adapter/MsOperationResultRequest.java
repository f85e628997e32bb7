// Stand-in for the seller invoice service's client (not served): adapter model MsOperationResultRequest, written from its callers.
package com.calnelor.seller.invoice.client.model.adapter;

import lombok.Data;

@Data
public class MsOperationResultRequest {
}
