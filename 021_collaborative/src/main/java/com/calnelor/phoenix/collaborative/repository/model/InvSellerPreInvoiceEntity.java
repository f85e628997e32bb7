/*
 * Holds one row's values as a mutable bean on top of BaseEntity: an origin-system code, a customer
 * number, seller and purchaser group ids, and an amount. Every accessor reads or writes its field
 * directly, with no validation or defaulting.
 */
package com.calnelor.phoenix.collaborative.repository.model;

import com.calnelor.xplatdata.base.BaseEntity;
import java.math.BigDecimal;

public class InvSellerPreInvoiceEntity extends BaseEntity {
    private String systemOrig;

    private String customerNo;

    private Long sellerGroupId;

    private Long purchaserGroupId;

    /**
     * BigDecimal keeps the amount exact, and the setter stores whatever scale the caller passes; a
     * null here simply stays null.
     */
    private BigDecimal amountWithTax;

    public String getSystemOrig() {
        return systemOrig;
    }

    public void setSystemOrig(String systemOrig) {
        this.systemOrig = systemOrig;
    }

    public String getCustomerNo() {
        return customerNo;
    }

    public void setCustomerNo(String customerNo) {
        this.customerNo = customerNo;
    }

    public Long getSellerGroupId() {
        return sellerGroupId;
    }

    public void setSellerGroupId(Long sellerGroupId) {
        this.sellerGroupId = sellerGroupId;
    }

    public Long getPurchaserGroupId() {
        return purchaserGroupId;
    }

    public void setPurchaserGroupId(Long purchaserGroupId) {
        this.purchaserGroupId = purchaserGroupId;
    }

    public BigDecimal getAmountWithTax() {
        return amountWithTax;
    }

    public void setAmountWithTax(BigDecimal amountWithTax) {
        this.amountWithTax = amountWithTax;
    }
}
