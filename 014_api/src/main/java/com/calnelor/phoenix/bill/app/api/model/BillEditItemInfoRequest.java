/*
 * Request body for editing the item lines of one business bill. It carries the bill's primary key
 * and the list of item detail rows to apply, and it has plain getters and setters with no
 * validation.
 */
package com.calnelor.phoenix.bill.app.api.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

/**
 * @className: BillEditItemInfoRequest
 * @description: 明細信息
 **/
@ApiModel("修改业务单明细入参对象")
public class BillEditItemInfoRequest {
    @ApiModelProperty("业务单主键标识")
    private Long ordSalesbillId;
    @ApiModelProperty("商品明细数据")
    private List<SalesbillItemDetails> salesbillItemDetails;

    public Long getOrdSalesbillId() {
        return ordSalesbillId;
    }

    public void setOrdSalesbillId(Long ordSalesbillId) {
        this.ordSalesbillId = ordSalesbillId;
    }

    public List<SalesbillItemDetails> getSalesbillItemDetails() {
        return salesbillItemDetails;
    }

    /**
     * The setter stores the caller's list reference, not a copy, so later changes to that list
     * show through getSalesbillItemDetails.
     */
    public void setSalesbillItemDetails(List<SalesbillItemDetails> salesbillItemDetails) {
        this.salesbillItemDetails = salesbillItemDetails;
    }
}
