/*
 * Pairs one pre-invoice header with its lines; ruleId is a String here, though
 * PreInvoiceMain.ruleId is a Long.
 */
package com.calnelor.phoenix.split.model;

import java.util.List;

import io.swagger.annotations.ApiModel;
import lombok.Data;

/**
 * 拆票生成的一张预制发票
 */
@ApiModel
@Data
public class SplitPreInvoiceInfo {

    private String ruleId;

    private PreInvoiceMain preInvoiceMain;

    private List<PreInvoiceItem> preInvoiceItems;
}
