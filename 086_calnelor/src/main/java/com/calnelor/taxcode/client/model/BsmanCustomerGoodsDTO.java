/*
 * Mutable holder for thirteen nullable values describing an enterprise (ids, name, tax number, web
 * address, status code, bank, phone and address details, group and relative ids), exchanged as
 * JSON. Jackson maps each field by its @JsonProperty key, and the NON_NULL rule drops null fields
 * when writing, so a partly filled object sends only the keys that were set. Values can be written
 * through bean setters or through same-named fluent methods that return this, and read through
 * getters that Swagger documents. equals, hashCode and toString each list all thirteen fields in
 * the same order, so a field change has to be made in each of them.
 */
package com.calnelor.taxcode.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * 查询客户关系
 */
@ApiModel(description = "查询客户关系")
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class BsmanCustomerGoodsDTO {

  /**
   * Starts null like every field here; nothing assigns defaults, so a new instance serializes as
   * an empty object.
   */
  @JsonProperty("id")
  private Long id = null;

  @JsonProperty("enterpriseId")
  private Long enterpriseId = null;

  @JsonProperty("enterpriseName")
  private String enterpriseName = null;

  /**
   * The JSON key is this exact string, enterpriseIndentify; payload keys must match it to bind,
   * whatever the Java field is called.
   */
  @JsonProperty("enterpriseIndentify")
  private String enterpriseIndentify = null;

  @JsonProperty("enterpriseUrl")
  private String enterpriseUrl = null;

  /**
   * Boxed Integer, so "not set" (null, omitted from JSON) stays distinct from 0; no range check is
   * made, so any integer passes through unchanged.
   */
  @JsonProperty("status")
  private Integer status = null;

  @JsonProperty("enterpriseComment")
  private String enterpriseComment = null;

  @JsonProperty("enterpriseDepositBank")
  private String enterpriseDepositBank = null;

  /**
   * Plain String: no format or length check is applied on set or get, and toString prints it in
   * full.
   */
  @JsonProperty("enterpriseBankAccount")
  private String enterpriseBankAccount = null;

  @JsonProperty("enterpriseTel")
  private String enterpriseTel = null;

  @JsonProperty("enterpriseAddress")
  private String enterpriseAddress = null;

  @JsonProperty("groupId")
  private Long groupId = null;

  @JsonProperty("enterpriseRelativeId")
  private Long enterpriseRelativeId = null;

  @JsonIgnore
  public BsmanCustomerGoodsDTO id(Long id) {
    this.id = id;
    return this;
  }

   /**
   * 主键id
   * @return id
  **/
  @ApiModelProperty(value = "主键id")
  public Long getId() {
    // Returns null when id was never set, so unboxing the result into a long would throw a
    // NullPointerException.
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  @JsonIgnore
  public BsmanCustomerGoodsDTO enterpriseId(Long enterpriseId) {
    this.enterpriseId = enterpriseId;
    return this;
  }

   /**
   * 企业ID
   * @return enterpriseId
  **/
  @ApiModelProperty(value = "企业ID")
  public Long getEnterpriseId() {
    return enterpriseId;
  }

  public void setEnterpriseId(Long enterpriseId) {
    this.enterpriseId = enterpriseId;
  }

  @JsonIgnore
  public BsmanCustomerGoodsDTO enterpriseName(String enterpriseName) {
    this.enterpriseName = enterpriseName;
    return this;
  }

   /**
   * 企业名称
   * @return enterpriseName
  **/
  @ApiModelProperty(value = "企业名称")
  public String getEnterpriseName() {
    return enterpriseName;
  }

  public void setEnterpriseName(String enterpriseName) {
    this.enterpriseName = enterpriseName;
  }

  @JsonIgnore
  public BsmanCustomerGoodsDTO enterpriseIndentify(String enterpriseIndentify) {
    this.enterpriseIndentify = enterpriseIndentify;
    return this;
  }

   /**
   * 企业税号
   * @return enterpriseIndentify
  **/
  @ApiModelProperty(value = "企业税号")
  public String getEnterpriseIndentify() {
    return enterpriseIndentify;
  }

  public void setEnterpriseIndentify(String enterpriseIndentify) {
    this.enterpriseIndentify = enterpriseIndentify;
  }

  @JsonIgnore
  public BsmanCustomerGoodsDTO enterpriseUrl(String enterpriseUrl) {
    this.enterpriseUrl = enterpriseUrl;
    return this;
  }

   /**
   * 企业网址
   * @return enterpriseUrl
  **/
  @ApiModelProperty(value = "企业网址")
  public String getEnterpriseUrl() {
    return enterpriseUrl;
  }

  public void setEnterpriseUrl(String enterpriseUrl) {
    this.enterpriseUrl = enterpriseUrl;
  }

  /**
   * Stores the code as given; this and setStatus behave alike and both allow null.
   */
  @JsonIgnore
  public BsmanCustomerGoodsDTO status(Integer status) {
    this.status = status;
    return this;
  }

   /**
   * 状态（0正常，1删除）
   * @return status
  **/
  @ApiModelProperty(value = "状态（0正常，1删除）")
  public Integer getStatus() {
    return status;
  }

  /**
   * Setting null here makes the status key disappear from the serialized output rather than appear
   * as null.
   */
  public void setStatus(Integer status) {
    this.status = status;
  }

  @JsonIgnore
  public BsmanCustomerGoodsDTO enterpriseComment(String enterpriseComment) {
    this.enterpriseComment = enterpriseComment;
    return this;
  }

   /**
   * 企业备注
   * @return enterpriseComment
  **/
  @ApiModelProperty(value = "企业备注")
  public String getEnterpriseComment() {
    return enterpriseComment;
  }

  public void setEnterpriseComment(String enterpriseComment) {
    this.enterpriseComment = enterpriseComment;
  }

  @JsonIgnore
  public BsmanCustomerGoodsDTO enterpriseDepositBank(String enterpriseDepositBank) {
    this.enterpriseDepositBank = enterpriseDepositBank;
    return this;
  }

   /**
   * 企业开户行
   * @return enterpriseDepositBank
  **/
  @ApiModelProperty(value = "企业开户行")
  public String getEnterpriseDepositBank() {
    return enterpriseDepositBank;
  }

  public void setEnterpriseDepositBank(String enterpriseDepositBank) {
    this.enterpriseDepositBank = enterpriseDepositBank;
  }

  @JsonIgnore
  public BsmanCustomerGoodsDTO enterpriseBankAccount(String enterpriseBankAccount) {
    this.enterpriseBankAccount = enterpriseBankAccount;
    return this;
  }

   /**
   * 企业银行账户
   * @return enterpriseBankAccount
  **/
  @ApiModelProperty(value = "企业银行账户")
  public String getEnterpriseBankAccount() {
    return enterpriseBankAccount;
  }

  public void setEnterpriseBankAccount(String enterpriseBankAccount) {
    this.enterpriseBankAccount = enterpriseBankAccount;
  }

  @JsonIgnore
  public BsmanCustomerGoodsDTO enterpriseTel(String enterpriseTel) {
    this.enterpriseTel = enterpriseTel;
    return this;
  }

   /**
   * 企业电话
   * @return enterpriseTel
  **/
  @ApiModelProperty(value = "企业电话")
  public String getEnterpriseTel() {
    return enterpriseTel;
  }

  public void setEnterpriseTel(String enterpriseTel) {
    this.enterpriseTel = enterpriseTel;
  }

  @JsonIgnore
  public BsmanCustomerGoodsDTO enterpriseAddress(String enterpriseAddress) {
    this.enterpriseAddress = enterpriseAddress;
    return this;
  }

   /**
   * 企业地址
   * @return enterpriseAddress
  **/
  @ApiModelProperty(value = "企业地址")
  public String getEnterpriseAddress() {
    return enterpriseAddress;
  }

  public void setEnterpriseAddress(String enterpriseAddress) {
    this.enterpriseAddress = enterpriseAddress;
  }

  @JsonIgnore
  public BsmanCustomerGoodsDTO groupId(Long groupId) {
    this.groupId = groupId;
    return this;
  }

   /**
   * groupId
   * @return groupId
  **/
  @ApiModelProperty(value = "groupId")
  public Long getGroupId() {
    return groupId;
  }

  public void setGroupId(Long groupId) {
    this.groupId = groupId;
  }

  @JsonIgnore
  public BsmanCustomerGoodsDTO enterpriseRelativeId(Long enterpriseRelativeId) {
    this.enterpriseRelativeId = enterpriseRelativeId;
    return this;
  }

   /**
   * 角色Id
   * @return enterpriseRelativeId
  **/
  @ApiModelProperty(value = "角色Id")
  public Long getEnterpriseRelativeId() {
    return enterpriseRelativeId;
  }

  public void setEnterpriseRelativeId(Long enterpriseRelativeId) {
    this.enterpriseRelativeId = enterpriseRelativeId;
  }


  /**
   * Value equality across all thirteen fields; an instance read from JSON equals a hand-built one
   * whenever every field holds equal values.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // A null argument or any other runtime class, including a subclass, gives false before any
    // field is read.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    BsmanCustomerGoodsDTO bsmanCustomerGoodsDTO = (BsmanCustomerGoodsDTO) o;
    // Nulls on both sides count as equal, but null against a value does not, e.g. two objects
    // differing only in status, null versus 0, are unequal because Objects.equals(null, 0) is
    // false.
    return Objects.equals(this.id, bsmanCustomerGoodsDTO.id) &&
        Objects.equals(this.enterpriseId, bsmanCustomerGoodsDTO.enterpriseId) &&
        Objects.equals(this.enterpriseName, bsmanCustomerGoodsDTO.enterpriseName) &&
        Objects.equals(this.enterpriseIndentify, bsmanCustomerGoodsDTO.enterpriseIndentify) &&
        Objects.equals(this.enterpriseUrl, bsmanCustomerGoodsDTO.enterpriseUrl) &&
        Objects.equals(this.status, bsmanCustomerGoodsDTO.status) &&
        Objects.equals(this.enterpriseComment, bsmanCustomerGoodsDTO.enterpriseComment) &&
        Objects.equals(this.enterpriseDepositBank, bsmanCustomerGoodsDTO.enterpriseDepositBank) &&
        Objects.equals(this.enterpriseBankAccount, bsmanCustomerGoodsDTO.enterpriseBankAccount) &&
        Objects.equals(this.enterpriseTel, bsmanCustomerGoodsDTO.enterpriseTel) &&
        Objects.equals(this.enterpriseAddress, bsmanCustomerGoodsDTO.enterpriseAddress) &&
        Objects.equals(this.groupId, bsmanCustomerGoodsDTO.groupId) &&
        Objects.equals(this.enterpriseRelativeId, bsmanCustomerGoodsDTO.enterpriseRelativeId);
  }

  /**
   * Uses the same field set as equals, so equal instances hash alike; mutating a field of an
   * instance stored in a hash collection leaves it unreachable by lookup.
   */
  @Override
  public int hashCode() {
    return Objects.hash(id, enterpriseId, enterpriseName, enterpriseIndentify, enterpriseUrl, status, enterpriseComment, enterpriseDepositBank, enterpriseBankAccount, enterpriseTel, enterpriseAddress, groupId, enterpriseRelativeId);
  }

  /**
   * Produces a header line, one four-space-indented "name: value" line per field in declaration
   * order and a closing brace, meant for logs and debugging rather than parsing.
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class BsmanCustomerGoodsDTO {\n");
    
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    enterpriseId: ").append(toIndentedString(enterpriseId)).append("\n");
    sb.append("    enterpriseName: ").append(toIndentedString(enterpriseName)).append("\n");
    sb.append("    enterpriseIndentify: ").append(toIndentedString(enterpriseIndentify)).append("\n");
    sb.append("    enterpriseUrl: ").append(toIndentedString(enterpriseUrl)).append("\n");
    sb.append("    status: ").append(toIndentedString(status)).append("\n");
    sb.append("    enterpriseComment: ").append(toIndentedString(enterpriseComment)).append("\n");
    sb.append("    enterpriseDepositBank: ").append(toIndentedString(enterpriseDepositBank)).append("\n");
    sb.append("    enterpriseBankAccount: ").append(toIndentedString(enterpriseBankAccount)).append("\n");
    sb.append("    enterpriseTel: ").append(toIndentedString(enterpriseTel)).append("\n");
    sb.append("    enterpriseAddress: ").append(toIndentedString(enterpriseAddress)).append("\n");
    sb.append("    groupId: ").append(toIndentedString(groupId)).append("\n");
    sb.append("    enterpriseRelativeId: ").append(toIndentedString(enterpriseRelativeId)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Null fields render as the text null, so toString works on a partly filled instance.
    if (o == null) {
      return "null";
    }
    // Pushes every embedded line break four spaces in, so "x\ny" becomes "x\n    y" and stays
    // aligned under its label.
    return o.toString().replace("\n", "\n    ");
  }

}
