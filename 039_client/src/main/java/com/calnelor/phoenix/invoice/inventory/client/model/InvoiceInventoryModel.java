package com.calnelor.phoenix.invoice.inventory.client.model;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * 一台设备的发票库存: read by property name from the inventory row and copied the same way into
 * InvoiceInventoryExportData, whose properties it holds.
 */
@Data
public class InvoiceInventoryModel {

    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Long invoiceInventoryId;

    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Long groupId;

    private String companyName;

    private String companyTaxNo;

    private String deviceUn;

    private String deviceNo;

    private String invoiceType;

    private Integer invoiceNum;

    private String startNo;

    private String endNo;

    private String nextInvoiceCode;

    private String nextInvoiceNo;

    private Integer status;

    private String inventoryOrigin;

    private String applyUserName;

    private Date applyDate;

    private List<InventoryDetailData> inventoryDetailDataList;
}
