/*
 * Request body for editing the item lines of one business bill: it pairs the bill's primary key
 * with the replacement list of item detail records. Both fields are plain holders with no
 * defaults, so an omitted field stays null.
 */
package com.calnelor.phoenix.bill.client.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

/**
 * 修改业务单明细入参对象
 */
@ApiModel("修改业务单明细入参对象")
public class BillEditItemInfoRequest {

    /**
     * 业务单主标识
     */
    @ApiModelProperty("业务单主键标识")
    private Long ordSalesbillId;

    /**
     * 商品明细数据
     */
    @ApiModelProperty("商品明细数据")
    private List<SalesbillItemDetails> salesbillItemDetails;

    public Long getOrdSalesbillId() {
        return ordSalesbillId;
    }

    /**
     * No validation happens here; a null id or list is stored as given and left for the consumer
     * to reject.
     */
    public void setOrdSalesbillId(Long ordSalesbillId) {
        this.ordSalesbillId = ordSalesbillId;
    }

    public List<SalesbillItemDetails> getSalesbillItemDetails() {
        return salesbillItemDetails;
    }

    public void setSalesbillItemDetails(List<SalesbillItemDetails> salesbillItemDetails) {
        this.salesbillItemDetails = salesbillItemDetails;
    }


}
