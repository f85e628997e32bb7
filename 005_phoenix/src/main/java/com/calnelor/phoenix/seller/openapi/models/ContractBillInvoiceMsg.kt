/*
 * A mutable record linking a sales bill to an issued invoice. It carries the bill's identity,
 * receipt type and tax rate, the invoiced and frozen amounts with tax, an audit status, and the
 * invoice's code, number and id. Every property is nullable, so any of them may be absent.
 */
package com.calnelor.phoenix.seller.openapi.models

import io.swagger.annotations.ApiModelProperty

import java.math.BigDecimal

/**
 * contractNos and amountWithTaxs each pack several entries into one string, with a semicolon after
 * each entry, as in "1001;1002;". The class does not split these strings, so readers of them must
 * parse the entries themselves.
 */
data class ContractBillInvoiceMsg(
        @ApiModelProperty(value = "业务单集合")
        var salesbillId: Long?,
        @ApiModelProperty(value = "业务单号")
        var salesbillNo: String?,
        @ApiModelProperty(value = "票据类型")
        var receiptType: String?,
        @ApiModelProperty(value = "合同号集合（格式- 合同号1;合同号2;合同号3;合同号4;合同号5;合同号6;）")
        var contractNos: String?,
        @ApiModelProperty(value = "含税金额集合(格式-1001;1002;1003;1004;1005;1006;)")
        var amountWithTaxs: String?,
        @ApiModelProperty(value = "税率")
        var taxRate: String?,
        @ApiModelProperty(value = "针对星河  销方集团编号")
        var groupId: Long?,
        //已开票金额
        @ApiModelProperty(value = "已开票金额")
        var alreadyMakeAmountWithTax: BigDecimal?,
        //已冻结金额
        @ApiModelProperty(value = "已冻结金额")
        var abandonFreezeAmountWithTax: BigDecimal?,
        //状态
        @ApiModelProperty(value = "状态")
        var auditStatus: Int?,
        //发票代码
        @ApiModelProperty(value = "发票代码")
        var invoiceCode: String?,
        //发票号码
        @ApiModelProperty(value = "发票号码")
        var invoiceNo: String?,

        @ApiModelProperty(value = "发票ID")
        var invoiceId: Long?
)
