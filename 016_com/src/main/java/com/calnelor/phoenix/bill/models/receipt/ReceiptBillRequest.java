/*
 * Groups bills to process with combine and merge config lists; Lombok's @Data generates accessors,
 * equals, hashCode and toString.
 */
package com.calnelor.phoenix.bill.models.receipt;

import java.util.List;

import lombok.Data;

@Data
public class ReceiptBillRequest {

    private List<ReceiptConfigBean> combineConfigs;
    private List<ReceiptConfigBean> mergeConfigs;
    private List<ReceiptBillsBean> bills;
}
