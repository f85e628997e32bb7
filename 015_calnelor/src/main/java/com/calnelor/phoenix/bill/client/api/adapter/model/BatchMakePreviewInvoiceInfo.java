/*
 * Bundles what is needed to build one preview invoice from a batch: the batch's merge settings, a
 * rule id, the salesbill item ids in the batch, the bill items, bill and purchaser details, the
 * salesbill id, a status and a making reason. It is a mutable holder with no logic; fields start
 * as null and setters store references as given, so lists are shared with the caller.
 */
package com.calnelor.phoenix.bill.client.api.adapter.model;

import com.calnelor.phoenix.bill.client.model.BillInfo;
import com.calnelor.phoenix.bill.client.model.BillItem;
import com.calnelor.phoenix.bill.client.model.PurchaseInfo;

import java.util.List;

public class BatchMakePreviewInvoiceInfo {

    /**
     * Compared by value, since BatchNoMergeInfo overrides equals and hashCode, so two previews
     * built for the same batch settings hold equal objects.
     */
    private BatchNoMergeInfo batchNoMergeInfo;
    private Long ruleId;
    private List<Long> batchSalesbillItemIdList;
    private List<BillItem> itemList;
    private BillInfo billInfo;
    private PurchaseInfo purchaseInfo;
    private Long salesbillId;
    /**
     * Integer rather than int, so an unset status reads as null and unboxing it would throw.
     */
    private Integer status;
    private String makingReason;


    public BatchNoMergeInfo getBatchNoMergeInfo() {
        return batchNoMergeInfo;
    }

    public void setBatchNoMergeInfo(BatchNoMergeInfo batchNoMergeInfo) {
        this.batchNoMergeInfo = batchNoMergeInfo;
    }

    public Long getRuleId() {
        return ruleId;
    }

    public void setRuleId(Long ruleId) {
        this.ruleId = ruleId;
    }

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

    public List<BillItem> getItemList() {
        return itemList;
    }

    public void setItemList(List<BillItem> itemList) {
        this.itemList = itemList;
    }

    public BillInfo getBillInfo() {
        return billInfo;
    }

    public void setBillInfo(BillInfo billInfo) {
        this.billInfo = billInfo;
    }

    public String getMakingReason() {
        return makingReason;
    }

    public void setMakingReason(String makingReason) {
        this.makingReason = makingReason;
    }

    @Override
    public String toString() {
        // Leaves out itemList and billInfo, so logged output shows neither the bill items nor the
        // bill details.
        return "BatchMakePreviewInvoiceInfo{" +
                "batchNoMergeInfo=" + batchNoMergeInfo +
                ", ruleId=" + ruleId +
                ", batchSalesbillItemIdList=" + batchSalesbillItemIdList +
                ", purchaseInfo=" + purchaseInfo +
                ", salesbillId=" + salesbillId +
                ", status=" + status +
                ", makingReason=" + makingReason +
                '}';
    }
}
