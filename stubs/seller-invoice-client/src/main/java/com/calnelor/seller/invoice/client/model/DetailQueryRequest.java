// Stand-in for the seller invoice service's client (not served): model DetailQueryRequest, written from its callers.
package com.calnelor.seller.invoice.client.model;

import lombok.Data;

@Data
public class DetailQueryRequest {
    private Long parentId;
    private Page page;
}
