/*
 * Carries eleven nullable values between Java and JSON, one private field each, and no method
 * validates or converts a value. Each field is written by a chainable method that assigns and
 * returns this or by a void setter, and read by a getter that also carries the Swagger
 * description. Jackson binds each field to its @JsonProperty key, which is the field name as
 * written. The class-level NON_NULL rule drops any field that is still null. equals, hashCode and
 * toString each walk the same eleven fields, so a new field has to be added to all three to keep
 * them in step.
 */
package com.calnelor.phoenix.retail.taxcode.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

@ApiModel(description = "null")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class GetBsBuyerListDTO {
    @JsonProperty("id")
    private Long id = null;

    @JsonProperty("retailCbsId")
    private Long retailCbsId = null;

    @JsonProperty("retailCbsName")
    private String retailCbsName = null;

    @JsonProperty("retailCbsIndentify")
    private String retailCbsIndentify = null;

    @JsonProperty("retailCbsCredit")
    private String retailCbsCredit = null;

    /**
     * Held as a Long, so the JSON value for this key must fit in a long; Jackson fails to bind a
     * number beyond that range.
     */
    @JsonProperty("retailCbsVendorNo")
    private Long retailCbsVendorNo = null;

    @JsonProperty("retailCbsVendorId")
    private Long retailCbsVendorId = null;

    @JsonProperty("retailCbsErpVendorName")
    private String retailCbsErpVendorName = null;

    @JsonProperty("retailCbsErpVendorNo")
    private Long retailCbsErpVendorNo = null;

    @JsonProperty("retailCbsSrmVendorName")
    private String retailCbsSrmVendorName = null;

    @JsonProperty("retailBsmanIndetify")
    private String retailBsmanIndetify = null;


   /**
   * 主键id
   */
  @JsonIgnore
  public GetBsBuyerListDTO id(Long id) {
    this.id = id;
    // Returning this lets calls chain, e.g. new GetBsBuyerListDTO().id(1L).retailCbsId(2L). Every
    // chainable method below follows the same pattern, and @JsonIgnore keeps Jackson from treating
    // it as a property accessor.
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
    // Same assignment as id(Long), but in the void JavaBean setter form; both paths write the one
    // field, so the last call wins.
    this.id = id;
  }

   /**
   * 客户id（关联id)
   */
  @JsonIgnore
  public GetBsBuyerListDTO retailCbsId(Long retailCbsId) {
    this.retailCbsId = retailCbsId;
    return this;
  }

  
  /**
   * 客户id（关联id)
   * @return retailCbsId
  **/
  @ApiModelProperty("客户id（关联id)")
  public Long getRetailCbsId() {
    return retailCbsId;
  }

  public void setRetailCbsId(Long retailCbsId) {
    this.retailCbsId = retailCbsId;
  }

   /**
   * 客户名称
   */
  @JsonIgnore
  public GetBsBuyerListDTO retailCbsName(String retailCbsName) {
    this.retailCbsName = retailCbsName;
    return this;
  }

  
  /**
   * 客户名称
   * @return retailCbsName
  **/
  @ApiModelProperty("客户名称")
  public String getRetailCbsName() {
    return retailCbsName;
  }

  public void setRetailCbsName(String retailCbsName) {
    this.retailCbsName = retailCbsName;
  }

   /**
   * 客户名称
   */
  @JsonIgnore
  public GetBsBuyerListDTO retailCbsIndentify(String retailCbsIndentify) {
    this.retailCbsIndentify = retailCbsIndentify;
    return this;
  }

  
  /**
   * 客户名称
   * @return retailCbsIndentify
  **/
  @ApiModelProperty("客户名称")
  public String getRetailCbsIndentify() {
    return retailCbsIndentify;
  }

  public void setRetailCbsIndentify(String retailCbsIndentify) {
    this.retailCbsIndentify = retailCbsIndentify;
  }

   /**
   * 客户信誉评级
   */
  @JsonIgnore
  public GetBsBuyerListDTO retailCbsCredit(String retailCbsCredit) {
    this.retailCbsCredit = retailCbsCredit;
    return this;
  }

  
  /**
   * 客户信誉评级
   * @return retailCbsCredit
  **/
  @ApiModelProperty("客户信誉评级")
  public String getRetailCbsCredit() {
    return retailCbsCredit;
  }

  public void setRetailCbsCredit(String retailCbsCredit) {
    this.retailCbsCredit = retailCbsCredit;
  }

   /**
   * 卖方在买方系统编号
   */
  @JsonIgnore
  public GetBsBuyerListDTO retailCbsVendorNo(Long retailCbsVendorNo) {
    this.retailCbsVendorNo = retailCbsVendorNo;
    return this;
  }

  
  /**
   * 卖方在买方系统编号
   * @return retailCbsVendorNo
  **/
  @ApiModelProperty("卖方在买方系统编号")
  public Long getRetailCbsVendorNo() {
    return retailCbsVendorNo;
  }

  public void setRetailCbsVendorNo(Long retailCbsVendorNo) {
    this.retailCbsVendorNo = retailCbsVendorNo;
  }

   /**
   * 客户id
   */
  @JsonIgnore
  public GetBsBuyerListDTO retailCbsVendorId(Long retailCbsVendorId) {
    this.retailCbsVendorId = retailCbsVendorId;
    return this;
  }

  
  /**
   * 客户id
   * @return retailCbsVendorId
  **/
  @ApiModelProperty("客户id")
  public Long getRetailCbsVendorId() {
    return retailCbsVendorId;
  }

  public void setRetailCbsVendorId(Long retailCbsVendorId) {
    this.retailCbsVendorId = retailCbsVendorId;
  }

   /**
   * erp购方名称
   */
  @JsonIgnore
  public GetBsBuyerListDTO retailCbsErpVendorName(String retailCbsErpVendorName) {
    this.retailCbsErpVendorName = retailCbsErpVendorName;
    return this;
  }

  
  /**
   * erp购方名称
   * @return retailCbsErpVendorName
  **/
  @ApiModelProperty("erp购方名称")
  public String getRetailCbsErpVendorName() {
    return retailCbsErpVendorName;
  }

  public void setRetailCbsErpVendorName(String retailCbsErpVendorName) {
    this.retailCbsErpVendorName = retailCbsErpVendorName;
  }

   /**
   * erp购方编号
   */
  @JsonIgnore
  public GetBsBuyerListDTO retailCbsErpVendorNo(Long retailCbsErpVendorNo) {
    this.retailCbsErpVendorNo = retailCbsErpVendorNo;
    return this;
  }

  
  /**
   * erp购方编号
   * @return retailCbsErpVendorNo
  **/
  @ApiModelProperty("erp购方编号")
  public Long getRetailCbsErpVendorNo() {
    return retailCbsErpVendorNo;
  }

  public void setRetailCbsErpVendorNo(Long retailCbsErpVendorNo) {
    this.retailCbsErpVendorNo = retailCbsErpVendorNo;
  }

   /**
   * srm供方名称
   */
  @JsonIgnore
  public GetBsBuyerListDTO retailCbsSrmVendorName(String retailCbsSrmVendorName) {
    this.retailCbsSrmVendorName = retailCbsSrmVendorName;
    return this;
  }

  
  /**
   * srm供方名称
   * @return retailCbsSrmVendorName
  **/
  @ApiModelProperty("srm供方名称")
  public String getRetailCbsSrmVendorName() {
    return retailCbsSrmVendorName;
  }

  public void setRetailCbsSrmVendorName(String retailCbsSrmVendorName) {
    this.retailCbsSrmVendorName = retailCbsSrmVendorName;
  }

   /**
   * 纳税人识别号
   */
  @JsonIgnore
  public GetBsBuyerListDTO retailBsmanIndetify(String retailBsmanIndetify) {
    this.retailBsmanIndetify = retailBsmanIndetify;
    return this;
  }

  
  /**
   * 纳税人识别号
   * @return retailBsmanIndetify
  **/
  @ApiModelProperty("纳税人识别号")
  public String getRetailBsmanIndetify() {
    return retailBsmanIndetify;
  }

  public void setRetailBsmanIndetify(String retailBsmanIndetify) {
    this.retailBsmanIndetify = retailBsmanIndetify;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // A null argument or any other runtime class gives false. Comparing getClass instead of using
    // instanceof means a subclass instance never equals a GetBsBuyerListDTO, even with identical
    // values.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    GetBsBuyerListDTO getBsBuyerListDTO = (GetBsBuyerListDTO) o;
    // Objects.equals is null-safe and counts two nulls as equal, so two objects with nothing set
    // are equal; the && chain stops at the first field that differs.
    return Objects.equals(this.id, getBsBuyerListDTO.id) &&
        Objects.equals(this.retailCbsId, getBsBuyerListDTO.retailCbsId) &&
        Objects.equals(this.retailCbsName, getBsBuyerListDTO.retailCbsName) &&
        Objects.equals(this.retailCbsIndentify, getBsBuyerListDTO.retailCbsIndentify) &&
        Objects.equals(this.retailCbsCredit, getBsBuyerListDTO.retailCbsCredit) &&
        Objects.equals(this.retailCbsVendorNo, getBsBuyerListDTO.retailCbsVendorNo) &&
        Objects.equals(this.retailCbsVendorId, getBsBuyerListDTO.retailCbsVendorId) &&
        Objects.equals(this.retailCbsErpVendorName, getBsBuyerListDTO.retailCbsErpVendorName) &&
        Objects.equals(this.retailCbsErpVendorNo, getBsBuyerListDTO.retailCbsErpVendorNo) &&
        Objects.equals(this.retailCbsSrmVendorName, getBsBuyerListDTO.retailCbsSrmVendorName) &&
        Objects.equals(this.retailBsmanIndetify, getBsBuyerListDTO.retailBsmanIndetify);
  }

  @Override
  public int hashCode() {
    // Hashes the same eleven fields that equals compares, so equal objects get equal hashes. Every
    // field is mutable, so changing one after the object goes into a HashSet or becomes a HashMap
    // key changes its hash and the lookup misses it.
    return Objects.hash(id, retailCbsId, retailCbsName, retailCbsIndentify, retailCbsCredit, retailCbsVendorNo, retailCbsVendorId, retailCbsErpVendorName, retailCbsErpVendorNo, retailCbsSrmVendorName, retailBsmanIndetify);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    // Builds one header line, then one "    name: value" line per field in declaration order, then
    // a closing brace. With only id set to 7, the output shows id: 7 and the text null for the
    // other ten fields.
    sb.append("class GetBsBuyerListDTO {\n");
    
    // String values print without quotes, so a field holding the text "null" looks the same as an
    // unset one.
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    retailCbsId: ").append(toIndentedString(retailCbsId)).append("\n");
    sb.append("    retailCbsName: ").append(toIndentedString(retailCbsName)).append("\n");
    sb.append("    retailCbsIndentify: ").append(toIndentedString(retailCbsIndentify)).append("\n");
    sb.append("    retailCbsCredit: ").append(toIndentedString(retailCbsCredit)).append("\n");
    sb.append("    retailCbsVendorNo: ").append(toIndentedString(retailCbsVendorNo)).append("\n");
    sb.append("    retailCbsVendorId: ").append(toIndentedString(retailCbsVendorId)).append("\n");
    sb.append("    retailCbsErpVendorName: ").append(toIndentedString(retailCbsErpVendorName)).append("\n");
    sb.append("    retailCbsErpVendorNo: ").append(toIndentedString(retailCbsErpVendorNo)).append("\n");
    sb.append("    retailCbsSrmVendorName: ").append(toIndentedString(retailCbsSrmVendorName)).append("\n");
    sb.append("    retailBsmanIndetify: ").append(toIndentedString(retailBsmanIndetify)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // A null field yields the text null instead of reaching o.toString(), which would throw a
    // NullPointerException.
    if (o == null) {
      return "null";
    }
    // For a value "a\nb" this returns "a\n    b"; Long values and single-line strings come back
    // unchanged.
    return o.toString().replace("\n", "\n    ");
  }
}
