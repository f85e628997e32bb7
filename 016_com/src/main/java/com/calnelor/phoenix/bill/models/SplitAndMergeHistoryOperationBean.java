/*
 * Carries the inputs and collected results of an operation on sales bill items from one step to
 * the next, with no logic of its own. It holds the operation type, source and target item lists,
 * the acting user, a scale value, the target bill, pending bill and item update lists, history
 * records, a source-to-target item id map, input source relations, a description, a size limit and
 * a target status. Each getter returns the stored reference itself, so a caller that changes a
 * returned list or map changes the bean's contents for every later reader. Every field stays null
 * until its setter is called.
 */
package com.calnelor.phoenix.bill.models;

import com.calnelor.phoenix.bill.core.enums.BillOperationType;
import com.calnelor.phoenix.bill.core.enums.UsingStatus;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRelEntity;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * The fields billTarge, billUpdateList, billItemUpdateList and hisotryBeans have no access
 * modifier. Code in the same package can therefore read or replace them directly, without going
 * through their accessors.
 */
public class SplitAndMergeHistoryOperationBean {

    /** 销方发票id. */
    private Long salesBillId;

    /** 操作项. */
    private BillOperationType billItemOperation;

    /** 目标明细. */
    private List<OrdSalesbillItemEntity> targetList;

    /** 源明细. */
    private List<OrdSalesbillItemEntity> sourceList;

    /** 操作用户编号. */
    private Long userId;

    /** 比例值. */
    private BigDecimal scaleValue;

    /**  目标发票 . */
    OrdSalesbillEntity billTarge;

    /**  销方发票更新 . */
    List<BillUpdateOperationBean> billUpdateList;

    /**  销方发票明细更新 . */
    List<BillUpdateOperationBean> billItemUpdateList;

    /**  销方发票历史 . */
    List<BillHisotryBean> hisotryBeans;

    /**  销方发票明细ID映射 . */
    private Map<Long, Long> srcTargetItemIdMap;

    /**
     * Holds the source relation entities passed into the operation, and it has no descriptive
     * comment like the other fields.
     */
    private List<OrdSalesbillSourceRelEntity> inputSourceRelList;

    /** optionDescription.*/
    private String optDesc;

    /**
     * No bound is checked here, so zero, negative and null values are all stored as given, and
     * callers must decide how to treat them.
     */
    private Integer limitSize;

    /** 迁移的状态. */
    private UsingStatus toUsingStatus;


    /**
     * Returns null until setToUsingStatus has been called.
     */
    public UsingStatus getToUsingStatus() {
        return toUsingStatus;
    }

    public void setToUsingStatus(UsingStatus toUsingStatus) {
        this.toUsingStatus = toUsingStatus;
    }

    public String getOptDesc() {
        return optDesc;
    }

    public void setOptDesc(String optDesc) {
        this.optDesc = optDesc;
    }

    /**
     * The scale value is stored exactly as given, with no range or precision enforced by this
     * class.
     */
    public BigDecimal getScaleValue() {
        return scaleValue;
    }

    public void setScaleValue(BigDecimal scaleValue) {
        this.scaleValue = scaleValue;
    }

    public BillOperationType getBillItemOperation() {
        return billItemOperation;
    }

    public void setBillItemOperation(BillOperationType billItemOperation) {
        this.billItemOperation = billItemOperation;
    }

    public List<OrdSalesbillItemEntity> getTargetList() {
        return targetList;
    }

    public void setTargetList(List<OrdSalesbillItemEntity> targetList) {
        this.targetList = targetList;
    }

    public List<OrdSalesbillItemEntity> getSourceList() {
        return sourceList;
    }

    public void setSourceList(List<OrdSalesbillItemEntity> sourceList) {
        this.sourceList = sourceList;
    }

    public OrdSalesbillEntity getBillTarge() {
        return billTarge;
    }

    public void setBillTarge(OrdSalesbillEntity billTarge) {
        this.billTarge = billTarge;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public List<BillUpdateOperationBean> getBillUpdateList() {
        return billUpdateList;
    }

    public void setBillUpdateList(List<BillUpdateOperationBean> billUpdateList) {
        this.billUpdateList = billUpdateList;
    }

    public List<BillHisotryBean> getHisotryBeans() {
        return hisotryBeans;
    }

    public void setHisotryBeans(List<BillHisotryBean> hisotryBeans) {
        this.hisotryBeans = hisotryBeans;
    }

    public List<BillUpdateOperationBean> getBillItemUpdateList() {
        return billItemUpdateList;
    }

    public void setBillItemUpdateList(List<BillUpdateOperationBean> billItemUpdateList) {
        this.billItemUpdateList = billItemUpdateList;
    }

    /**
     * Keys and values are both Long ids. The map returned is the one that was set, so adding
     * entries through it updates this bean.
     */
    public Map<Long, Long> getSrcTargetItemIdMap() {
        return srcTargetItemIdMap;
    }

    public void setSrcTargetItemIdMap(Map<Long, Long> srcTargetItemIdMap) {
        this.srcTargetItemIdMap = srcTargetItemIdMap;
    }

    public List<OrdSalesbillSourceRelEntity> getInputSourceRelList() {
        return inputSourceRelList;
    }

    public void setInputSourceRelList(List<OrdSalesbillSourceRelEntity> inputSourceRelList) {
        this.inputSourceRelList = inputSourceRelList;
    }

    public Long getSalesBillId() {
        return salesBillId;
    }

    /**
     * Marking the parameter final only stops this method from reassigning it, and it does not
     * change what is stored.
     */
    public void setSalesBillId(final Long salesBillId) {
        this.salesBillId = salesBillId;
    }

    public Integer getLimitSize() {
        return limitSize;
    }

    public void setLimitSize(final Integer limitSize) {
        this.limitSize = limitSize;
    }
}
