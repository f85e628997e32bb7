package com.calnelor.phoenix.logistics.client.model;

import lombok.Data;

/**
 * 发货物品的数量
 */
@Data
public class MsGoodsCountInfo {

    private Integer salesBillCount;

    private Integer invoiceSheet1Count;

    private Integer invoiceSheet2Count;

    private Integer coverCount;

    private Integer attachmentCount;
}
