/*
 * Holds a request body that pairs purchaser and seller details: ids, names, tax numbers and
 * company codes for both sides, ERP and SRM identifiers, three integer status fields, and
 * enterprise contact and bank details. Jackson maps each private field to its JSON key through
 * @JsonProperty. Because the class is NON_NULL, any field left null is left out of the written
 * JSON. Callers fill an instance either with the plain setters or by chaining the fluent methods,
 * which set a field and return the same object. equals, hashCode and toString all walk the same
 * twenty fields in the same order.
 */
package com.calnelor.taxcode.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * With NON_NULL, a request that has only id and sellerTaxNo set serializes to just those two keys.
 * Every other field keeps its null default and is dropped, so this class can never send an
 * explicit null for a field.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class SaveOrUpdateRelationRequest {
    /**
     * Every field starts as null rather than as a blank string or zero. That default is what lets
     * the NON_NULL rule omit fields the caller never touched.
     */
    @JsonProperty("id")
    private Long id = null;

    @JsonProperty("purchaserName")
    private String purchaserName = null;

    @JsonProperty("purchaserTaxNo")
    private String purchaserTaxNo = null;

    @JsonProperty("purchaserNo")
    private String purchaserNo = null;

    @JsonProperty("sellerName")
    private String sellerName = null;

    @JsonProperty("sellerTaxNo")
    private String sellerTaxNo = null;

    @JsonProperty("sellerNo")
    private String sellerNo = null;

    @JsonProperty("creditGrade")
    private String creditGrade = null;

    @JsonProperty("buyerErpName")
    private String buyerErpName = null;

    @JsonProperty("buyerErpNo")
    private String buyerErpNo = null;

    @JsonProperty("sellerSrmName")
    private String sellerSrmName = null;

    @JsonProperty("sellerSrmNo")
    private String sellerSrmNo = null;

    /**
     * The status and type fields are boxed Integer, so null (not sent) stays distinct from 0.
     * Unboxing a null one into an int throws NullPointerException.
     */
    @JsonProperty("maintainStatus")
    private Integer maintainStatus = null;

    @JsonProperty("maintainType")
    private Integer maintainType = null;

    @JsonProperty("applicationStatus")
    private Integer applicationStatus = null;

    @JsonProperty("enterpriseComment")
    private String enterpriseComment = null;

    @JsonProperty("enterpriseDepositBank")
    private String enterpriseDepositBank = null;

    @JsonProperty("enterpriseBankAccount")
    private String enterpriseBankAccount = null;

    @JsonProperty("enterpriseTel")
    private String enterpriseTel = null;

    @JsonProperty("enterpriseAddress")
    private String enterpriseAddress = null;

    /**
     * userRpaId is serialized like the other fields, but it has only a plain getter and setter and
     * no fluent method. It is also left out of equals, hashCode and toString, so two requests that
     * differ only in this value compare equal, hash the same and print identically.
     */
    @JsonProperty("userRpaId")
    private Long userRpaId = null;

    /**
     * Returns the stored value as it is. The result is null whenever the setter was never called
     * or was called with null.
     */
    public Long getUserRpaId() {
        return userRpaId;
    }

    public void setUserRpaId(Long userRpaId) {
        this.userRpaId = userRpaId;
    }

    @JsonIgnore
    public SaveOrUpdateRelationRequest id(Long id) {
        this.id = id;
        return this;
    }

    /**
     * 主键id
     *
     * @return id
     **/
    @ApiModelProperty("主键id")
    public Long getId() {
        return id;
    }

    /**
     * The plain setters return void and cannot be chained. They store the argument unchanged, so
     * passing null clears the field and removes it from the serialized output.
     */
    public void setId(Long id) {
        this.id = id;
    }

    @JsonIgnore
    public SaveOrUpdateRelationRequest purchaserName(String purchaserName) {
        this.purchaserName = purchaserName;
        return this;
    }

    /**
     * 购方名称
     *
     * @return purchaserName
     **/
    @ApiModelProperty("购方名称")
    public String getPurchaserName() {
        return purchaserName;
    }

    public void setPurchaserName(String purchaserName) {
        this.purchaserName = purchaserName;
    }

    @JsonIgnore
    public SaveOrUpdateRelationRequest purchaserTaxNo(String purchaserTaxNo) {
        this.purchaserTaxNo = purchaserTaxNo;
        return this;
    }

    /**
     * 购方税号
     *
     * @return purchaserTaxNo
     **/
    @ApiModelProperty("购方税号")
    public String getPurchaserTaxNo() {
        return purchaserTaxNo;
    }

    public void setPurchaserTaxNo(String purchaserTaxNo) {
        this.purchaserTaxNo = purchaserTaxNo;
    }

    @JsonIgnore
    public SaveOrUpdateRelationRequest purchaserNo(String purchaserNo) {
        this.purchaserNo = purchaserNo;
        return this;
    }

    /**
     * 购方公司编码
     *
     * @return purchaserNo
     **/
    @ApiModelProperty("购方公司编码")
    public String getPurchaserNo() {
        return purchaserNo;
    }

    public void setPurchaserNo(String purchaserNo) {
        this.purchaserNo = purchaserNo;
    }

    @JsonIgnore
    public SaveOrUpdateRelationRequest sellerName(String sellerName) {
        this.sellerName = sellerName;
        return this;
    }

    /**
     * 销方名称
     *
     * @return sellerName
     **/
    @ApiModelProperty("销方名称")
    public String getSellerName() {
        return sellerName;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    @JsonIgnore
    public SaveOrUpdateRelationRequest sellerTaxNo(String sellerTaxNo) {
        this.sellerTaxNo = sellerTaxNo;
        return this;
    }

    /**
     * 销方税号
     *
     * @return sellerTaxNo
     **/
    @ApiModelProperty("销方税号")
    public String getSellerTaxNo() {
        return sellerTaxNo;
    }

    public void setSellerTaxNo(String sellerTaxNo) {
        this.sellerTaxNo = sellerTaxNo;
    }

    @JsonIgnore
    public SaveOrUpdateRelationRequest sellerNo(String sellerNo) {
        this.sellerNo = sellerNo;
        return this;
    }

    /**
     * 销方公司编码
     *
     * @return sellerNo
     **/
    @ApiModelProperty("销方公司编码")
    public String getSellerNo() {
        return sellerNo;
    }

    public void setSellerNo(String sellerNo) {
        this.sellerNo = sellerNo;
    }

    @JsonIgnore
    public SaveOrUpdateRelationRequest creditGrade(String creditGrade) {
        this.creditGrade = creditGrade;
        return this;
    }

    /**
     * 企业信誉品评级
     *
     * @return creditGrade
     **/
    @ApiModelProperty("企业信誉品评级")
    public String getCreditGrade() {
        return creditGrade;
    }

    public void setCreditGrade(String creditGrade) {
        this.creditGrade = creditGrade;
    }

    @JsonIgnore
    public SaveOrUpdateRelationRequest buyerErpName(String buyerErpName) {
        this.buyerErpName = buyerErpName;
        return this;
    }

    /**
     * 买方在erp名称
     *
     * @return buyerErpName
     **/
    @ApiModelProperty("买方在erp名称")
    public String getBuyerErpName() {
        return buyerErpName;
    }

    public void setBuyerErpName(String buyerErpName) {
        this.buyerErpName = buyerErpName;
    }

    @JsonIgnore
    public SaveOrUpdateRelationRequest buyerErpNo(String buyerErpNo) {
        this.buyerErpNo = buyerErpNo;
        return this;
    }

    /**
     * 买方在erp编号
     *
     * @return buyerErpNo
     **/
    @ApiModelProperty("买方在erp编号")
    public String getBuyerErpNo() {
        return buyerErpNo;
    }

    public void setBuyerErpNo(String buyerErpNo) {
        this.buyerErpNo = buyerErpNo;
    }

    @JsonIgnore
    public SaveOrUpdateRelationRequest sellerSrmName(String sellerSrmName) {
        this.sellerSrmName = sellerSrmName;
        return this;
    }

    /**
     * 卖方在srm名称
     *
     * @return sellerSrmName
     **/
    @ApiModelProperty("卖方在srm名称")
    public String getSellerSrmName() {
        return sellerSrmName;
    }

    public void setSellerSrmName(String sellerSrmName) {
        this.sellerSrmName = sellerSrmName;
    }

    @JsonIgnore
    public SaveOrUpdateRelationRequest sellerSrmNo(String sellerSrmNo) {
        this.sellerSrmNo = sellerSrmNo;
        return this;
    }

    /**
     * 卖方在srm编号
     *
     * @return sellerSrmNo
     **/
    @ApiModelProperty("卖方在srm编号")
    public String getSellerSrmNo() {
        return sellerSrmNo;
    }

    public void setSellerSrmNo(String sellerSrmNo) {
        this.sellerSrmNo = sellerSrmNo;
    }

    @JsonIgnore
    public SaveOrUpdateRelationRequest maintainStatus(Integer maintainStatus) {
        this.maintainStatus = maintainStatus;
        return this;
    }

    /**
     * 维护状态
     *
     * @return maintainStatus
     **/
    @ApiModelProperty("维护状态")
    public Integer getMaintainStatus() {
        return maintainStatus;
    }

    public void setMaintainStatus(Integer maintainStatus) {
        this.maintainStatus = maintainStatus;
    }

    @JsonIgnore
    public SaveOrUpdateRelationRequest maintainType(Integer maintainType) {
        this.maintainType = maintainType;
        return this;
    }

    /**
     * 维护类型
     *
     * @return maintainType
     **/
    @ApiModelProperty("维护类型")
    public Integer getMaintainType() {
        return maintainType;
    }

    public void setMaintainType(Integer maintainType) {
        this.maintainType = maintainType;
    }

    @JsonIgnore
    public SaveOrUpdateRelationRequest applicationStatus(Integer applicationStatus) {
        this.applicationStatus = applicationStatus;
        return this;
    }

    /**
     * 申请状态
     *
     * @return applicationStatus
     **/
    @ApiModelProperty("申请状态")
    public Integer getApplicationStatus() {
        return applicationStatus;
    }

    public void setApplicationStatus(Integer applicationStatus) {
        this.applicationStatus = applicationStatus;
    }

    @JsonIgnore
    public SaveOrUpdateRelationRequest enterpriseComment(String enterpriseComment) {
        this.enterpriseComment = enterpriseComment;
        return this;
    }

    /**
     * 企业备注
     *
     * @return enterpriseComment
     **/
    @ApiModelProperty("企业备注")
    public String getEnterpriseComment() {
        return enterpriseComment;
    }

    public void setEnterpriseComment(String enterpriseComment) {
        this.enterpriseComment = enterpriseComment;
    }

    /**
     * No setter or fluent method here checks, trims or normalizes its input. Any text passed in,
     * including an empty string, is stored and sent as it is. An empty string is not null, so
     * NON_NULL still writes it.
     */
    @JsonIgnore
    public SaveOrUpdateRelationRequest enterpriseDepositBank(String enterpriseDepositBank) {
        this.enterpriseDepositBank = enterpriseDepositBank;
        return this;
    }

    /**
     * 企业开户行
     *
     * @return enterpriseDepositBank
     **/
    @ApiModelProperty("企业开户行")
    public String getEnterpriseDepositBank() {
        return enterpriseDepositBank;
    }

    public void setEnterpriseDepositBank(String enterpriseDepositBank) {
        this.enterpriseDepositBank = enterpriseDepositBank;
    }

    @JsonIgnore
    public SaveOrUpdateRelationRequest enterpriseBankAccount(String enterpriseBankAccount) {
        this.enterpriseBankAccount = enterpriseBankAccount;
        return this;
    }

    /**
     * 企业银行账户
     *
     * @return enterpriseBankAccount
     **/
    @ApiModelProperty("企业银行账户")
    public String getEnterpriseBankAccount() {
        return enterpriseBankAccount;
    }

    public void setEnterpriseBankAccount(String enterpriseBankAccount) {
        this.enterpriseBankAccount = enterpriseBankAccount;
    }

    @JsonIgnore
    public SaveOrUpdateRelationRequest enterpriseTel(String enterpriseTel) {
        this.enterpriseTel = enterpriseTel;
        return this;
    }

    /**
     * 企业电话
     *
     * @return enterpriseTel
     **/
    @ApiModelProperty("企业电话")
    public String getEnterpriseTel() {
        return enterpriseTel;
    }

    public void setEnterpriseTel(String enterpriseTel) {
        this.enterpriseTel = enterpriseTel;
    }

    @JsonIgnore
    public SaveOrUpdateRelationRequest enterpriseAddress(String enterpriseAddress) {
        this.enterpriseAddress = enterpriseAddress;
        return this;
    }

    /**
     * 企业地址
     *
     * @return enterpriseAddress
     **/
    @ApiModelProperty("企业地址")
    public String getEnterpriseAddress() {
        return enterpriseAddress;
    }

    public void setEnterpriseAddress(String enterpriseAddress) {
        this.enterpriseAddress = enterpriseAddress;
    }


    /**
     * Two requests are equal when they have the same runtime class and every one of the twenty
     * compared fields matches under Objects.equals, where two nulls count as equal. The getClass
     * check means a subclass instance is never equal to a plain instance, even if all its fields
     * are identical.
     */
    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SaveOrUpdateRelationRequest saveOrUpdateRelationRequest = (SaveOrUpdateRelationRequest) o;
        // The && chain stops at the first field that differs, so the order of the fields affects
        // only how much work is done, not the result.
        return Objects.equals(this.id, saveOrUpdateRelationRequest.id) &&
                Objects.equals(this.purchaserName, saveOrUpdateRelationRequest.purchaserName) &&
                Objects.equals(this.purchaserTaxNo, saveOrUpdateRelationRequest.purchaserTaxNo) &&
                Objects.equals(this.purchaserNo, saveOrUpdateRelationRequest.purchaserNo) &&
                Objects.equals(this.sellerName, saveOrUpdateRelationRequest.sellerName) &&
                Objects.equals(this.sellerTaxNo, saveOrUpdateRelationRequest.sellerTaxNo) &&
                Objects.equals(this.sellerNo, saveOrUpdateRelationRequest.sellerNo) &&
                Objects.equals(this.creditGrade, saveOrUpdateRelationRequest.creditGrade) &&
                Objects.equals(this.buyerErpName, saveOrUpdateRelationRequest.buyerErpName) &&
                Objects.equals(this.buyerErpNo, saveOrUpdateRelationRequest.buyerErpNo) &&
                Objects.equals(this.sellerSrmName, saveOrUpdateRelationRequest.sellerSrmName) &&
                Objects.equals(this.sellerSrmNo, saveOrUpdateRelationRequest.sellerSrmNo) &&
                Objects.equals(this.maintainStatus, saveOrUpdateRelationRequest.maintainStatus) &&
                Objects.equals(this.maintainType, saveOrUpdateRelationRequest.maintainType) &&
                Objects.equals(this.applicationStatus, saveOrUpdateRelationRequest.applicationStatus) &&
                Objects.equals(this.enterpriseComment, saveOrUpdateRelationRequest.enterpriseComment) &&
                Objects.equals(this.enterpriseDepositBank, saveOrUpdateRelationRequest.enterpriseDepositBank) &&
                Objects.equals(this.enterpriseBankAccount, saveOrUpdateRelationRequest.enterpriseBankAccount) &&
                Objects.equals(this.enterpriseTel, saveOrUpdateRelationRequest.enterpriseTel) &&
                Objects.equals(this.enterpriseAddress, saveOrUpdateRelationRequest.enterpriseAddress);
    }

    /**
     * Hashes exactly the fields that equals compares, which keeps equal requests on equal hash
     * codes as HashMap and HashSet require. A field added to equals has to be added here too, or
     * equal objects could land in different buckets.
     */
    @Override
    public int hashCode() {
        // Objects.hash puts the values into an array, starts from 1, and for each value multiplies
        // the running result by 31 and adds the value's hash, with a null counting as 0. A request
        // with every field null therefore still gets one fixed hash.
        return Objects.hash(id, purchaserName, purchaserTaxNo, purchaserNo, sellerName, sellerTaxNo, sellerNo, creditGrade, buyerErpName, buyerErpNo, sellerSrmName, sellerSrmNo, maintainStatus, maintainType, applicationStatus, enterpriseComment, enterpriseDepositBank, enterpriseBankAccount, enterpriseTel, enterpriseAddress);
    }

    /**
     * Builds a multi-line debug view: a header line, one indented "name: value" line per field,
     * then a closing brace. For id 7 and purchaserName "A", the output begins "class
     * SaveOrUpdateRelationRequest {", then "    id: 7", then "    purchaserName: A". Unset fields
     * print as null.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class SaveOrUpdateRelationRequest {\n");

        // Each value goes through toIndentedString so that a value containing line breaks stays
        // indented inside the block instead of starting at column zero.
        sb.append("    id: ").append(toIndentedString(id)).append("\n");
        sb.append("    purchaserName: ").append(toIndentedString(purchaserName)).append("\n");
        sb.append("    purchaserTaxNo: ").append(toIndentedString(purchaserTaxNo)).append("\n");
        sb.append("    purchaserNo: ").append(toIndentedString(purchaserNo)).append("\n");
        sb.append("    sellerName: ").append(toIndentedString(sellerName)).append("\n");
        sb.append("    sellerTaxNo: ").append(toIndentedString(sellerTaxNo)).append("\n");
        sb.append("    sellerNo: ").append(toIndentedString(sellerNo)).append("\n");
        sb.append("    creditGrade: ").append(toIndentedString(creditGrade)).append("\n");
        sb.append("    buyerErpName: ").append(toIndentedString(buyerErpName)).append("\n");
        sb.append("    buyerErpNo: ").append(toIndentedString(buyerErpNo)).append("\n");
        sb.append("    sellerSrmName: ").append(toIndentedString(sellerSrmName)).append("\n");
        sb.append("    sellerSrmNo: ").append(toIndentedString(sellerSrmNo)).append("\n");
        sb.append("    maintainStatus: ").append(toIndentedString(maintainStatus)).append("\n");
        sb.append("    maintainType: ").append(toIndentedString(maintainType)).append("\n");
        sb.append("    applicationStatus: ").append(toIndentedString(applicationStatus)).append("\n");
        sb.append("    enterpriseComment: ").append(toIndentedString(enterpriseComment)).append("\n");
        sb.append("    enterpriseDepositBank: ").append(toIndentedString(enterpriseDepositBank)).append("\n");
        sb.append("    enterpriseBankAccount: ").append(toIndentedString(enterpriseBankAccount)).append("\n");
        sb.append("    enterpriseTel: ").append(toIndentedString(enterpriseTel)).append("\n");
        sb.append("    enterpriseAddress: ").append(toIndentedString(enterpriseAddress)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        // A null field prints as the text null, which avoids calling toString() on null and
        // throwing.
        if (o == null) {
            return "null";
        }
        // Example: the value "line1\nline2" becomes "line1\n    line2", so its second line lines
        // up under the field's four-space indent. Only \n is replaced; a \r before it is kept.
        return o.toString().replace("\n", "\n    ");
    }

}
