/*
 * Goods search filters: company id, goods name, item type code and tax number.
 */
package com.calnelor.phoenix.bill.client.model;

import lombok.Data;

@Data
public class GoodsSearchModelExtRequest {
    private Long companyId;
    private String goodsName;
    private String itemTypeCode;
    private String taxNo;
}
