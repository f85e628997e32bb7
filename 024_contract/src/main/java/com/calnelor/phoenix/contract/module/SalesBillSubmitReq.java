/*
 * Holds the input for submitting a business bill as a mutable bean. It carries seller and
 * purchaser identity and bank fields, classification codes, the applicant and the operator,
 * delivery details for the addressee, and two nested lists, one of contract entries and one of
 * detail lines. Swagger annotations describe each property for the API documentation, but nothing
 * in the class enforces their required flags. Equality, hashing and the text form each read every
 * instance field through its getter, in declaration order, so a field added later must be added to
 * all three to keep them consistent.
 */
package com.calnelor.phoenix.contract.module;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 业务单提交时入参
 */
@ApiModel("业务单提交入参信息")
public class SalesBillSubmitReq implements Serializable {

    /**
     * Java serialization checks this fixed value when it reads a stored or transmitted instance.
     * Serializing an instance whose lists are non-null also needs the list objects and each of
     * their elements to be serializable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The required = true attribute only marks the property in the Swagger model. The field starts
     * as null, and no code in this class rejects null, empty or malformed text here or in any
     * other required field.
     */
    @ApiModelProperty(value = "销方编号", required = true)
    private String sellerNo;

    @ApiModelProperty(value = "销方名称", required = true)
    private String sellerName;

    @ApiModelProperty(value = "销方税号", required = true)
    private String sellerTaxNo;

    @ApiModelProperty(value = "销方电话", required = true)
    private String sellerTel;

    @ApiModelProperty(value = "销方地址", required = true)
    private String sellerAddress;

    @ApiModelProperty(value = "销方银行名称", required = true)
    private String sellerBankName;

    @ApiModelProperty(value = "销方银行帐号", required = true)
    private String sellerBankAccount;

    /**
     * The purchaser fields have the same shape as the seller fields, but equals compares them
     * separately. Swapping a seller value into the matching purchaser slot therefore gives an
     * object that is not equal to the first.
     */
    @ApiModelProperty(value = "购方公司编号", required = true)
    private String purchaserNo;

    @ApiModelProperty(value = "购方名称", required = true)
    private String purchaserName;

    @ApiModelProperty(value = "购方税号", required = true)
    private String purchaserTaxNo;

    @ApiModelProperty(value = "购方电话", required = true)
    private String purchaserTel;

    @ApiModelProperty(value = "购方地址", required = true)
    private String purchaserAddress;

    @ApiModelProperty(value = "购方银行名称", required = true)
    private String purchaserBankName;

    @ApiModelProperty(value = "购方银行帐号", required = true)
    private String purchaserBankAccount;

    /**
     * The four classification fields are free text, and this class does not limit them to any set
     * of codes. Matching in equals is exact and case-sensitive, so "A" and "a" count as different
     * values.
     */
    @ApiModelProperty(value = "业务类型", required = true)
    private String businessType;

    @ApiModelProperty(value = "发票类型", required = true)
    private String invoiceType;

    @ApiModelProperty(value = "合同类型", required = true)
    private String contractType;

    @ApiModelProperty(value = "票据类型", required = true)
    private String salesbillType;

    /**
     * The identifiers are kept as strings, not numbers, so equality compares text. For example,
     * "007" and "7" make two instances unequal even where both might refer to the same record.
     */
    @ApiModelProperty(value = "申请人ID", required = true)
    private String applyById;

    @ApiModelProperty(value = "申请人名称", required = true)
    private String applyByName;

    @ApiModelProperty(value = "申请人所在部门ID", required = true)
    private String applyDeptId;

    @ApiModelProperty(value = "申请人所在部门名称", required = true)
    private String applyDeptName;

    /**
     * The operator fields are separate from the applicant fields, and nothing here copies one into
     * the other. A caller that wants both filled must set both pairs.
     */
    @ApiModelProperty(value = "录入人ID", required = true)
    private String operateUserId;

    @ApiModelProperty(value = "录入人名称", required = true)
    private String operateUserName;

    @ApiModelProperty(value = "计价方式", required = true)
    private String priceMethod;

    @ApiModelProperty(value = "复核人", required = true)
    private String checkerName;

    @ApiModelProperty(value = "收款人", required = true)
    private String payee;

    @ApiModelProperty(value = "局方合同号", required = true)
    private String sameContractNo;

    @ApiModelProperty(value = "工程名称", required = true)
    private String projectName;

    @ApiModelProperty(value = "收件人", required = true)
    private String addressee;

    @ApiModelProperty(value = "收件人电话", required = true)
    private String addresseeTel;

    /**
     * This property has no required flag, unlike its neighbours. The same holds for the city and
     * county fields below, so documentation consumers may see them as optional and they may stay
     * null.
     */
    @ApiModelProperty(value = "收件人省份")
    private String addresseeProvince;

    @ApiModelProperty(value = "收件人城市")
    private String addresseeCity;

    @ApiModelProperty(value = "收件人所在县区")
    private String addresseeCounty;

    /**
     * The property is marked required while the province, city and county fields above are not.
     * toString prints it under the label "direction=".
     */
    @ApiModelProperty(value = "收件人地址", required = true)
    private String direction;

    @ApiModelProperty(value = "收件人单位", required = true)
    private String addresseeComp;

    @ApiModelProperty(value = "收件人邮编", required = true)
    private String addresseePost;

    @ApiModelProperty(value = "业务单备注", required = true)
    private String remark;

    /**
     * The tax rate is kept as text, with no numeric parsing or range check in this class. Two
     * values that differ only in form, such as "0.13" and "0.130", make instances unequal and hash
     * differently.
     */
    @ApiModelProperty(value = "税率", required = true)
    private String taxRate;

    /**
     * This field, receivable and payMethod carry no required flag in the Swagger model. Like every
     * other field, they default to null.
     */
    @ApiModelProperty(value = "开票事由")
    private String invoiceReason;

    @ApiModelProperty(value = "收款事由")
    private String receivable;

    @ApiModelProperty(value = "收款方式")
    private String payMethod;

    /**
     * The list object is held by reference. Its contents take part in equals, hashCode and
     * toString, so changing an element after the object is placed in a hash-based collection
     * changes its hash and can make later lookups miss it.
     */
    @ApiModelProperty(value = "合同信息", required = true)
    private List<SalesBillContractRequest> contractInfos;

    /**
     * This list is handled the same way as contractInfos. Equality and hashing also depend on
     * whatever equals and hashCode the element type defines, since List comparison delegates to
     * each element.
     */
    @ApiModelProperty(value = "业务单明细", required = true)
    private List<SalesBillDetailSubmitReq> details;

    /**
     * Every getter returns its field directly. equals, hashCode and toString read fields only
     * through these getters, so a subclass that overrides a getter also changes those three
     * results.
     */
    public String getSellerNo() {
        return sellerNo;
    }

    public String getSellerName() {
        return sellerName;
    }

    public String getSellerTaxNo() {
        return sellerTaxNo;
    }

    public String getSellerTel() {
        return sellerTel;
    }

    public String getSellerAddress() {
        return sellerAddress;
    }

    public String getSellerBankName() {
        return sellerBankName;
    }

    public String getSellerBankAccount() {
        return sellerBankAccount;
    }

    public String getPurchaserNo() {
        return purchaserNo;
    }

    public String getPurchaserName() {
        return purchaserName;
    }

    public String getPurchaserTaxNo() {
        return purchaserTaxNo;
    }

    public String getPurchaserTel() {
        return purchaserTel;
    }

    public String getPurchaserAddress() {
        return purchaserAddress;
    }

    public String getPurchaserBankName() {
        return purchaserBankName;
    }

    public String getPurchaserBankAccount() {
        return purchaserBankAccount;
    }

    public String getBusinessType() {
        return businessType;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public String getContractType() {
        return contractType;
    }

    /**
     * The getter name keeps the lowercase "b" of the field name salesbillType. Bean-based tools
     * derive the property name from the getter, so renaming either one changes the exposed
     * property.
     */
    public String getSalesbillType() {
        return salesbillType;
    }

    public String getApplyById() {
        return applyById;
    }

    public String getApplyByName() {
        return applyByName;
    }

    public String getApplyDeptId() {
        return applyDeptId;
    }

    public String getApplyDeptName() {
        return applyDeptName;
    }

    public String getOperateUserId() {
        return operateUserId;
    }

    public String getOperateUserName() {
        return operateUserName;
    }

    public String getPriceMethod() {
        return priceMethod;
    }

    public String getCheckerName() {
        return checkerName;
    }

    public String getPayee() {
        return payee;
    }

    public String getSameContractNo() {
        return sameContractNo;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getAddressee() {
        return addressee;
    }

    public String getAddresseeTel() {
        return addresseeTel;
    }

    public String getAddresseeProvince() {
        return addresseeProvince;
    }

    public String getAddresseeCity() {
        return addresseeCity;
    }

    public String getAddresseeCounty() {
        return addresseeCounty;
    }

    /**
     * The getter exposes the field under the name direction, and this is the name bean-based tools
     * will use for the property.
     */
    public String getDirection() {
        return direction;
    }

    public String getAddresseeComp() {
        return addresseeComp;
    }

    public String getAddresseePost() {
        return addresseePost;
    }

    public String getRemark() {
        return remark;
    }

    public String getTaxRate() {
        return taxRate;
    }

    public String getInvoiceReason() {
        return invoiceReason;
    }

    public String getReceivable() {
        return receivable;
    }

    public String getPayMethod() {
        return payMethod;
    }

    /**
     * The same list instance that was stored is returned, with no defensive copy. Adding or
     * removing entries through the result changes this object. The result is null when no list was
     * ever set, so callers must check before iterating.
     */
    public List<SalesBillContractRequest> getContractInfos() {
        return contractInfos;
    }

    /**
     * The same live list reference is returned, and the result is null until setDetails is called.
     * An empty list and null are not treated alike by equals.
     */
    public List<SalesBillDetailSubmitReq> getDetails() {
        return details;
    }

    /**
     * Setters store whatever value they receive, null included, with no trimming or validation.
     * Calling one after the object is used as a hash key changes its hashCode.
     */
    public void setSellerNo(final String sellerNo) {
        this.sellerNo = sellerNo;
    }

    public void setSellerName(final String sellerName) {
        this.sellerName = sellerName;
    }

    public void setSellerTaxNo(final String sellerTaxNo) {
        this.sellerTaxNo = sellerTaxNo;
    }

    public void setSellerTel(final String sellerTel) {
        this.sellerTel = sellerTel;
    }

    public void setSellerAddress(final String sellerAddress) {
        this.sellerAddress = sellerAddress;
    }

    public void setSellerBankName(final String sellerBankName) {
        this.sellerBankName = sellerBankName;
    }

    public void setSellerBankAccount(final String sellerBankAccount) {
        this.sellerBankAccount = sellerBankAccount;
    }

    /**
     * The purchaser setters are independent of the seller setters. Setting one party never fills
     * or clears fields of the other.
     */
    public void setPurchaserNo(final String purchaserNo) {
        this.purchaserNo = purchaserNo;
    }

    public void setPurchaserName(final String purchaserName) {
        this.purchaserName = purchaserName;
    }

    public void setPurchaserTaxNo(final String purchaserTaxNo) {
        this.purchaserTaxNo = purchaserTaxNo;
    }

    public void setPurchaserTel(final String purchaserTel) {
        this.purchaserTel = purchaserTel;
    }

    public void setPurchaserAddress(final String purchaserAddress) {
        this.purchaserAddress = purchaserAddress;
    }

    public void setPurchaserBankName(final String purchaserBankName) {
        this.purchaserBankName = purchaserBankName;
    }

    public void setPurchaserBankAccount(final String purchaserBankAccount) {
        this.purchaserBankAccount = purchaserBankAccount;
    }

    public void setBusinessType(final String businessType) {
        this.businessType = businessType;
    }

    public void setInvoiceType(final String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public void setContractType(final String contractType) {
        this.contractType = contractType;
    }

    public void setSalesbillType(final String salesbillType) {
        this.salesbillType = salesbillType;
    }

    public void setApplyById(final String applyById) {
        this.applyById = applyById;
    }

    public void setApplyByName(final String applyByName) {
        this.applyByName = applyByName;
    }

    public void setApplyDeptId(final String applyDeptId) {
        this.applyDeptId = applyDeptId;
    }

    public void setApplyDeptName(final String applyDeptName) {
        this.applyDeptName = applyDeptName;
    }

    public void setOperateUserId(final String operateUserId) {
        this.operateUserId = operateUserId;
    }

    public void setOperateUserName(final String operateUserName) {
        this.operateUserName = operateUserName;
    }

    public void setPriceMethod(final String priceMethod) {
        this.priceMethod = priceMethod;
    }

    public void setCheckerName(final String checkerName) {
        this.checkerName = checkerName;
    }

    public void setPayee(final String payee) {
        this.payee = payee;
    }

    public void setSameContractNo(final String sameContractNo) {
        this.sameContractNo = sameContractNo;
    }

    public void setProjectName(final String projectName) {
        this.projectName = projectName;
    }

    public void setAddressee(final String addressee) {
        this.addressee = addressee;
    }

    public void setAddresseeTel(final String addresseeTel) {
        this.addresseeTel = addresseeTel;
    }

    public void setAddresseeProvince(final String addresseeProvince) {
        this.addresseeProvince = addresseeProvince;
    }

    public void setAddresseeCity(final String addresseeCity) {
        this.addresseeCity = addresseeCity;
    }

    public void setAddresseeCounty(final String addresseeCounty) {
        this.addresseeCounty = addresseeCounty;
    }

    public void setDirection(final String direction) {
        this.direction = direction;
    }

    public void setAddresseeComp(final String addresseeComp) {
        this.addresseeComp = addresseeComp;
    }

    public void setAddresseePost(final String addresseePost) {
        this.addresseePost = addresseePost;
    }

    public void setRemark(final String remark) {
        this.remark = remark;
    }

    /**
     * The text is stored exactly as given. For example, "13%" and "0.13" are both accepted here,
     * and any interpretation is left to code that reads the value later.
     */
    public void setTaxRate(final String taxRate) {
        this.taxRate = taxRate;
    }

    public void setInvoiceReason(final String invoiceReason) {
        this.invoiceReason = invoiceReason;
    }

    public void setReceivable(final String receivable) {
        this.receivable = receivable;
    }

    public void setPayMethod(final String payMethod) {
        this.payMethod = payMethod;
    }

    /**
     * The reference is assigned as is, so the caller and this object share one list. Later changes
     * made by the caller show up here and in equals and hashCode.
     */
    public void setContractInfos(final List<SalesBillContractRequest> contractInfos) {
        this.contractInfos = contractInfos;
    }

    /**
     * The list is shared with the caller and not copied. Passing null is different from passing an
     * empty list. In equals, a null details field on one side and an empty list on the other makes
     * the comparison return false.
     */
    public void setDetails(final List<SalesBillDetailSubmitReq> details) {
        this.details = details;
    }

    /**
     * Two instances are equal only when every instance field matches under null-safe comparison.
     * The method returns false at the first field that differs, checking fields in declaration
     * order from sellerNo to details.
     */
    @Override
    public boolean equals(final Object o) {
        // The identity check returns true at once when an instance is compared with itself, before
        // any field is read.
        if (o == this) return true;
        // The instanceof test returns false for null and for unrelated types. A subclass instance
        // passes it, which is why the canEqual check follows.
        if (!(o instanceof SalesBillSubmitReq)) return false;
        final SalesBillSubmitReq other = (SalesBillSubmitReq) o;
        // Asking the other object whether it accepts this one keeps equality symmetric. A subclass
        // that overrides canEqual to require its own type refuses a plain instance from either
        // side, because each call direction reaches that override.
        if (!other.canEqual(this)) return false;
        final Object this$sellerNo = this.getSellerNo();
        final Object other$sellerNo = other.getSellerNo();
        // Two nulls count as equal. A null on only one side is unequal. Otherwise String.equals
        // decides. For example, this sellerNo null and other "S1" gives null-check true then other
        // != null true, so the method returns false.
        if (this$sellerNo == null ? other$sellerNo != null : !this$sellerNo.equals(other$sellerNo)) return false;
        final Object this$sellerName = this.getSellerName();
        final Object other$sellerName = other.getSellerName();
        if (this$sellerName == null ? other$sellerName != null : !this$sellerName.equals(other$sellerName))
            return false;
        final Object this$sellerTaxNo = this.getSellerTaxNo();
        final Object other$sellerTaxNo = other.getSellerTaxNo();
        if (this$sellerTaxNo == null ? other$sellerTaxNo != null : !this$sellerTaxNo.equals(other$sellerTaxNo))
            return false;
        final Object this$sellerTel = this.getSellerTel();
        final Object other$sellerTel = other.getSellerTel();
        if (this$sellerTel == null ? other$sellerTel != null : !this$sellerTel.equals(other$sellerTel)) return false;
        final Object this$sellerAddress = this.getSellerAddress();
        final Object other$sellerAddress = other.getSellerAddress();
        if (this$sellerAddress == null ? other$sellerAddress != null : !this$sellerAddress.equals(other$sellerAddress))
            return false;
        final Object this$sellerBankName = this.getSellerBankName();
        final Object other$sellerBankName = other.getSellerBankName();
        if (this$sellerBankName == null ? other$sellerBankName != null : !this$sellerBankName.equals(other$sellerBankName))
            return false;
        final Object this$sellerBankAccount = this.getSellerBankAccount();
        final Object other$sellerBankAccount = other.getSellerBankAccount();
        // Bank accounts are compared as exact text, so spacing or separator differences between
        // otherwise matching account strings make the instances unequal.
        if (this$sellerBankAccount == null ? other$sellerBankAccount != null : !this$sellerBankAccount.equals(other$sellerBankAccount))
            return false;
        final Object this$purchaserNo = this.getPurchaserNo();
        final Object other$purchaserNo = other.getPurchaserNo();
        if (this$purchaserNo == null ? other$purchaserNo != null : !this$purchaserNo.equals(other$purchaserNo))
            return false;
        final Object this$purchaserName = this.getPurchaserName();
        final Object other$purchaserName = other.getPurchaserName();
        if (this$purchaserName == null ? other$purchaserName != null : !this$purchaserName.equals(other$purchaserName))
            return false;
        final Object this$purchaserTaxNo = this.getPurchaserTaxNo();
        final Object other$purchaserTaxNo = other.getPurchaserTaxNo();
        if (this$purchaserTaxNo == null ? other$purchaserTaxNo != null : !this$purchaserTaxNo.equals(other$purchaserTaxNo))
            return false;
        final Object this$purchaserTel = this.getPurchaserTel();
        final Object other$purchaserTel = other.getPurchaserTel();
        if (this$purchaserTel == null ? other$purchaserTel != null : !this$purchaserTel.equals(other$purchaserTel))
            return false;
        final Object this$purchaserAddress = this.getPurchaserAddress();
        final Object other$purchaserAddress = other.getPurchaserAddress();
        if (this$purchaserAddress == null ? other$purchaserAddress != null : !this$purchaserAddress.equals(other$purchaserAddress))
            return false;
        final Object this$purchaserBankName = this.getPurchaserBankName();
        final Object other$purchaserBankName = other.getPurchaserBankName();
        if (this$purchaserBankName == null ? other$purchaserBankName != null : !this$purchaserBankName.equals(other$purchaserBankName))
            return false;
        final Object this$purchaserBankAccount = this.getPurchaserBankAccount();
        final Object other$purchaserBankAccount = other.getPurchaserBankAccount();
        if (this$purchaserBankAccount == null ? other$purchaserBankAccount != null : !this$purchaserBankAccount.equals(other$purchaserBankAccount))
            return false;
        final Object this$businessType = this.getBusinessType();
        final Object other$businessType = other.getBusinessType();
        if (this$businessType == null ? other$businessType != null : !this$businessType.equals(other$businessType))
            return false;
        final Object this$invoiceType = this.getInvoiceType();
        final Object other$invoiceType = other.getInvoiceType();
        if (this$invoiceType == null ? other$invoiceType != null : !this$invoiceType.equals(other$invoiceType))
            return false;
        final Object this$contractType = this.getContractType();
        final Object other$contractType = other.getContractType();
        if (this$contractType == null ? other$contractType != null : !this$contractType.equals(other$contractType))
            return false;
        final Object this$salesbillType = this.getSalesbillType();
        final Object other$salesbillType = other.getSalesbillType();
        if (this$salesbillType == null ? other$salesbillType != null : !this$salesbillType.equals(other$salesbillType))
            return false;
        final Object this$applyById = this.getApplyById();
        final Object other$applyById = other.getApplyById();
        if (this$applyById == null ? other$applyById != null : !this$applyById.equals(other$applyById)) return false;
        final Object this$applyByName = this.getApplyByName();
        final Object other$applyByName = other.getApplyByName();
        if (this$applyByName == null ? other$applyByName != null : !this$applyByName.equals(other$applyByName))
            return false;
        final Object this$applyDeptId = this.getApplyDeptId();
        final Object other$applyDeptId = other.getApplyDeptId();
        if (this$applyDeptId == null ? other$applyDeptId != null : !this$applyDeptId.equals(other$applyDeptId))
            return false;
        final Object this$applyDeptName = this.getApplyDeptName();
        final Object other$applyDeptName = other.getApplyDeptName();
        if (this$applyDeptName == null ? other$applyDeptName != null : !this$applyDeptName.equals(other$applyDeptName))
            return false;
        final Object this$operateUserId = this.getOperateUserId();
        final Object other$operateUserId = other.getOperateUserId();
        if (this$operateUserId == null ? other$operateUserId != null : !this$operateUserId.equals(other$operateUserId))
            return false;
        final Object this$operateUserName = this.getOperateUserName();
        final Object other$operateUserName = other.getOperateUserName();
        if (this$operateUserName == null ? other$operateUserName != null : !this$operateUserName.equals(other$operateUserName))
            return false;
        final Object this$priceMethod = this.getPriceMethod();
        final Object other$priceMethod = other.getPriceMethod();
        if (this$priceMethod == null ? other$priceMethod != null : !this$priceMethod.equals(other$priceMethod))
            return false;
        final Object this$checkerName = this.getCheckerName();
        final Object other$checkerName = other.getCheckerName();
        if (this$checkerName == null ? other$checkerName != null : !this$checkerName.equals(other$checkerName))
            return false;
        final Object this$payee = this.getPayee();
        final Object other$payee = other.getPayee();
        if (this$payee == null ? other$payee != null : !this$payee.equals(other$payee)) return false;
        final Object this$sameContractNo = this.getSameContractNo();
        final Object other$sameContractNo = other.getSameContractNo();
        if (this$sameContractNo == null ? other$sameContractNo != null : !this$sameContractNo.equals(other$sameContractNo))
            return false;
        final Object this$projectName = this.getProjectName();
        final Object other$projectName = other.getProjectName();
        if (this$projectName == null ? other$projectName != null : !this$projectName.equals(other$projectName))
            return false;
        final Object this$addressee = this.getAddressee();
        final Object other$addressee = other.getAddressee();
        if (this$addressee == null ? other$addressee != null : !this$addressee.equals(other$addressee)) return false;
        final Object this$addresseeTel = this.getAddresseeTel();
        final Object other$addresseeTel = other.getAddresseeTel();
        if (this$addresseeTel == null ? other$addresseeTel != null : !this$addresseeTel.equals(other$addresseeTel))
            return false;
        final Object this$addresseeProvince = this.getAddresseeProvince();
        final Object other$addresseeProvince = other.getAddresseeProvince();
        if (this$addresseeProvince == null ? other$addresseeProvince != null : !this$addresseeProvince.equals(other$addresseeProvince))
            return false;
        final Object this$addresseeCity = this.getAddresseeCity();
        final Object other$addresseeCity = other.getAddresseeCity();
        if (this$addresseeCity == null ? other$addresseeCity != null : !this$addresseeCity.equals(other$addresseeCity))
            return false;
        final Object this$addresseeCounty = this.getAddresseeCounty();
        final Object other$addresseeCounty = other.getAddresseeCounty();
        if (this$addresseeCounty == null ? other$addresseeCounty != null : !this$addresseeCounty.equals(other$addresseeCounty))
            return false;
        final Object this$direction = this.getDirection();
        final Object other$direction = other.getDirection();
        // The direction field is compared like the other strings. A null here against any non-null
        // value on the other side ends the comparison with false.
        if (this$direction == null ? other$direction != null : !this$direction.equals(other$direction)) return false;
        final Object this$addresseeComp = this.getAddresseeComp();
        final Object other$addresseeComp = other.getAddresseeComp();
        if (this$addresseeComp == null ? other$addresseeComp != null : !this$addresseeComp.equals(other$addresseeComp))
            return false;
        final Object this$addresseePost = this.getAddresseePost();
        final Object other$addresseePost = other.getAddresseePost();
        if (this$addresseePost == null ? other$addresseePost != null : !this$addresseePost.equals(other$addresseePost))
            return false;
        final Object this$remark = this.getRemark();
        final Object other$remark = other.getRemark();
        if (this$remark == null ? other$remark != null : !this$remark.equals(other$remark)) return false;
        final Object this$taxRate = this.getTaxRate();
        final Object other$taxRate = other.getTaxRate();
        // taxRate is compared as a string, not as a number. As a result, "0.13" against "0.130"
        // fails here.
        if (this$taxRate == null ? other$taxRate != null : !this$taxRate.equals(other$taxRate)) return false;
        final Object this$invoiceReason = this.getInvoiceReason();
        final Object other$invoiceReason = other.getInvoiceReason();
        if (this$invoiceReason == null ? other$invoiceReason != null : !this$invoiceReason.equals(other$invoiceReason))
            return false;
        final Object this$receivable = this.getReceivable();
        final Object other$receivable = other.getReceivable();
        if (this$receivable == null ? other$receivable != null : !this$receivable.equals(other$receivable))
            return false;
        final Object this$payMethod = this.getPayMethod();
        final Object other$payMethod = other.getPayMethod();
        if (this$payMethod == null ? other$payMethod != null : !this$payMethod.equals(other$payMethod)) return false;
        final Object this$contractInfos = this.getContractInfos();
        final Object other$contractInfos = other.getContractInfos();
        // List.equals compares size and then elements pairwise in order. The same contracts in a
        // different order therefore make the instances unequal, and so does a different element
        // count.
        if (this$contractInfos == null ? other$contractInfos != null : !this$contractInfos.equals(other$contractInfos))
            return false;
        final Object this$details = this.getDetails();
        final Object other$details = other.getDetails();
        // The details list is checked last, so a mismatch in any earlier field returns before any
        // detail element is compared.
        if (this$details == null ? other$details != null : !this$details.equals(other$details)) return false;
        // Reaching this point means all fields matched, including both lists element by element.
        return true;
    }

    /**
     * For subclass support: a subclass that adds fields can override this to accept only its own
     * type, and the parent equals then rejects mixed comparisons.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof SalesBillSubmitReq;
    }

    /**
     * The hash is built from the same fields, in the same order, as equals. That order must be
     * kept, because objects that are equal must produce the same hash.
     */
    @Override
    public int hashCode() {
        // Each step multiplies the running result by 59 before adding the next field's hash.
        // Because of this, field order matters, and swapping two values between fields usually
        // changes the result.
        final int PRIME = 59;
        // Starting from 1 rather than 0 means a leading null field still moves the result. With
        // sellerNo null the first step gives 1*59+43 = 102.
        int result = 1;
        final Object $sellerNo = this.getSellerNo();
        // A null field contributes 43 and a non-null one contributes its own hashCode. For
        // example, sellerNo "A" has hash 65, giving 1*59+65 = 124. If sellerName is then null, the
        // next step gives 124*59+43 = 7359.
        result = result * PRIME + ($sellerNo == null ? 43 : $sellerNo.hashCode());
        final Object $sellerName = this.getSellerName();
        result = result * PRIME + ($sellerName == null ? 43 : $sellerName.hashCode());
        final Object $sellerTaxNo = this.getSellerTaxNo();
        result = result * PRIME + ($sellerTaxNo == null ? 43 : $sellerTaxNo.hashCode());
        final Object $sellerTel = this.getSellerTel();
        result = result * PRIME + ($sellerTel == null ? 43 : $sellerTel.hashCode());
        final Object $sellerAddress = this.getSellerAddress();
        result = result * PRIME + ($sellerAddress == null ? 43 : $sellerAddress.hashCode());
        final Object $sellerBankName = this.getSellerBankName();
        result = result * PRIME + ($sellerBankName == null ? 43 : $sellerBankName.hashCode());
        final Object $sellerBankAccount = this.getSellerBankAccount();
        result = result * PRIME + ($sellerBankAccount == null ? 43 : $sellerBankAccount.hashCode());
        final Object $purchaserNo = this.getPurchaserNo();
        result = result * PRIME + ($purchaserNo == null ? 43 : $purchaserNo.hashCode());
        final Object $purchaserName = this.getPurchaserName();
        result = result * PRIME + ($purchaserName == null ? 43 : $purchaserName.hashCode());
        final Object $purchaserTaxNo = this.getPurchaserTaxNo();
        result = result * PRIME + ($purchaserTaxNo == null ? 43 : $purchaserTaxNo.hashCode());
        final Object $purchaserTel = this.getPurchaserTel();
        result = result * PRIME + ($purchaserTel == null ? 43 : $purchaserTel.hashCode());
        final Object $purchaserAddress = this.getPurchaserAddress();
        result = result * PRIME + ($purchaserAddress == null ? 43 : $purchaserAddress.hashCode());
        final Object $purchaserBankName = this.getPurchaserBankName();
        result = result * PRIME + ($purchaserBankName == null ? 43 : $purchaserBankName.hashCode());
        final Object $purchaserBankAccount = this.getPurchaserBankAccount();
        result = result * PRIME + ($purchaserBankAccount == null ? 43 : $purchaserBankAccount.hashCode());
        final Object $businessType = this.getBusinessType();
        result = result * PRIME + ($businessType == null ? 43 : $businessType.hashCode());
        final Object $invoiceType = this.getInvoiceType();
        result = result * PRIME + ($invoiceType == null ? 43 : $invoiceType.hashCode());
        final Object $contractType = this.getContractType();
        result = result * PRIME + ($contractType == null ? 43 : $contractType.hashCode());
        final Object $salesbillType = this.getSalesbillType();
        result = result * PRIME + ($salesbillType == null ? 43 : $salesbillType.hashCode());
        final Object $applyById = this.getApplyById();
        result = result * PRIME + ($applyById == null ? 43 : $applyById.hashCode());
        final Object $applyByName = this.getApplyByName();
        result = result * PRIME + ($applyByName == null ? 43 : $applyByName.hashCode());
        final Object $applyDeptId = this.getApplyDeptId();
        result = result * PRIME + ($applyDeptId == null ? 43 : $applyDeptId.hashCode());
        final Object $applyDeptName = this.getApplyDeptName();
        result = result * PRIME + ($applyDeptName == null ? 43 : $applyDeptName.hashCode());
        final Object $operateUserId = this.getOperateUserId();
        result = result * PRIME + ($operateUserId == null ? 43 : $operateUserId.hashCode());
        final Object $operateUserName = this.getOperateUserName();
        result = result * PRIME + ($operateUserName == null ? 43 : $operateUserName.hashCode());
        final Object $priceMethod = this.getPriceMethod();
        result = result * PRIME + ($priceMethod == null ? 43 : $priceMethod.hashCode());
        final Object $checkerName = this.getCheckerName();
        result = result * PRIME + ($checkerName == null ? 43 : $checkerName.hashCode());
        final Object $payee = this.getPayee();
        result = result * PRIME + ($payee == null ? 43 : $payee.hashCode());
        final Object $sameContractNo = this.getSameContractNo();
        result = result * PRIME + ($sameContractNo == null ? 43 : $sameContractNo.hashCode());
        final Object $projectName = this.getProjectName();
        result = result * PRIME + ($projectName == null ? 43 : $projectName.hashCode());
        final Object $addressee = this.getAddressee();
        result = result * PRIME + ($addressee == null ? 43 : $addressee.hashCode());
        final Object $addresseeTel = this.getAddresseeTel();
        result = result * PRIME + ($addresseeTel == null ? 43 : $addresseeTel.hashCode());
        final Object $addresseeProvince = this.getAddresseeProvince();
        result = result * PRIME + ($addresseeProvince == null ? 43 : $addresseeProvince.hashCode());
        final Object $addresseeCity = this.getAddresseeCity();
        result = result * PRIME + ($addresseeCity == null ? 43 : $addresseeCity.hashCode());
        final Object $addresseeCounty = this.getAddresseeCounty();
        result = result * PRIME + ($addresseeCounty == null ? 43 : $addresseeCounty.hashCode());
        final Object $direction = this.getDirection();
        result = result * PRIME + ($direction == null ? 43 : $direction.hashCode());
        final Object $addresseeComp = this.getAddresseeComp();
        result = result * PRIME + ($addresseeComp == null ? 43 : $addresseeComp.hashCode());
        final Object $addresseePost = this.getAddresseePost();
        result = result * PRIME + ($addresseePost == null ? 43 : $addresseePost.hashCode());
        final Object $remark = this.getRemark();
        result = result * PRIME + ($remark == null ? 43 : $remark.hashCode());
        final Object $taxRate = this.getTaxRate();
        result = result * PRIME + ($taxRate == null ? 43 : $taxRate.hashCode());
        final Object $invoiceReason = this.getInvoiceReason();
        result = result * PRIME + ($invoiceReason == null ? 43 : $invoiceReason.hashCode());
        final Object $receivable = this.getReceivable();
        result = result * PRIME + ($receivable == null ? 43 : $receivable.hashCode());
        final Object $payMethod = this.getPayMethod();
        result = result * PRIME + ($payMethod == null ? 43 : $payMethod.hashCode());
        final Object $contractInfos = this.getContractInfos();
        // A list contributes its List.hashCode, which combines element hashes in order. Mutating
        // an element or the list after insertion into a HashSet or HashMap changes this value.
        result = result * PRIME + ($contractInfos == null ? 43 : $contractInfos.hashCode());
        final Object $details = this.getDetails();
        result = result * PRIME + ($details == null ? 43 : $details.hashCode());
        // Int multiplication overflows and wraps silently over the many fields. Negative results
        // are normal and carry no special meaning.
        return result;
    }

    /**
     * The text form prints every instance field in declaration order, including tax numbers, bank
     * accounts and phone numbers, wherever the object is logged or concatenated.
     */
    @Override
    public String toString() {
        // String concatenation renders null fields as the word null. Each list is rendered with
        // its own toString, which calls the element type's toString for every entry, so long
        // detail lists produce long output.
        return "SalesBillSubmitReq(sellerNo=" + this.getSellerNo() + ", sellerName=" + this.getSellerName() + ", sellerTaxNo=" + this.getSellerTaxNo() + ", sellerTel=" + this.getSellerTel() + ", sellerAddress=" + this.getSellerAddress() + ", sellerBankName=" + this.getSellerBankName() + ", sellerBankAccount=" + this.getSellerBankAccount() + ", purchaserNo=" + this.getPurchaserNo() + ", purchaserName=" + this.getPurchaserName() + ", purchaserTaxNo=" + this.getPurchaserTaxNo() + ", purchaserTel=" + this.getPurchaserTel() + ", purchaserAddress=" + this.getPurchaserAddress() + ", purchaserBankName=" + this.getPurchaserBankName() + ", purchaserBankAccount=" + this.getPurchaserBankAccount() + ", businessType=" + this.getBusinessType() + ", invoiceType=" + this.getInvoiceType() + ", contractType=" + this.getContractType() + ", salesbillType=" + this.getSalesbillType() + ", applyById=" + this.getApplyById() + ", applyByName=" + this.getApplyByName() + ", applyDeptId=" + this.getApplyDeptId() + ", applyDeptName=" + this.getApplyDeptName() + ", operateUserId=" + this.getOperateUserId() + ", operateUserName=" + this.getOperateUserName() + ", priceMethod=" + this.getPriceMethod() + ", checkerName=" + this.getCheckerName() + ", payee=" + this.getPayee() + ", sameContractNo=" + this.getSameContractNo() + ", projectName=" + this.getProjectName() + ", addressee=" + this.getAddressee() + ", addresseeTel=" + this.getAddresseeTel() + ", addresseeProvince=" + this.getAddresseeProvince() + ", addresseeCity=" + this.getAddresseeCity() + ", addresseeCounty=" + this.getAddresseeCounty() + ", direction=" + this.getDirection() + ", addresseeComp=" + this.getAddresseeComp() + ", addresseePost=" + this.getAddresseePost() + ", remark=" + this.getRemark() + ", taxRate=" + this.getTaxRate() + ", invoiceReason=" + this.getInvoiceReason() + ", receivable=" + this.getReceivable() + ", payMethod=" + this.getPayMethod() + ", contractInfos=" + this.getContractInfos() + ", details=" + this.getDetails() + ")";
    }
}
