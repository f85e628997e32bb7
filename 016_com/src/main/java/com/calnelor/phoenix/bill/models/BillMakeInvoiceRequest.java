/*
 * Carries the input for issuing an invoice: organisation id and code, invoice type, company title,
 * line items, terminal, remark and print flag. Lombok generates the accessors.
 */
package com.calnelor.phoenix.bill.models;

import com.calnelor.phoenix.bill.app.api.model.CompanyTitle;
import com.calnelor.phoenix.bill.client.model.SalesbillItem;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.util.List;

@Data
public class BillMakeInvoiceRequest {
    @ApiModelProperty("组织机构ID")
    private String orgId;

    @ApiModelProperty("组织机构代码")
    private String orgCode;

    @ApiModelProperty("发票类型")
    private String invoiceType;

    @ApiModelProperty("公司抬头信息")
    private CompanyTitle companyTitle;

    @ApiModelProperty("开票明细信息")
    private List<SalesbillItem> items;

    @ApiModelProperty("开票终端ID")
    private String endPointId;

    @ApiModelProperty("开票备注")
    private String remark;

    /**
     * A String whose documented values are "0" to issue only and "1" to issue and print; nothing
     * here enforces them.
     */
    @ApiModelProperty("打印标识:0 仅开具 1：开具并打印")
    private String printFlag;
}
