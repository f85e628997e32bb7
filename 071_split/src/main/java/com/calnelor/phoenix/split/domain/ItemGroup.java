/*
 * Holds a list of bill items with a parent group flag, an invoice-of-group key and a count of
 * full-discount items it can still take, exposed through getters and setters; toString renders the
 * whole group as JSON through fastjson.
 */
package com.calnelor.phoenix.split.domain;

import com.alibaba.fastjson.JSON;
import com.calnelor.phoenix.split.model.BillItem;

import java.util.List;

public class ItemGroup {

    /**
     * Null until setBillItems is called; the getter returns the stored reference, so callers share
     * the same list.
     */
    private List<BillItem> billItems;

    public List<BillItem> getBillItems() {
        return this.billItems;
    }

    /**
     * Public as well as settable, so code can assign it directly without the setter.
     */
    public String parentGroupFlag;

    public String invoiceOfGroupKey;

    /**
     * 还能容纳的全额折扣明细个数
     */
    private int containFullDiscountCapacity;

    /**
     * Leaves every field null and the capacity at 0.
     */
    public ItemGroup() {
    }

    public ItemGroup(String parentGroupFlag) {
        this.parentGroupFlag = parentGroupFlag;
    }

    public void setParentGroupFlag(String parentGroupFlag) {
        this.parentGroupFlag = parentGroupFlag;
    }


    public String getInvoiceOfGroupKey() {
        return invoiceOfGroupKey;
    }

    public void setInvoiceOfGroupKey(String invoiceOfGroupKey) {
        this.invoiceOfGroupKey = invoiceOfGroupKey;
    }

    public String getParentGroupFlag() {
        return parentGroupFlag;
    }

    public void setBillItems(List<BillItem> billItems) {
        this.billItems = billItems;
    }

    /**
     * Reads 0 unless a setter has assigned a value.
     */
    public int getContainFullDiscountCapacity() {
        return containFullDiscountCapacity;
    }

    public void setContainFullDiscountCapacity(int containFullDiscountCapacity) {
        this.containFullDiscountCapacity = containFullDiscountCapacity;
    }

    @Override
    public String toString() {
        // Delegates to fastjson, so the output lists the group's values, including its items.
        return JSON.toJSONString(this);
    }
}
