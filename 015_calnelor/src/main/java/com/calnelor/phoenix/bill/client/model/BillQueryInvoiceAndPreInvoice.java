/*
 * Packs a list of invoices and a list of pre-made invoices into one response object. Jackson maps
 * them to the keys invoiceList and preInvoiceList, and Lombok @Data adds accessors, equals and
 * hashCode.
 */
package com.calnelor.phoenix.bill.client.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.calnelor.seller.invoice.client.model.PreInvoiceMainInfo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;

/**
 * Both lists start as null, and nothing here swaps in empty lists.
 */
@Data
@ApiModel(description = "发票和预制发票信息")
public class BillQueryInvoiceAndPreInvoice {
    /**
     * 发票列表
     */
    @ApiModelProperty(value = "发票列表")

    @JsonProperty("invoiceList")
    private List<BillQuerySellerInvoice> invoiceList;

    /**
     * 预制发票列表
     */

    @ApiModelProperty(value = "预制发票列表")
    @JsonProperty("preInvoiceList")
    private List<PreInvoiceMainInfo> preInvoiceList;
}
