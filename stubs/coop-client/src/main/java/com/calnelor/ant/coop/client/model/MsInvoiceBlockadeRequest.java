// Stand-in for the maker's coop client (not served): invoice blockade of a settlement, written from its callers.
package com.calnelor.ant.coop.client.model;

import lombok.Data;

@Data
public class MsInvoiceBlockadeRequest {

    private Long opTenantId;

    private String opUserName;

    private String settlementNo;

    private Integer status;
}
