/*
 * Holds one source bill referenced by an invoicing instruction: its identifiers, its amounts
 * without tax, tax and with tax, its discount totals, its issue status, its pricing method, its
 * status within the instruction, extra JSON data and its detail lines. Nothing here checks that
 * the amounts agree with one another.
 */
package com.calnelor.phoenix.sourcebill.domain.model;

import com.alibaba.fastjson2.JSONObject;
import com.calnelor.phoenix.sourcebill.common.constant.enums.InvoicingInstructionSourceBillStatusEnum;
import com.calnelor.phoenix.sourcebill.common.constant.enums.IssueStatusEnum;
import com.calnelor.phoenix.sourcebill.common.constant.enums.PricingMethodEnum;

import java.math.BigDecimal;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * As in InvoicingInstruction, Lombok equality includes the BaseModel fields.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class InvoicingInstructionBill extends BaseModel {
    /**
     * 源单ID
     */
    private Long sourceBillId;

    /**
     * 源单号
     */
    private String sourceBillNo;

    private String bizOrderNo;

    private Integer sourceBillSplitSerialNo;

    /**
     * 金额
     */
    private BigDecimal amountWithoutTax;
    /**
     * 税额
     */
    private BigDecimal taxAmount;
    /**
     * 含税金额
     */
    private BigDecimal amountWithTax;

    /**
     * 折扣行不含税合计金额
     */
    private BigDecimal discountWithoutTax;

    /**
     * 折扣行含税合计金额
     */
    private BigDecimal discountWithTax;

    /**
     * 开票状态
     */
    private IssueStatusEnum issueStatus;

    /**
     * 计价方式
     */
    private PricingMethodEnum pricingMethod;

    private InvoicingInstructionSourceBillStatusEnum status;

    /**
     * An untyped fastjson2 object, so this class places no limits on its keys or values.
     */
    private JSONObject sourceBillAfterInfo;

    private List<InvoicingInstructionBillDetail> details;

}
