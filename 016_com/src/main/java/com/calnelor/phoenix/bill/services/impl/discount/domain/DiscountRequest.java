/*
 * Bundles a list of sales-bill interface item entities with one sales-bill interface header entity
 * so both can be passed around as a single value. The fields are plain mutable references with no
 * checks on them.
 */
package com.calnelor.phoenix.bill.services.impl.discount.domain;

import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceItemEntity;

import java.util.List;

public class DiscountRequest {

    /**产品明细*/
    private List<OrdSalesbillInterfaceItemEntity> productItems;
    /**折扣信息主表*/
    private OrdSalesbillInterfaceEntity discountMain;

    /**
     * Leaves both fields null, so the setters must run before the getters return any data.
     */
    public DiscountRequest(){

    }

    /**
     * Stores both references exactly as given, and null is accepted for either one.
     */
    public DiscountRequest(List<OrdSalesbillInterfaceItemEntity> productItems, OrdSalesbillInterfaceEntity discountMain) {
        this.productItems = productItems;
        this.discountMain = discountMain;
    }

    public List<OrdSalesbillInterfaceItemEntity> getProductItems() {
        return productItems;
    }

    public void setProductItems(List<OrdSalesbillInterfaceItemEntity> productItems) {
        this.productItems = productItems;
    }

    public OrdSalesbillInterfaceEntity getDiscountMain() {
        return discountMain;
    }

    public void setDiscountMain(OrdSalesbillInterfaceEntity discountMain) {
        this.discountMain = discountMain;
    }

    @Override
    public String toString() {
        // The text comes from the list's and the entity's own toString.
        return "DiscountRequest{" +
                "productItems=" + productItems +
                ", discountMain=" + discountMain +
                '}';
    }
}
