/*
 * Holds one invoice inventory record and its detail rows for export. Lombok generates the
 * accessors, equality and both constructors from the fields below, and the Swagger annotations
 * describe each field in the API docs.
 */
package com.calnelor.phoenix.invoice.inventory.client.model;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.Date;
import java.util.List;

/**
 * 库存导出数据
 **/
@ApiModel("库存导出数据(含明细)")
@Data
@AllArgsConstructor
@NoArgsConstructor
public class InvoiceInventoryExportData {
    /**
     * Both Long ids are written to JSON as strings rather than numbers, so clients that read JSON
     * numbers as doubles keep every digit.
     */
    @ApiModelProperty("库存表主键")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Long invoiceInventoryId;

    @ApiModelProperty("租户id")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Long groupId;

    @ApiModelProperty("公司名称")
    private String companyName;

    @ApiModelProperty("公司税号")
    private String companyTaxNo;

    @ApiModelProperty("设备唯一吗")
    private String deviceUn;

    @ApiModelProperty("设备编号")
    private String deviceNo;

    @ApiModelProperty("发票类型")
    private String invoiceType;

    @ApiModelProperty("剩余库存")
    private Integer invoiceNum;

    @ApiModelProperty("起始号码")
    private String startNo;

    @ApiModelProperty("终止号码")
    private String endNo;

    @ApiModelProperty("下一张发票代码")
    private String nextInvoiceCode;

    @ApiModelProperty("下一张发票号码")
    private String nextInvoiceNo;

    @ApiModelProperty("状态")
    private Integer status;

    @ApiModelProperty("设备类型")
    private String inventoryOrigin;

    @ApiModelProperty("领购人")
    private String applyUserName;

    @ApiModelProperty("领购日期")
    private Date applyDate;

    /**
     * The all-args constructor takes the fields in declaration order, so adding or moving a field
     * changes its parameter list for every caller.
     */
    @ApiModelProperty("发票库存明细数据")
    private List<InventoryDetailData> inventoryDetailDataList;
}
