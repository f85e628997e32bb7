/*
 * Request data for counting bills of one tenant, filtered by origin invoice, status values or
 * per-invoice expected counts.
 */
package com.calnelor.phoenix.bill.client.model;

import java.util.List;

import lombok.Data;

@Data
public class BillCountRequest {
    private Long tenantId;
    private String originInvoiceNo;
    private String originInvoiceCode;
    private List<Integer> statusList;
    private List<BlueInvoiceInfo> blueInvoiceInfoList;

    @Data
    public static class BlueInvoiceInfo {
        public String originInvoiceNo;
        public String originInvoiceCode;
        public Integer count;
    }
}
