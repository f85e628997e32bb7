// Stand-in for the maker's coop client (not served): pre-check of a bill abandon, written from its callers.
package com.calnelor.ant.coop.client.model;

import java.util.List;

import lombok.Data;

@Data
public class MsAbandonBillCheckRequest {

    private String sellerTaxNo;

    private String purchaserTaxNo;

    private List<String> salesbillNos;
}
