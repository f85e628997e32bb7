/*
 * Holds a sales bill header entity together with its list of item entities so both travel as one
 * request object, and computes nothing itself. The constructor and setters keep the references
 * they receive, so later changes a caller makes to that list or header show through the getters.
 */
package com.calnelor.phoenix.bill.core.impl.discount.domain;

import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceItemEntity;

import java.util.List;

public class DiscountRequest {

    /**
     * 明细
     */
    private List<OrdSalesbillInterfaceItemEntity> productItems;

    /**
     * 主表
     */
    private OrdSalesbillInterfaceEntity discountMain;

    /**
     * The no-argument constructor leaves both fields null, so callers must set them before
     * reading.
     */
    public DiscountRequest(){}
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
        // Builds the text from each field's own toString, and a null field prints as "null".
        return "DiscountRequest{" +
                "productItems=" + productItems +
                ", discountMain=" + discountMain +
                '}';
    }
}
