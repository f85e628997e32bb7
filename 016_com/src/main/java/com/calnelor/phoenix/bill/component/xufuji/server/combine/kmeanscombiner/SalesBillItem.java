/*
 * Holds one line of a sales bill for clustering. The wrapper uses the item id as the product key
 * and sums the discounts per bill.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeanscombiner;

public class SalesBillItem {
    Long billId;

    /**
     * Used as the key in the wrapper's product index, so equal ids count as one product.
     */
    String itemId;
    float amount;
    float discount;

    /**
     * Amount and discount stay 0 with this constructor.
     */
    public SalesBillItem(long billId, String itemId) {
        this.billId = billId;
        this.itemId = itemId;
    }

    public Long getBillId() {
        return billId;
    }

    public String getItemId() {
        return itemId;
    }

    public float getAmount() {
        return amount;
    }

    public float getDiscount() {
        return discount;
    }

    public void setBillId(final Long billId) {
        this.billId = billId;
    }

    public void setItemId(final String itemId) {
        this.itemId = itemId;
    }

    public void setAmount(final float amount) {
        this.amount = amount;
    }

    public void setDiscount(final float discount) {
        this.discount = discount;
    }

    public SalesBillItem(final Long billId, final String itemId,
                         final float amount, final float discount) {
        this.billId = billId;
        this.itemId = itemId;
        this.amount = amount;
        this.discount = discount;
    }

    public SalesBillItem() {
    }
}
