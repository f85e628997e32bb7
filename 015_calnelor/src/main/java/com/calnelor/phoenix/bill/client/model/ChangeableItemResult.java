/*
 * Mutable result bean pairing a list of ChangeableItem rows with a calculation setting, a price
 * method and a row count. The count is held on its own and is not derived from itemList; nothing
 * here keeps the two in agreement, so whoever fills the result must set both. Equality and hashing
 * cover all four fields.
 */
package com.calnelor.phoenix.bill.client.model;

import java.util.List;

public class ChangeableItemResult {

    /**
     * 页面计算联动配置
     */
    private String backCalculation;

    /**
     * 计价方法
     */
    private Integer priceMethod;

    /**
     * 商品行信息集合
     */
    private List<ChangeableItem> itemList;

    /**
     * 商品行数量
     */
    private Long count;

    public String getBackCalculation() {
        return this.backCalculation;
    }

    public Integer getPriceMethod() {
        return this.priceMethod;
    }

    public List<ChangeableItem> getItemList() {
        return this.itemList;
    }

    public Long getCount() {
        return this.count;
    }

    public void setBackCalculation(final String backCalculation) {
        this.backCalculation = backCalculation;
    }

    public void setPriceMethod(final Integer priceMethod) {
        this.priceMethod = priceMethod;
    }

    /**
     * Keeps the caller's list reference; adding rows to it afterwards changes equals and hashCode
     * without updating count.
     */
    public void setItemList(final List<ChangeableItem> itemList) {
        this.itemList = itemList;
    }

    public void setCount(final Long count) {
        this.count = count;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof ChangeableItemResult)) return false;
        final ChangeableItemResult other = (ChangeableItemResult) o;
        if (!other.canEqual(this)) return false;
        final Object this$priceMethod = this.getPriceMethod();
        final Object other$priceMethod = other.getPriceMethod();
        if (this$priceMethod == null ? other$priceMethod != null : !this$priceMethod.equals(other$priceMethod))
            return false;
        final Object this$count = this.getCount();
        final Object other$count = other.getCount();
        if (this$count == null ? other$count != null : !this$count.equals(other$count)) return false;
        final Object this$backCalculation = this.getBackCalculation();
        final Object other$backCalculation = other.getBackCalculation();
        if (this$backCalculation == null ? other$backCalculation != null : !this$backCalculation.equals(other$backCalculation))
            return false;
        final Object this$itemList = this.getItemList();
        final Object other$itemList = other.getItemList();
        if (this$itemList == null ? other$itemList != null : !this$itemList.equals(other$itemList)) return false;
        return true;
    }

    /**
     * Subclasses adding state should override this along with equals to keep equality symmetric.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof ChangeableItemResult;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $priceMethod = this.getPriceMethod();
        result = result * PRIME + ($priceMethod == null ? 43 : $priceMethod.hashCode());
        final Object $count = this.getCount();
        result = result * PRIME + ($count == null ? 43 : $count.hashCode());
        final Object $backCalculation = this.getBackCalculation();
        result = result * PRIME + ($backCalculation == null ? 43 : $backCalculation.hashCode());
        final Object $itemList = this.getItemList();
        result = result * PRIME + ($itemList == null ? 43 : $itemList.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Prints itemList through the list's toString, which in turn calls each row's toString.
        return "ChangeableItemResult(backCalculation=" + this.getBackCalculation() + ", priceMethod=" + this.getPriceMethod() + ", itemList=" + this.getItemList() + ", count=" + this.getCount() + ")";
    }
}
