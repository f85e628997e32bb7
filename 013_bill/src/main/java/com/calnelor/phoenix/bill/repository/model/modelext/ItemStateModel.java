/*
 * Carries one aggregate row per bill: its id, its item states joined into one string, and two tax
 * sums. Each value is stored and returned as given, with no parsing or checks.
 */
package com.calnelor.phoenix.bill.repository.model.modelext;

import java.math.BigDecimal;

/**
 * Distinct item states of one bill in ascending order, with its issued and frozen tax sums (OrdSalesbillItemExtDao.countDetailStatesBy).
 */
public class ItemStateModel {
    /**
     * 单据id
     */
    private Long bizOrderId;

    /**
     * 明细状态, 升序, 逗号分隔
     */
    private String states;

    /**
     * 已开票税额合计
     */
    private BigDecimal sumAlreadyTaxAmount;

    /**
     * 作废冻结税额合计
     */
    private BigDecimal sumAbandonFreezeAmountTaxAmount;

    public Long getBizOrderId() {
        return bizOrderId;
    }

    public void setBizOrderId(Long bizOrderId) {
        this.bizOrderId = bizOrderId;
    }

    /**
     * Returns the joined states as a single string, for example "1,3". Nothing in this class
     * splits it into separate values.
     */
    public String getStates() {
        return states;
    }

    public void setStates(String states) {
        this.states = states;
    }

    /**
     * Either sum stays null until set; the class does not default it to zero.
     */
    public BigDecimal getSumAlreadyTaxAmount() {
        return sumAlreadyTaxAmount;
    }

    public void setSumAlreadyTaxAmount(BigDecimal sumAlreadyTaxAmount) {
        this.sumAlreadyTaxAmount = sumAlreadyTaxAmount;
    }

    public BigDecimal getSumAbandonFreezeAmountTaxAmount() {
        return sumAbandonFreezeAmountTaxAmount;
    }

    public void setSumAbandonFreezeAmountTaxAmount(BigDecimal sumAbandonFreezeAmountTaxAmount) {
        this.sumAbandonFreezeAmountTaxAmount = sumAbandonFreezeAmountTaxAmount;
    }
}
