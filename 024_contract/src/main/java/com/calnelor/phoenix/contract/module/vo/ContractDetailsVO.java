/*
 * Carries one recipient's mailing details (company, name, province, city, district, street
 * address, postcode, telephone and ID) as a serializable, API-documented value object. Equality,
 * hashing and the text form all read the nine fields through their getters in the same fixed
 * order, so a field added later must be added to each of the three to keep equal objects hashing
 * alike.
 */
package com.calnelor.phoenix.contract.module.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * 收件人明细信息
 */
@ApiModel("收件人信息数据")
public class ContractDetailsVO implements Serializable {
    /**
     * Fixed version number checked during Java deserialization; a stream written with a different
     * value is rejected with an InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 公司名称
     */
    @ApiModelProperty(value = "公司名称")
    private String companyName;

    /**
     * 收件人地址
     */
    @ApiModelProperty(value = "收件人地址")
    private String contactAddress;

    /**
     * 收件人所在城市
     */
    @ApiModelProperty(value = "收件人所在城市")
    private String contactCity;

    /**
     * 收件人所在区
     */
    @ApiModelProperty(value = "收件人所在区")
    private String contactDistrict;

    /**
     * 收件人名称
     */
    @ApiModelProperty(value = "收件人名称")
    private String contactName;

    /**
     * 收件人所在省
     */
    @ApiModelProperty(value = "收件人所在省")
    private String contactProvince;

    /**
     * 收件人电话
     */
    @ApiModelProperty(value = "收件人电话")
    private Long contactTel;

    /**
     * 收件人邮编
     */
    @ApiModelProperty(value = "收件人邮编")
    private String postCode;

    /**
     * 收件人ID
     */
    @ApiModelProperty(value = "收件人ID")
    private Integer id;


    public String getCompanyName() {
        return companyName;
    }

    public String getContactAddress() {
        return contactAddress;
    }

    public String getContactCity() {
        return contactCity;
    }

    public String getContactDistrict() {
        return contactDistrict;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactProvince() {
        return contactProvince;
    }

    /**
     * The telephone is held as a Long, so equals and hashCode below treat it as a number rather
     * than as text.
     */
    public Long getContactTel() {
        return contactTel;
    }

    public String getPostCode() {
        return postCode;
    }

    public Integer getId() {
        return id;
    }

    public void setCompanyName(final String companyName) {
        this.companyName = companyName;
    }

    public void setContactAddress(final String contactAddress) {
        this.contactAddress = contactAddress;
    }

    public void setContactCity(final String contactCity) {
        this.contactCity = contactCity;
    }

    public void setContactDistrict(final String contactDistrict) {
        this.contactDistrict = contactDistrict;
    }

    public void setContactName(final String contactName) {
        this.contactName = contactName;
    }

    public void setContactProvince(final String contactProvince) {
        this.contactProvince = contactProvince;
    }

    public void setContactTel(final Long contactTel) {
        this.contactTel = contactTel;
    }

    public void setPostCode(final String postCode) {
        this.postCode = postCode;
    }

    public void setId(final Integer id) {
        this.id = id;
    }

    /**
     * Two instances are equal when every one of the nine fields matches, checking them in
     * declaration order and returning false at the first mismatch; a field that is null on both
     * sides counts as matching.
     */
    @Override
    public boolean equals(final Object o) {
        // The same reference needs no field comparison.
        if (o == this) return true;
        // instanceof is false for null, so equals(null) returns false here rather than throwing.
        if (!(o instanceof ContractDetailsVO)) return false;
        final ContractDetailsVO other = (ContractDetailsVO) o;
        // Asks the other object whether it accepts this class; a subclass that overrides canEqual
        // can refuse, which keeps a.equals(b) and b.equals(a) in agreement.
        if (!other.canEqual(this)) return false;
        final Object this$companyName = this.getCompanyName();
        final Object other$companyName = other.getCompanyName();
        // Null-safe comparison: a null here only matches a null there, otherwise String.equals
        // decides; the same pattern repeats for each field below.
        if (this$companyName == null ? other$companyName != null : !this$companyName.equals(other$companyName))
            return false;
        final Object this$contactAddress = this.getContactAddress();
        final Object other$contactAddress = other.getContactAddress();
        if (this$contactAddress == null ? other$contactAddress != null : !this$contactAddress.equals(other$contactAddress))
            return false;
        final Object this$contactCity = this.getContactCity();
        final Object other$contactCity = other.getContactCity();
        if (this$contactCity == null ? other$contactCity != null : !this$contactCity.equals(other$contactCity))
            return false;
        final Object this$contactDistrict = this.getContactDistrict();
        final Object other$contactDistrict = other.getContactDistrict();
        if (this$contactDistrict == null ? other$contactDistrict != null : !this$contactDistrict.equals(other$contactDistrict))
            return false;
        final Object this$contactName = this.getContactName();
        final Object other$contactName = other.getContactName();
        if (this$contactName == null ? other$contactName != null : !this$contactName.equals(other$contactName))
            return false;
        final Object this$contactProvince = this.getContactProvince();
        final Object other$contactProvince = other.getContactProvince();
        if (this$contactProvince == null ? other$contactProvince != null : !this$contactProvince.equals(other$contactProvince))
            return false;
        final Object this$contactTel = this.getContactTel();
        final Object other$contactTel = other.getContactTel();
        // Long.equals compares numeric value and only matches another Long.
        if (this$contactTel == null ? other$contactTel != null : !this$contactTel.equals(other$contactTel))
            return false;
        final Object this$postCode = this.getPostCode();
        final Object other$postCode = other.getPostCode();
        if (this$postCode == null ? other$postCode != null : !this$postCode.equals(other$postCode))
            return false;
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        // id is compared last; an Integer matches only another Integer of the same value.
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        return true;
    }

    /**
     * Returns true for this class and any subclass; equals calls it on the other object to keep
     * the comparison symmetric.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof ContractDetailsVO;
    }

    /**
     * Folds the same nine fields in the same order as equals, so equal objects always hash alike:
     * the running result starts at 1, is multiplied by 59 and then gains the field's hash, or 43
     * for null. With all fields null the first two steps give 1*59+43=102 and 102*59+43=6061; int
     * overflow wraps silently after a few more fields.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $companyName = this.getCompanyName();
        result = result * PRIME + ($companyName == null ? 43 : $companyName.hashCode());
        final Object $contactAddress = this.getContactAddress();
        result = result * PRIME + ($contactAddress == null ? 43 : $contactAddress.hashCode());
        final Object $contactCity = this.getContactCity();
        result = result * PRIME + ($contactCity == null ? 43 : $contactCity.hashCode());
        final Object $contactDistrict = this.getContactDistrict();
        result = result * PRIME + ($contactDistrict == null ? 43 : $contactDistrict.hashCode());
        final Object $contactName = this.getContactName();
        result = result * PRIME + ($contactName == null ? 43 : $contactName.hashCode());
        final Object $contactProvince = this.getContactProvince();
        result = result * PRIME + ($contactProvince == null ? 43 : $contactProvince.hashCode());
        final Object $contactTel = this.getContactTel();
        // Long.hashCode mixes the upper and lower 32 bits of the value so it fits the int result.
        result = result * PRIME + ($contactTel == null ? 43 : $contactTel.hashCode());
        final Object $postCode = this.getPostCode();
        result = result * PRIME + ($postCode == null ? 43 : $postCode.hashCode());
        final Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        return result;
    }

    /**
     * Concatenates every field with its name; null fields print as the text null.
     */
    public String toString() {
        return "ContractDetailsVO(companyName=" + this.getCompanyName() + ", contactAddress=" + this.getContactAddress() + ", contactCity=" + this.getContactCity() + ", contactDistrict=" + this.getContactDistrict() + ", contactName=" + this.getContactName() + ", contactProvince=" + this.getContactProvince() + ", contactTel=" + this.getContactTel() + ", postCode=" + this.getPostCode() + ", id=" + this.getId() + ")";
    }
}
