/*
 * Adds to the inherited bill item fields the identity of the item line, its parent bill and bill
 * number, and a line status. The two ids are held as strings, not numbers.
 */
package com.calnelor.phoenix.bill.client.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class BillItemExt extends BillItem {

    /**单据明细ID**/
    @JsonProperty("salesbillItemId")
    private String salesbillItemId;

    /**单据ID**/
    @JsonProperty("salesbillId")
    private String salesbillId;

    /**单据明细状态**/
    @JsonProperty("status")
    private Integer status;

    /**单据编号**/
    @JsonProperty("salesbillNo")
    private String salesbillNo;


    public String getSalesbillItemId() {
        return salesbillItemId;
    }

    public void setSalesbillItemId(String salesbillItemId) {
        this.salesbillItemId = salesbillItemId;
    }

    public String getSalesbillId() {
        return salesbillId;
    }

    public void setSalesbillId(String salesbillId) {
        this.salesbillId = salesbillId;
    }

    /**
     * The Integer type lets an absent status stay null instead of defaulting to 0.
     */
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getSalesbillNo() {
        return salesbillNo;
    }

    public void setSalesbillNo(String salesbillNo) {
        this.salesbillNo = salesbillNo;
    }
}
