/*
 * Carries one retail enterprise record as a Jackson-mapped bean whose twelve fields all start as
 * null. Because of `@JsonInclude(NON_NULL)`, any field still null is left out of the serialized
 * JSON. Each field has three ways in or out: a chaining setter that returns `this`, a getter
 * carrying the Swagger description, and a plain void setter. `equals` and `hashCode` both cover
 * all twelve fields. `toString` prints one indented line per field through `toIndentedString`.
 */
package com.calnelor.taxcode.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * 查询零售商企业返回的实体类
 */

@ApiModel(description = "null")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class RetailEnterpriseExtDTO   {
  /**
   * The surrogate key of this record, kept apart from `enterpriseId` below; an unset value stays
   * null and so is dropped from the JSON output.
   */
  @JsonProperty("id")
  private Long id = null;

  @JsonProperty("enterpriseId")
  private Long enterpriseId = null;

  @JsonProperty("enterpriseName")
  private String enterpriseName = null;

  /**
   * The JSON key is bound to this exact spelling, so renaming the field or its annotation changes
   * the name that other JSON producers and consumers must use for the tax number.
   */
  @JsonProperty("enterpriseIndentify")
  private String enterpriseIndentify = null;

  @JsonProperty("enterpriseUrl")
  private String enterpriseUrl = null;

  /**
   * Boxed `Integer`, so a missing status stays null and is omitted from output instead of being
   * read as 0, which the getter documents as a normal record.
   */
  @JsonProperty("status")
  private Integer status = null;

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
   * Typed `Long` here, while `RetailGoodsModel` keeps `groupId` as a `String`, so moving the value
   * between the two needs a conversion.
   */
  @JsonProperty("groupId")
  private Long groupId = null;

  @JsonIgnore
  public RetailEnterpriseExtDTO id(Long id) {
    this.id = id;
    return this;
  }

   /**
   * 主键id
   * @return id
  **/
  @ApiModelProperty("主键id")
  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  @JsonIgnore
  public RetailEnterpriseExtDTO enterpriseId(Long enterpriseId) {
    this.enterpriseId = enterpriseId;
    return this;
  }

   /**
   * 企业ID
   * @return enterpriseId
  **/
  @ApiModelProperty("企业ID")
  public Long getEnterpriseId() {
    return enterpriseId;
  }

  public void setEnterpriseId(Long enterpriseId) {
    this.enterpriseId = enterpriseId;
  }

  @JsonIgnore
  public RetailEnterpriseExtDTO enterpriseName(String enterpriseName) {
    this.enterpriseName = enterpriseName;
    return this;
  }

   /**
   * 企业名称
   * @return enterpriseName
  **/
  @ApiModelProperty("企业名称")
  public String getEnterpriseName() {
    return enterpriseName;
  }

  public void setEnterpriseName(String enterpriseName) {
    this.enterpriseName = enterpriseName;
  }

  @JsonIgnore
  public RetailEnterpriseExtDTO enterpriseIndentify(String enterpriseIndentify) {
    this.enterpriseIndentify = enterpriseIndentify;
    return this;
  }

   /**
   * 企业税号
   * @return enterpriseIndentify
  **/
  @ApiModelProperty("企业税号")
  public String getEnterpriseIndentify() {
    return enterpriseIndentify;
  }

  public void setEnterpriseIndentify(String enterpriseIndentify) {
    this.enterpriseIndentify = enterpriseIndentify;
  }

  @JsonIgnore
  public RetailEnterpriseExtDTO enterpriseUrl(String enterpriseUrl) {
    this.enterpriseUrl = enterpriseUrl;
    return this;
  }

   /**
   * 企业网址
   * @return enterpriseUrl
  **/
  @ApiModelProperty("企业网址")
  public String getEnterpriseUrl() {
    return enterpriseUrl;
  }

  public void setEnterpriseUrl(String enterpriseUrl) {
    this.enterpriseUrl = enterpriseUrl;
  }

  /**
   * Chaining setter for `status`; like the plain setter, it does no range check, so values other
   * than the documented 0 and 1 are stored as given.
   */
  @JsonIgnore
  public RetailEnterpriseExtDTO status(Integer status) {
    this.status = status;
    return this;
  }

   /**
   * 状态（0正常，1删除）
   * @return status
  **/
  @ApiModelProperty("状态（0正常，1删除）")
  public Integer getStatus() {
    return status;
  }

  public void setStatus(Integer status) {
    this.status = status;
  }

  @JsonIgnore
  public RetailEnterpriseExtDTO enterpriseComment(String enterpriseComment) {
    this.enterpriseComment = enterpriseComment;
    return this;
  }

   /**
   * 企业备注
   * @return enterpriseComment
  **/
  @ApiModelProperty("企业备注")
  public String getEnterpriseComment() {
    return enterpriseComment;
  }

  public void setEnterpriseComment(String enterpriseComment) {
    this.enterpriseComment = enterpriseComment;
  }

  @JsonIgnore
  public RetailEnterpriseExtDTO enterpriseDepositBank(String enterpriseDepositBank) {
    this.enterpriseDepositBank = enterpriseDepositBank;
    return this;
  }

   /**
   * 企业开户行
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
  public RetailEnterpriseExtDTO enterpriseBankAccount(String enterpriseBankAccount) {
    this.enterpriseBankAccount = enterpriseBankAccount;
    return this;
  }

   /**
   * 企业银行账户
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
  public RetailEnterpriseExtDTO enterpriseTel(String enterpriseTel) {
    this.enterpriseTel = enterpriseTel;
    return this;
  }

   /**
   * 企业电话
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
  public RetailEnterpriseExtDTO enterpriseAddress(String enterpriseAddress) {
    this.enterpriseAddress = enterpriseAddress;
    return this;
  }

   /**
   * 企业地址
   * @return enterpriseAddress
  **/
  @ApiModelProperty("企业地址")
  public String getEnterpriseAddress() {
    return enterpriseAddress;
  }

  public void setEnterpriseAddress(String enterpriseAddress) {
    this.enterpriseAddress = enterpriseAddress;
  }

  @JsonIgnore
  public RetailEnterpriseExtDTO groupId(Long groupId) {
    this.groupId = groupId;
    return this;
  }

   /**
   * groupId
   * @return groupId
  **/
  @ApiModelProperty("groupId")
  public Long getGroupId() {
    return groupId;
  }

  public void setGroupId(Long groupId) {
    this.groupId = groupId;
  }


  /**
   * Uses `getClass()` rather than `instanceof`, so an instance of a subclass never equals an
   * instance of this class. The twelve fields are compared with `Objects.equals`, so two null
   * fields count as equal.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    RetailEnterpriseExtDTO retailEnterpriseExtDTO = (RetailEnterpriseExtDTO) o;
    // Stops at the first field that differs; a field added to the class must be added here and in
    // `hashCode`, or equal objects could hash differently.
    return Objects.equals(this.id, retailEnterpriseExtDTO.id) &&
        Objects.equals(this.enterpriseId, retailEnterpriseExtDTO.enterpriseId) &&
        Objects.equals(this.enterpriseName, retailEnterpriseExtDTO.enterpriseName) &&
        Objects.equals(this.enterpriseIndentify, retailEnterpriseExtDTO.enterpriseIndentify) &&
        Objects.equals(this.enterpriseUrl, retailEnterpriseExtDTO.enterpriseUrl) &&
        Objects.equals(this.status, retailEnterpriseExtDTO.status) &&
        Objects.equals(this.enterpriseComment, retailEnterpriseExtDTO.enterpriseComment) &&
        Objects.equals(this.enterpriseDepositBank, retailEnterpriseExtDTO.enterpriseDepositBank) &&
        Objects.equals(this.enterpriseBankAccount, retailEnterpriseExtDTO.enterpriseBankAccount) &&
        Objects.equals(this.enterpriseTel, retailEnterpriseExtDTO.enterpriseTel) &&
        Objects.equals(this.enterpriseAddress, retailEnterpriseExtDTO.enterpriseAddress) &&
        Objects.equals(this.groupId, retailEnterpriseExtDTO.groupId);
  }

  /**
   * Hashes the same twelve fields that `equals` compares, so objects that are equal always produce
   * the same hash code.
   */
  @Override
  public int hashCode() {
    return Objects.hash(id, enterpriseId, enterpriseName, enterpriseIndentify, enterpriseUrl, status, enterpriseComment, enterpriseDepositBank, enterpriseBankAccount, enterpriseTel, enterpriseAddress, groupId);
  }


  /**
   * Builds a block that opens with the class name, followed by one four-space-indented `name:
   * value` line per field, and closes with a brace; unset fields print as the text `null`.
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class RetailEnterpriseExtDTO {\n");
    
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
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Returns the literal text `null` instead of calling `toString` on a null value, which would
    // throw.
    if (o == null) {
      return "null";
    }
    // Pushes every line after the first four spaces to the right, so a value `"a\nb"` becomes
    // `"a\n    b"` and lines the second line up under the field.
    return o.toString().replace("\n", "\n    ");
  }

}
