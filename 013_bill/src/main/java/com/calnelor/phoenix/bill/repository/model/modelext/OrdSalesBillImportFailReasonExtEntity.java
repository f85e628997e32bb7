/*
 * Row holder for import results that pairs a bill with one item: the bill number, the process
 * flag, and for both head and item the raw data and the process remark. All six fields are Strings
 * kept as given, and nothing here parses the raw data.
 */
package com.calnelor.phoenix.bill.repository.model.modelext;

/**
 * An imported bill with one of its items, their original data and process remarks (OrdSaleBillImportExtDao).
 */
public class OrdSalesBillImportFailReasonExtEntity {
    /**
     * 单据号
     */
    private String salesbillNo;

    /**
     * 处理标识
     */
    private String processFlag;

    /**
     * 主信息原始数据
     */
    private String mainData;

    /**
     * 主信息处理说明
     */
    private String mainReason;

    /**
     * 明细原始数据
     */
    private String itemData;

    /**
     * 明细处理说明
     */
    private String itemReason;

    public String getSalesbillNo() {
        return salesbillNo;
    }

    public void setSalesbillNo(String salesbillNo) {
        this.salesbillNo = salesbillNo;
    }

    /**
     * The flag is free text to this class, which defines no allowed values for it.
     */
    public String getProcessFlag() {
        return processFlag;
    }

    public void setProcessFlag(String processFlag) {
        this.processFlag = processFlag;
    }

    public String getMainData() {
        return mainData;
    }

    public void setMainData(String mainData) {
        this.mainData = mainData;
    }

    public String getMainReason() {
        return mainReason;
    }

    public void setMainReason(String mainReason) {
        this.mainReason = mainReason;
    }

    public String getItemData() {
        return itemData;
    }

    public void setItemData(String itemData) {
        this.itemData = itemData;
    }

    /**
     * The item remark is separate from the head remark, so either can be null while the other is
     * set.
     */
    public String getItemReason() {
        return itemReason;
    }

    public void setItemReason(String itemReason) {
        this.itemReason = itemReason;
    }
}
