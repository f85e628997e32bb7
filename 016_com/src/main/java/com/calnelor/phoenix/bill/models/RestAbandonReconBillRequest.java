/*
 * Request body naming a sales bill by id and number, its business type, the buyer and seller
 * tenants, and the operating tenant and user. Each field is bound to a JSON key identical to its
 * name, so renaming a field does not change the wire format.
 */
package com.calnelor.phoenix.bill.models;

import com.fasterxml.jackson.annotation.JsonProperty;

public class RestAbandonReconBillRequest {


    @JsonProperty("businessBillType")
    private String businessBillType;
    /**
     * Ids are boxed Long, so a key missing from the JSON leaves null instead of 0; code that
     * unboxes them must check first.
     */
    @JsonProperty("opTenantId")
    private Long opTenantId;
    @JsonProperty("opUserId")
    private Long opUserId;
    @JsonProperty("opUserName")
    private String opUserName;
    @JsonProperty("purchaserTenantId")
    private Long purchaserTenantId;
    /**
     * Both the id and the number of the bill are carried, and nothing here checks that they refer
     * to the same bill.
     */
    @JsonProperty("salesbillId")
    private Long salesbillId;
    @JsonProperty("salesbillNo")
    private String salesbillNo;
    @JsonProperty("sellerTenantId")
    private Long sellerTenantId;

    public String getBusinessBillType() {
        return businessBillType;
    }

    public Long getOpTenantId() {
        return opTenantId;
    }

    public Long getOpUserId() {
        return opUserId;
    }

    public String getOpUserName() {
        return opUserName;
    }

    public Long getPurchaserTenantId() {
        return purchaserTenantId;
    }

    public Long getSalesbillId() {
        return salesbillId;
    }

    public String getSalesbillNo() {
        return salesbillNo;
    }

    public Long getSellerTenantId() {
        return sellerTenantId;
    }

    /**
     * The setters only assign; no field is validated or required.
     */
    public void setBusinessBillType(final String businessBillType) {
        this.businessBillType = businessBillType;
    }

    public void setOpTenantId(final Long opTenantId) {
        this.opTenantId = opTenantId;
    }

    public void setOpUserId(final Long opUserId) {
        this.opUserId = opUserId;
    }

    public void setOpUserName(final String opUserName) {
        this.opUserName = opUserName;
    }

    public void setPurchaserTenantId(final Long purchaserTenantId) {
        this.purchaserTenantId = purchaserTenantId;
    }

    public void setSalesbillId(final Long salesbillId) {
        this.salesbillId = salesbillId;
    }

    public void setSalesbillNo(final String salesbillNo) {
        this.salesbillNo = salesbillNo;
    }

    public void setSellerTenantId(final Long sellerTenantId) {
        this.sellerTenantId = sellerTenantId;
    }
}
