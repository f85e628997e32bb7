/*
 * Wraps the list of inventory export records, each with its detail rows, in one result object.
 */
package com.calnelor.phoenix.invoice.inventory.client.model;

import com.google.common.collect.Lists;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

/**
 * 库存导出数据
 **/
@ApiModel("库存导出数据")
@Data
@AllArgsConstructor
@NoArgsConstructor
public class InvoiceInventoryExportResult {
    /**
     * The no-args constructor leaves this as an empty list, but the all-args constructor stores
     * whatever it is given, including null.
     */
    @ApiModelProperty("发票库存导出数据")
    private List<InvoiceInventoryExportData> inventoryExportDataList = Lists.newArrayList();
}
