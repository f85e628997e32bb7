/*
 * Carries one partner's contact and bank details, twelve free-form extension strings and a mobile
 * number, all as nullable strings with no validation. An instance is filled either through the
 * no-argument constructor and the setters or through the all-fields constructor. The Swagger
 * annotations only attach description text for API documentation and do not change behaviour.
 * Value semantics come from equals and hashCode, which both read every field through its getter.
 * canEqual lets a subclass refuse equality with this type.
 */
package com.calnelor.phoenix.casm.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * The annotation text is metadata read by Swagger; no code in this class reads it, so changing it
 * alters only the documentation.
 */
@ApiModel(value = "编号信息")
public class PartnerInfo {

    /**
     * partnerNo is compared and hashed first, but like every other field it has no uniqueness or
     * format rule here. Two objects with the same partnerNo but any other differing field are
     * unequal.
     */
    @ApiModelProperty(value = "客商编号")
    private String partnerNo;

    @ApiModelProperty(value = "银行名称")
    private String bankName;

    @ApiModelProperty(value = "银行账号")
    private String bankAccount;

    @ApiModelProperty(value = "地址")
    private String address;

    @ApiModelProperty(value = "电话")
    private String tel;

    @ApiModelProperty(value = "编号邮箱")
    private String partnerEmail;

    /**
     * ext1 to ext12 are plain strings that this class only stores, compares and prints. Any
     * meaning for a slot is set by the code that fills it. The positional constructor takes them
     * as its seventh to eighteenth arguments.
     */
    @ApiModelProperty(value = "扩展字段1")
    private String ext1;

    @ApiModelProperty(value = "扩展字段2")
    private String ext2;

    @ApiModelProperty(value = "扩展字段3")
    private String ext3;

    @ApiModelProperty(value = "扩展字段4")
    private String ext4;

    @ApiModelProperty(value = "扩展字段5")
    private String ext5;

    @ApiModelProperty(value = "扩展字段6")
    private String ext6;

    @ApiModelProperty(value = "扩展字段7")
    private String ext7;

    @ApiModelProperty(value = "扩展字段8")
    private String ext8;

    @ApiModelProperty(value = "扩展字段9")
    private String ext9;

    @ApiModelProperty(value = "扩展字段10")
    private String ext10;

    @ApiModelProperty(value = "扩展字段11")
    private String ext11;

    @ApiModelProperty(value = "扩展字段12")
    private String ext12;

    /**
     * mobileNumber is kept apart from tel and is the last constructor argument; neither has a
     * format check.
     */
    @ApiModelProperty(value = "手机号")
    private String mobileNumber;

    /**
     * Getters return the stored reference as is, null included. equals, hashCode and toString read
     * fields through these getters, so a subclass that overrides a getter changes what those
     * methods see.
     */
    public String getPartnerNo() {
        return partnerNo;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public String getAddress() {
        return address;
    }

    public String getTel() {
        return tel;
    }

    public String getPartnerEmail() {
        return partnerEmail;
    }

    public String getExt1() {
        return ext1;
    }

    public String getExt2() {
        return ext2;
    }

    public String getExt3() {
        return ext3;
    }

    public String getExt4() {
        return ext4;
    }

    public String getExt5() {
        return ext5;
    }

    public String getExt6() {
        return ext6;
    }

    public String getExt7() {
        return ext7;
    }

    public String getExt8() {
        return ext8;
    }

    public String getExt9() {
        return ext9;
    }

    public String getExt10() {
        return ext10;
    }

    public String getExt11() {
        return ext11;
    }

    public String getExt12() {
        return ext12;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    /**
     * Setters store any value, null included, without checks. equals and hashCode depend on every
     * field, so changing a field of an object already used as a HashMap key or HashSet element
     * changes its hash, and the collection can no longer find it.
     */
    public void setPartnerNo(String partnerNo) {
        this.partnerNo = partnerNo;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setPartnerEmail(String partnerEmail) {
        this.partnerEmail = partnerEmail;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public void setExt2(String ext2) {
        this.ext2 = ext2;
    }

    public void setExt3(String ext3) {
        this.ext3 = ext3;
    }

    public void setExt4(String ext4) {
        this.ext4 = ext4;
    }

    public void setExt5(String ext5) {
        this.ext5 = ext5;
    }

    public void setExt6(String ext6) {
        this.ext6 = ext6;
    }

    public void setExt7(String ext7) {
        this.ext7 = ext7;
    }

    public void setExt8(String ext8) {
        this.ext8 = ext8;
    }

    public void setExt9(String ext9) {
        this.ext9 = ext9;
    }

    public void setExt10(String ext10) {
        this.ext10 = ext10;
    }

    public void setExt11(String ext11) {
        this.ext11 = ext11;
    }

    public void setExt12(String ext12) {
        this.ext12 = ext12;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        // instanceof is false for null, so equals(null) returns false without a separate check.
        if (!(o instanceof PartnerInfo)) return false;
        final PartnerInfo other = (PartnerInfo) o;
        // Asking the other object's canEqual rather than this one's keeps equality symmetric when
        // a subclass overrides canEqual to accept only its own type.
        if (!other.canEqual(this)) return false;
        // Fields are compared in declaration order with a null-safe test: two nulls match, null
        // against non-null differs, and otherwise String.equals decides. The method returns false
        // at the first mismatch. String.equals is case-sensitive, so tel values "abc" and "ABC"
        // make two objects unequal.
        final Object this$partnerNo = this.getPartnerNo();
        final Object other$partnerNo = other.getPartnerNo();
        if (this$partnerNo == null ? other$partnerNo != null : !this$partnerNo.equals(other$partnerNo)) return false;
        final Object this$bankName = this.getBankName();
        final Object other$bankName = other.getBankName();
        if (this$bankName == null ? other$bankName != null : !this$bankName.equals(other$bankName)) return false;
        final Object this$bankAccount = this.getBankAccount();
        final Object other$bankAccount = other.getBankAccount();
        if (this$bankAccount == null ? other$bankAccount != null : !this$bankAccount.equals(other$bankAccount))
            return false;
        final Object this$address = this.getAddress();
        final Object other$address = other.getAddress();
        if (this$address == null ? other$address != null : !this$address.equals(other$address)) return false;
        final Object this$tel = this.getTel();
        final Object other$tel = other.getTel();
        if (this$tel == null ? other$tel != null : !this$tel.equals(other$tel)) return false;
        final Object this$partnerEmail = this.getPartnerEmail();
        final Object other$partnerEmail = other.getPartnerEmail();
        if (this$partnerEmail == null ? other$partnerEmail != null : !this$partnerEmail.equals(other$partnerEmail))
            return false;
        final Object this$ext1 = this.getExt1();
        final Object other$ext1 = other.getExt1();
        if (this$ext1 == null ? other$ext1 != null : !this$ext1.equals(other$ext1)) return false;
        final Object this$ext2 = this.getExt2();
        final Object other$ext2 = other.getExt2();
        if (this$ext2 == null ? other$ext2 != null : !this$ext2.equals(other$ext2)) return false;
        final Object this$ext3 = this.getExt3();
        final Object other$ext3 = other.getExt3();
        if (this$ext3 == null ? other$ext3 != null : !this$ext3.equals(other$ext3)) return false;
        final Object this$ext4 = this.getExt4();
        final Object other$ext4 = other.getExt4();
        if (this$ext4 == null ? other$ext4 != null : !this$ext4.equals(other$ext4)) return false;
        final Object this$ext5 = this.getExt5();
        final Object other$ext5 = other.getExt5();
        if (this$ext5 == null ? other$ext5 != null : !this$ext5.equals(other$ext5)) return false;
        final Object this$ext6 = this.getExt6();
        final Object other$ext6 = other.getExt6();
        if (this$ext6 == null ? other$ext6 != null : !this$ext6.equals(other$ext6)) return false;
        final Object this$ext7 = this.getExt7();
        final Object other$ext7 = other.getExt7();
        if (this$ext7 == null ? other$ext7 != null : !this$ext7.equals(other$ext7)) return false;
        final Object this$ext8 = this.getExt8();
        final Object other$ext8 = other.getExt8();
        if (this$ext8 == null ? other$ext8 != null : !this$ext8.equals(other$ext8)) return false;
        final Object this$ext9 = this.getExt9();
        final Object other$ext9 = other.getExt9();
        if (this$ext9 == null ? other$ext9 != null : !this$ext9.equals(other$ext9)) return false;
        final Object this$ext10 = this.getExt10();
        final Object other$ext10 = other.getExt10();
        if (this$ext10 == null ? other$ext10 != null : !this$ext10.equals(other$ext10)) return false;
        final Object this$ext11 = this.getExt11();
        final Object other$ext11 = other.getExt11();
        if (this$ext11 == null ? other$ext11 != null : !this$ext11.equals(other$ext11)) return false;
        final Object this$ext12 = this.getExt12();
        final Object other$ext12 = other.getExt12();
        if (this$ext12 == null ? other$ext12 != null : !this$ext12.equals(other$ext12)) return false;
        final Object this$mobileNumber = this.getMobileNumber();
        final Object other$mobileNumber = other.getMobileNumber();
        if (this$mobileNumber == null ? other$mobileNumber != null : !this$mobileNumber.equals(other$mobileNumber))
            return false;
        return true;
    }

    /**
     * This returns true for any PartnerInfo, subclass instances included. A subclass that
     * overrides it to test its own type makes equals return false against plain PartnerInfo
     * objects in both directions.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof PartnerInfo;
    }

    @Override
    public int hashCode() {
        // The hash is built as result = result * 59 + fieldHash over the nineteen fields in
        // declaration order, using 43 for a null field. For example, partnerNo null gives 1*59+43
        // = 102, and bankName null then gives 102*59+43 = 6061. Later steps overflow int and wrap,
        // and the result stays deterministic. Equal objects always get equal hashes because both
        // methods read the same fields.
        final int PRIME = 59;
        int result = 1;
        final Object $partnerNo = this.getPartnerNo();
        result = result * PRIME + ($partnerNo == null ? 43 : $partnerNo.hashCode());
        final Object $bankName = this.getBankName();
        result = result * PRIME + ($bankName == null ? 43 : $bankName.hashCode());
        final Object $bankAccount = this.getBankAccount();
        result = result * PRIME + ($bankAccount == null ? 43 : $bankAccount.hashCode());
        final Object $address = this.getAddress();
        result = result * PRIME + ($address == null ? 43 : $address.hashCode());
        final Object $tel = this.getTel();
        result = result * PRIME + ($tel == null ? 43 : $tel.hashCode());
        final Object $partnerEmail = this.getPartnerEmail();
        result = result * PRIME + ($partnerEmail == null ? 43 : $partnerEmail.hashCode());
        final Object $ext1 = this.getExt1();
        result = result * PRIME + ($ext1 == null ? 43 : $ext1.hashCode());
        final Object $ext2 = this.getExt2();
        result = result * PRIME + ($ext2 == null ? 43 : $ext2.hashCode());
        final Object $ext3 = this.getExt3();
        result = result * PRIME + ($ext3 == null ? 43 : $ext3.hashCode());
        final Object $ext4 = this.getExt4();
        result = result * PRIME + ($ext4 == null ? 43 : $ext4.hashCode());
        final Object $ext5 = this.getExt5();
        result = result * PRIME + ($ext5 == null ? 43 : $ext5.hashCode());
        final Object $ext6 = this.getExt6();
        result = result * PRIME + ($ext6 == null ? 43 : $ext6.hashCode());
        final Object $ext7 = this.getExt7();
        result = result * PRIME + ($ext7 == null ? 43 : $ext7.hashCode());
        final Object $ext8 = this.getExt8();
        result = result * PRIME + ($ext8 == null ? 43 : $ext8.hashCode());
        final Object $ext9 = this.getExt9();
        result = result * PRIME + ($ext9 == null ? 43 : $ext9.hashCode());
        final Object $ext10 = this.getExt10();
        result = result * PRIME + ($ext10 == null ? 43 : $ext10.hashCode());
        final Object $ext11 = this.getExt11();
        result = result * PRIME + ($ext11 == null ? 43 : $ext11.hashCode());
        final Object $ext12 = this.getExt12();
        result = result * PRIME + ($ext12 == null ? 43 : $ext12.hashCode());
        final Object $mobileNumber = this.getMobileNumber();
        result = result * PRIME + ($mobileNumber == null ? 43 : $mobileNumber.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Every field is listed by name, including bankAccount, tel, partnerEmail and mobileNumber
        // in full. Null fields appear as the text null.
        return "PartnerInfo(partnerNo=" + this.getPartnerNo() + ", bankName=" + this.getBankName() + ", bankAccount=" + this.getBankAccount() + ", address=" + this.getAddress() + ", tel=" + this.getTel() + ", partnerEmail=" + this.getPartnerEmail() + ", ext1=" + this.getExt1() + ", ext2=" + this.getExt2() + ", ext3=" + this.getExt3() + ", ext4=" + this.getExt4() + ", ext5=" + this.getExt5() + ", ext6=" + this.getExt6() + ", ext7=" + this.getExt7() + ", ext8=" + this.getExt8() + ", ext9=" + this.getExt9() + ", ext10=" + this.getExt10() + ", ext11=" + this.getExt11() + ", ext12=" + this.getExt12() + ", mobileNumber=" + this.getMobileNumber() + ")";
    }

    /**
     * All nineteen parameters are positional Strings, so two swapped arguments still compile. The
     * order is partnerNo, bankName, bankAccount, address, tel, partnerEmail, ext1 to ext12, then
     * mobileNumber.
     */
    public PartnerInfo(final String partnerNo, final String bankName, final String bankAccount, final String address, final String tel, final String partnerEmail, final String ext1, final String ext2, final String ext3, final String ext4, final String ext5, final String ext6, final String ext7, final String ext8, final String ext9, final String ext10, final String ext11, final String ext12, final String mobileNumber) {
        this.partnerNo = partnerNo;
        this.bankName = bankName;
        this.bankAccount = bankAccount;
        this.address = address;
        this.tel = tel;
        this.partnerEmail = partnerEmail;
        this.ext1 = ext1;
        this.ext2 = ext2;
        this.ext3 = ext3;
        this.ext4 = ext4;
        this.ext5 = ext5;
        this.ext6 = ext6;
        this.ext7 = ext7;
        this.ext8 = ext8;
        this.ext9 = ext9;
        this.ext10 = ext10;
        this.ext11 = ext11;
        this.ext12 = ext12;
        this.mobileNumber = mobileNumber;
    }

    /**
     * Every field stays null until a setter runs, and such an object equals any other all-null
     * PartnerInfo.
     */
    public PartnerInfo() {
    }
}
