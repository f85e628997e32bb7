/*
 * Parameter object for one issuing run. It bundles the batch number with the merge type, split
 * rule id, invoice source, terminal code and name, reason and estimated invoice count. It holds no
 * logic: each setter stores its value unchecked and each getter returns it, so every field stays
 * null until set.
 */
package com.calnelor.phoenix.bill.repository.model.modelext;

/**
 * One batch of bill items to issue as invoices, with the issuing options.
 */
public class MakeOutVo {
    /**
     * 批次号
     */
    private Long batchNo;

    /**
     * 合并方式
     */
    private Integer mergeType;

    /**
     * 拆票规则id
     */
    private Long ruleId;

    /**
     * 发票来源
     */
    private String taxInvoiceSource;

    /**
     * 开票终端编码
     */
    private String terminalCode;

    /**
     * 开票终端名称
     */
    private String terminalName;

    /**
     * 开票原因
     */
    private String makingReason;

    /**
     * 预估开票张数
     */
    private Integer estimatedInvoiceQuantity;

    public Long getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(Long batchNo) {
        this.batchNo = batchNo;
    }

    /**
     * Merge type is a bare Integer code; the class defines no allowed values and never checks one.
     */
    public Integer getMergeType() {
        return mergeType;
    }

    public void setMergeType(Integer mergeType) {
        this.mergeType = mergeType;
    }

    public Long getRuleId() {
        return ruleId;
    }

    public void setRuleId(Long ruleId) {
        this.ruleId = ruleId;
    }

    public String getTaxInvoiceSource() {
        return taxInvoiceSource;
    }

    public void setTaxInvoiceSource(String taxInvoiceSource) {
        this.taxInvoiceSource = taxInvoiceSource;
    }

    /**
     * Terminal code and terminal name are set separately, so nothing keeps them matching each
     * other.
     */
    public String getTerminalCode() {
        return terminalCode;
    }

    public void setTerminalCode(String terminalCode) {
        this.terminalCode = terminalCode;
    }

    public String getTerminalName() {
        return terminalName;
    }

    public void setTerminalName(String terminalName) {
        this.terminalName = terminalName;
    }

    public String getMakingReason() {
        return makingReason;
    }

    public void setMakingReason(String makingReason) {
        this.makingReason = makingReason;
    }

    /**
     * The estimate is only what was stored. It is not computed from the batch here, and null is
     * allowed.
     */
    public Integer getEstimatedInvoiceQuantity() {
        return estimatedInvoiceQuantity;
    }

    public void setEstimatedInvoiceQuantity(Integer estimatedInvoiceQuantity) {
        this.estimatedInvoiceQuantity = estimatedInvoiceQuantity;
    }
}
