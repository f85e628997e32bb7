/*
 * Holds the inputs for one merged-batch invoice preview: the merge info, an invoice rule id, the
 * ids of the sales bill items in the batch, purchaser info, one sales bill id and an invoice
 * status code. Each field is read and written only through its getter and setter, with no checks,
 * so any of them may be null. toString joins all six fields into one line for logging.
 */
package com.calnelor.phoenix.bill.core.impl.domain;

import com.calnelor.phoenix.bill.client.model.PurchaseInfo;

import java.util.List;

/**
 * <p>
 * Description: 合批信息描述
 * </p>
 */
public class BatchMakePreviewInvoiceInfo {
    /**
     * 合批信息
     */
    private BatchNoMergeInfo batchNoMergeInfo;

    /**
     * 发票规则ID
     */
    private Long ruleId;

    /**
     * 合批销售单条目ID列表
     */
    private List<Long> batchSalesbillItemIdList;

    /**
     * 购方信息
     */
    private PurchaseInfo purchaseInfo;

    /**
     * 参与合批的单据ID
     */
    private Long salesbillId;

    /**
     * 销售单发票状态
     */
    private Integer status;

    public BatchNoMergeInfo getBatchNoMergeInfo() {
        return batchNoMergeInfo;
    }

    public void setBatchNoMergeInfo(
            BatchNoMergeInfo batchNoMergeInfo) {
        this.batchNoMergeInfo = batchNoMergeInfo;
    }

    public Long getRuleId() {
        return ruleId;
    }

    public void setRuleId(Long ruleId) {
        this.ruleId = ruleId;
    }

    /**
     * Returns the stored list itself, so a caller that changes it also changes this object's
     * state.
     */
    public List<Long> getBatchSalesbillItemIdList() {
        return batchSalesbillItemIdList;
    }

    public void setBatchSalesbillItemIdList(List<Long> batchSalesbillItemIdList) {
        this.batchSalesbillItemIdList = batchSalesbillItemIdList;
    }

    public PurchaseInfo getPurchaseInfo() {
        return purchaseInfo;
    }

    public void setPurchaseInfo(PurchaseInfo purchaseInfo) {
        this.purchaseInfo = purchaseInfo;
    }

    public Long getSalesbillId() {
        return salesbillId;
    }

    public void setSalesbillId(Long salesbillId) {
        this.salesbillId = salesbillId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Null fields print as "null", and nested objects and the list print through their own
        // toString.
        return "BatchMakePreviewInvoiceInfo{" +
                "batchNoMergeInfo=" + batchNoMergeInfo +
                ", ruleId=" + ruleId +
                ", batchSalesbillItemIdList=" + batchSalesbillItemIdList +
                ", purchaseInfo=" + purchaseInfo +
                ", salesbillId=" + salesbillId +
                ", status=" + status +
                '}';
    }
}
