/*
 * Holds one inventory detail record: the invoice code, the start and end numbers of a purchased
 * range, the purchased and remaining counts, the purchase date and purchaser, and the creation and
 * update times. Lombok generates accessors, equals, hashCode, toString and both constructors.
 */
package com.calnelor.phoenix.invoice.inventory.client.model;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@ApiModel("库存明细数据")
@Data
@AllArgsConstructor
@NoArgsConstructor
public class InventoryDetailData {
    /**
     * Written to JSON as a string rather than a number, so the full 64-bit value survives clients
     * that parse numbers as doubles; inventoryId and both times do the same.
     */
    @ApiModelProperty("库存明细id")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Long id;

    @ApiModelProperty("库存id")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Long inventoryId;

    @ApiModelProperty("发票代码")
    private String invoiceCode;

    @ApiModelProperty("起始号码")
    private String startInvoiceNo;

    @ApiModelProperty("终止号码")
    private String endInvoiceNo;

    @ApiModelProperty("剩余发票份数")
    private Integer leftQuantity;

    @ApiModelProperty("领购发票份数")
    private Integer quantity;

    /**
     * A plain String with no format applied, unlike the Long timestamps below.
     */
    @ApiModelProperty("领购日期")
    private String purchaseDate;

    @ApiModelProperty("领购人")
    private String purchaseName;

    @ApiModelProperty("创建时间")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Long createTime;

    @ApiModelProperty("更新时间")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Long updateTime;
}
