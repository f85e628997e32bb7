/*
 * Counts of shipped goods by kind: sales bills, two invoice sheet kinds, covers and attachments,
 * each a Long.
 */
package com.calnelor.phoenix.logistics.client.model;

import lombok.Data;

/**
 * 发货物品的数量
 */
@Data
public class MsGoodsCountInfo {

    private Long salesBillCount;

    private Long invoiceSheet1Count;

    private Long invoiceSheet2Count;

    private Long coverCount;

    private Long attachmentCount;
}
