/*
 * Mutable request bean holding seller, purchaser, business-type and organization criteria, with
 * value semantics over all seven fields. equals, hashCode and toString each read the fields
 * through the getters, so the three stay consistent with one another. Two requests with identical
 * criteria are therefore equal and hash alike, and can stand in for each other as map keys or set
 * members. The Swagger annotations supply the API documentation text for six fields; sysOrgId has
 * no description annotation.
 */
package com.calnelor.phoenix.bill.client.model;

import io.swagger.annotations.ApiModelProperty;

public class BillSearchInvoiceRuleRequest {

    /**
     * 业务单类型
     */
    @ApiModelProperty( value = "业务单类型")
    private String salesbillType;
    /**
     * 销方公司名称
     */
    @ApiModelProperty( value = "销方公司名称")
    private String sellerName;
    /**
     * 销方税号
     */
    @ApiModelProperty( value = "销方税号")
    private String sellerTaxNo;
    /**
     * 购方集团ID
     */
    @ApiModelProperty( value = "购方集团ID")
    private Long purchaserGroupId;
    /**
     * 购方公司名称
     */
    @ApiModelProperty( value = "购方公司名称")
    private String purchaserName;

    /**
     * Unlike the fields above, this one carries only the Swagger description and no Javadoc.
     */
    @ApiModelProperty( value = "购方税号")
    private String purchaserTaxNo;

    /**
     * Has no Swagger description, yet it still takes part in equals, hashCode and toString, so two
     * requests differing only here are unequal.
     */
    private String sysOrgId;


    public String getSalesbillType() {
        return this.salesbillType;
    }

    public String getSellerName() {
        return this.sellerName;
    }

    public String getSellerTaxNo() {
        return this.sellerTaxNo;
    }

    public Long getPurchaserGroupId() {
        return this.purchaserGroupId;
    }

    public String getPurchaserName() {
        return this.purchaserName;
    }

    public String getPurchaserTaxNo() {
        return this.purchaserTaxNo;
    }

    public String getSysOrgId() {
        return this.sysOrgId;
    }

    public void setSalesbillType(final String salesbillType) {
        this.salesbillType = salesbillType;
    }

    public void setSellerName(final String sellerName) {
        this.sellerName = sellerName;
    }

    public void setSellerTaxNo(final String sellerTaxNo) {
        this.sellerTaxNo = sellerTaxNo;
    }

    /**
     * Takes a boxed Long, so null is accepted; equals treats two null group ids as equal.
     */
    public void setPurchaserGroupId(final Long purchaserGroupId) {
        this.purchaserGroupId = purchaserGroupId;
    }

    public void setPurchaserName(final String purchaserName) {
        this.purchaserName = purchaserName;
    }

    public void setPurchaserTaxNo(final String purchaserTaxNo) {
        this.purchaserTaxNo = purchaserTaxNo;
    }

    public void setSysOrgId(final String sysOrgId) {
        this.sysOrgId = sysOrgId;
    }

    /**
     * Checks run as identity, then type, then the symmetric canEqual test, then each field. Field
     * order here differs from declaration order, which changes only how soon a mismatch returns
     * false, never the result.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof BillSearchInvoiceRuleRequest)) return false;
        final BillSearchInvoiceRuleRequest other = (BillSearchInvoiceRuleRequest) o;
        // Asking the other object whether it accepts this one keeps equality symmetric. A subclass
        // that overrides canEqual to demand its own type will then refuse to equal a plain
        // instance from either side.
        if (!other.canEqual(this)) return false;
        final Object this$purchaserGroupId = this.getPurchaserGroupId();
        final Object other$purchaserGroupId = other.getPurchaserGroupId();
        // Null-safe comparison: both null counts as equal, exactly one null as unequal, otherwise
        // the value's own equals decides. The same pattern repeats for each field below.
        if (this$purchaserGroupId == null ? other$purchaserGroupId != null : !this$purchaserGroupId.equals(other$purchaserGroupId))
            return false;
        final Object this$salesbillType = this.getSalesbillType();
        final Object other$salesbillType = other.getSalesbillType();
        if (this$salesbillType == null ? other$salesbillType != null : !this$salesbillType.equals(other$salesbillType))
            return false;
        final Object this$sellerName = this.getSellerName();
        final Object other$sellerName = other.getSellerName();
        if (this$sellerName == null ? other$sellerName != null : !this$sellerName.equals(other$sellerName))
            return false;
        final Object this$sellerTaxNo = this.getSellerTaxNo();
        final Object other$sellerTaxNo = other.getSellerTaxNo();
        if (this$sellerTaxNo == null ? other$sellerTaxNo != null : !this$sellerTaxNo.equals(other$sellerTaxNo))
            return false;
        final Object this$purchaserName = this.getPurchaserName();
        final Object other$purchaserName = other.getPurchaserName();
        if (this$purchaserName == null ? other$purchaserName != null : !this$purchaserName.equals(other$purchaserName))
            return false;
        final Object this$purchaserTaxNo = this.getPurchaserTaxNo();
        final Object other$purchaserTaxNo = other.getPurchaserTaxNo();
        if (this$purchaserTaxNo == null ? other$purchaserTaxNo != null : !this$purchaserTaxNo.equals(other$purchaserTaxNo))
            return false;
        final Object this$sysOrgId = this.getSysOrgId();
        final Object other$sysOrgId = other.getSysOrgId();
        if (this$sysOrgId == null ? other$sysOrgId != null : !this$sysOrgId.equals(other$sysOrgId)) return false;
        return true;
    }

    /**
     * A subclass that adds fields must override this together with equals and hashCode, or
     * instances of the two classes could compare equal while ignoring the extra fields.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof BillSearchInvoiceRuleRequest;
    }

    /**
     * Hashes exactly the fields that equals compares, so equal requests always get equal hashes.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $purchaserGroupId = this.getPurchaserGroupId();
        // Each step multiplies the running value by 59 and adds the field hash, with 43 standing
        // in for null. With purchaserGroupId and salesbillType both null, the value goes from 1 to
        // 1*59+43 = 102, then 102*59+43 = 6061. Overflow wraps silently, which is harmless for
        // hashing.
        result = result * PRIME + ($purchaserGroupId == null ? 43 : $purchaserGroupId.hashCode());
        final Object $salesbillType = this.getSalesbillType();
        result = result * PRIME + ($salesbillType == null ? 43 : $salesbillType.hashCode());
        final Object $sellerName = this.getSellerName();
        result = result * PRIME + ($sellerName == null ? 43 : $sellerName.hashCode());
        final Object $sellerTaxNo = this.getSellerTaxNo();
        result = result * PRIME + ($sellerTaxNo == null ? 43 : $sellerTaxNo.hashCode());
        final Object $purchaserName = this.getPurchaserName();
        result = result * PRIME + ($purchaserName == null ? 43 : $purchaserName.hashCode());
        final Object $purchaserTaxNo = this.getPurchaserTaxNo();
        result = result * PRIME + ($purchaserTaxNo == null ? 43 : $purchaserTaxNo.hashCode());
        final Object $sysOrgId = this.getSysOrgId();
        result = result * PRIME + ($sysOrgId == null ? 43 : $sysOrgId.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Lists fields in declaration order rather than equals order; null fields print as the
        // text null.
        return "BillSearchInvoiceRuleRequest(salesbillType=" + this.getSalesbillType() + ", sellerName=" + this.getSellerName() + ", sellerTaxNo=" + this.getSellerTaxNo() + ", purchaserGroupId=" + this.getPurchaserGroupId() + ", purchaserName=" + this.getPurchaserName() + ", purchaserTaxNo=" + this.getPurchaserTaxNo() + ", sysOrgId=" + this.getSysOrgId() + ")";
    }
}
