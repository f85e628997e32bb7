/*
 * Carries one order row's amount with tax, group flag, POS date, POS number and store code as
 * mutable fields on top of whatever BaseEntity supplies. IsspOrderExample filters on these same
 * columns plus id, which this class does not declare itself. posDate is a String, so no date
 * format is parsed or enforced here, and every setter accepts null.
 */
package com.calnelor.phoenix.bill.repository.model;

import com.calnelor.xplatdata.base.BaseEntity;
import java.math.BigDecimal;

public class IsspOrderEntity extends BaseEntity {
    private BigDecimal amountWithTax;

    private String groupFlag;

    private String posDate;

    private String posNo;

    private String storeCode;

    public BigDecimal getAmountWithTax() {
        return amountWithTax;
    }

    public void setAmountWithTax(BigDecimal amountWithTax) {
        this.amountWithTax = amountWithTax;
    }

    public String getGroupFlag() {
        return groupFlag;
    }

    public void setGroupFlag(String groupFlag) {
        this.groupFlag = groupFlag;
    }

    public String getPosDate() {
        return posDate;
    }

    public void setPosDate(String posDate) {
        this.posDate = posDate;
    }

    public String getPosNo() {
        return posNo;
    }

    public void setPosNo(String posNo) {
        this.posNo = posNo;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }
}
