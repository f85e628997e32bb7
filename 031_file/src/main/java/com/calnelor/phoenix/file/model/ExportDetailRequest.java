/*
 * Carries one invoice's id together with the detail lines chosen for export, each an Items record;
 * both are plain JSON-bound properties with no checks, so either may arrive null.
 */
package com.calnelor.phoenix.file.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

public class ExportDetailRequest {
    @JsonProperty("invoiceId")
    @ApiModelProperty(value = "发票Id")
    private String invoiceId;

    @JsonProperty("items")
    @ApiModelProperty(value = "明细")
    private List<Items> items;

    public String getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }

    public List<Items> getItems() {
        return items;
    }

    public void setItems(List<Items> items) {
        this.items = items;
    }
}
