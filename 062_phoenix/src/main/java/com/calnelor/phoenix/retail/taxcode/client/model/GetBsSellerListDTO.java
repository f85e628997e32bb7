/*
 * Carries nine nullable values between Java and JSON: three Long fields, five String fields and
 * one Integer field. Each field is set through a chainable method that returns this or a void
 * setter, and read through a getter annotated with its Swagger description; no method checks or
 * converts a value. Jackson uses each @JsonProperty key, always the field name as written, and the
 * class-level NON_NULL rule leaves out fields that are still null. equals, hashCode and toString
 * walk the same nine fields in declaration order, so adding a field means updating all three.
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
public class GetBsSellerListDTO {
    @JsonProperty("id")
    private Long id = null;

    @JsonProperty("retailBsmanIndetify")
    private String retailBsmanIndetify = null;

    @JsonProperty("retailCbsSellerIndentify")
    private String retailCbsSellerIndentify = null;

    @JsonProperty("retailCbsSellerId")
    private Long retailCbsSellerId = null;

    /**
     * The JSON key equals the field name exactly, so a sender must use retailBsmanretailBsmanName
     * for this field to be filled.
     */
    @JsonProperty("retailBsmanretailBsmanName")
    private String retailBsmanretailBsmanName = null;

    /**
     * An Integer, unlike the Long fields, so JSON numbers above 2147483647 or below -2147483648
     * cannot be bound to retailCbsBsNo.
     */
    @JsonProperty("retailCbsBsNo")
    private Integer retailCbsBsNo = null;

    @JsonProperty("retailCbsSellerName")
    private String retailCbsSellerName = null;

    @JsonProperty("retailBsmanAliaName")
    private String retailBsmanAliaName = null;

    @JsonProperty("retailCbsBsId")
    private Long retailCbsBsId = null;


   /**
   * 主键id
   */
  @JsonIgnore
  public GetBsSellerListDTO id(Long id) {
    this.id = id;
    // Returning this lets calls chain, e.g. new GetBsSellerListDTO().id(1L).retailCbsBsNo(2).
    // @JsonIgnore keeps Jackson from treating the method as a property accessor, and every
    // chainable method below has the same shape.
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
    // A void JavaBean-style setter that writes the same field as id(Long); whichever is called
    // last decides the value.
    this.id = id;
  }

   /**
   * 纳税人识别号
   */
  @JsonIgnore
  public GetBsSellerListDTO retailBsmanIndetify(String retailBsmanIndetify) {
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

   /**
   * 经销商纳税人识别号
   */
  @JsonIgnore
  public GetBsSellerListDTO retailCbsSellerIndentify(String retailCbsSellerIndentify) {
    this.retailCbsSellerIndentify = retailCbsSellerIndentify;
    return this;
  }

  
  /**
   * 经销商纳税人识别号
   * @return retailCbsSellerIndentify
  **/
  @ApiModelProperty("经销商纳税人识别号")
  public String getRetailCbsSellerIndentify() {
    return retailCbsSellerIndentify;
  }

  public void setRetailCbsSellerIndentify(String retailCbsSellerIndentify) {
    this.retailCbsSellerIndentify = retailCbsSellerIndentify;
  }

   /**
   * 客户id
   */
  @JsonIgnore
  public GetBsSellerListDTO retailCbsSellerId(Long retailCbsSellerId) {
    this.retailCbsSellerId = retailCbsSellerId;
    return this;
  }

  
  /**
   * 客户id
   * @return retailCbsSellerId
  **/
  @ApiModelProperty("客户id")
  public Long getRetailCbsSellerId() {
    return retailCbsSellerId;
  }

  public void setRetailCbsSellerId(Long retailCbsSellerId) {
    this.retailCbsSellerId = retailCbsSellerId;
  }

   /**
   * 客户名称
   */
  @JsonIgnore
  public GetBsSellerListDTO retailBsmanretailBsmanName(String retailBsmanretailBsmanName) {
    this.retailBsmanretailBsmanName = retailBsmanretailBsmanName;
    return this;
  }

  
  /**
   * 客户名称
   * @return retailBsmanretailBsmanName
  **/
  @ApiModelProperty("客户名称")
  public String getRetailBsmanretailBsmanName() {
    return retailBsmanretailBsmanName;
  }

  public void setRetailBsmanretailBsmanName(String retailBsmanretailBsmanName) {
    this.retailBsmanretailBsmanName = retailBsmanretailBsmanName;
  }

   /**
   * 客户编号
   */
  @JsonIgnore
  public GetBsSellerListDTO retailCbsBsNo(Integer retailCbsBsNo) {
    this.retailCbsBsNo = retailCbsBsNo;
    return this;
  }

  
  /**
   * 客户编号
   * @return retailCbsBsNo
  **/
  @ApiModelProperty("客户编号")
  public Integer getRetailCbsBsNo() {
    return retailCbsBsNo;
  }

  public void setRetailCbsBsNo(Integer retailCbsBsNo) {
    this.retailCbsBsNo = retailCbsBsNo;
  }

   /**
   * 供应商客户名称
   */
  @JsonIgnore
  public GetBsSellerListDTO retailCbsSellerName(String retailCbsSellerName) {
    this.retailCbsSellerName = retailCbsSellerName;
    return this;
  }

  
  /**
   * 供应商客户名称
   * @return retailCbsSellerName
  **/
  @ApiModelProperty("供应商客户名称")
  public String getRetailCbsSellerName() {
    return retailCbsSellerName;
  }

  public void setRetailCbsSellerName(String retailCbsSellerName) {
    this.retailCbsSellerName = retailCbsSellerName;
  }

   /**
   * 销方别名
   */
  @JsonIgnore
  public GetBsSellerListDTO retailBsmanAliaName(String retailBsmanAliaName) {
    this.retailBsmanAliaName = retailBsmanAliaName;
    return this;
  }

  
  /**
   * 销方别名
   * @return retailBsmanAliaName
  **/
  @ApiModelProperty("销方别名")
  public String getRetailBsmanAliaName() {
    return retailBsmanAliaName;
  }

  public void setRetailBsmanAliaName(String retailBsmanAliaName) {
    this.retailBsmanAliaName = retailBsmanAliaName;
  }

   /**
   * 客商id
   */
  @JsonIgnore
  public GetBsSellerListDTO retailCbsBsId(Long retailCbsBsId) {
    this.retailCbsBsId = retailCbsBsId;
    return this;
  }

  
  /**
   * 客商id
   * @return retailCbsBsId
  **/
  @ApiModelProperty("客商id")
  public Long getRetailCbsBsId() {
    return retailCbsBsId;
  }

  public void setRetailCbsBsId(Long retailCbsBsId) {
    this.retailCbsBsId = retailCbsBsId;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      // Returns false for null and for any other runtime class. The getClass test keeps a subclass
      // instance from equalling this class even with identical fields, which keeps the relation
      // symmetric.
      return false;
    }
    GetBsSellerListDTO getBsSellerListDTO = (GetBsSellerListDTO) o;
    // Objects.equals compares each pair null-safely and treats two nulls as equal; the && chain
    // returns false at the first field that differs.
    return Objects.equals(this.id, getBsSellerListDTO.id) &&
        Objects.equals(this.retailBsmanIndetify, getBsSellerListDTO.retailBsmanIndetify) &&
        Objects.equals(this.retailCbsSellerIndentify, getBsSellerListDTO.retailCbsSellerIndentify) &&
        Objects.equals(this.retailCbsSellerId, getBsSellerListDTO.retailCbsSellerId) &&
        Objects.equals(this.retailBsmanretailBsmanName, getBsSellerListDTO.retailBsmanretailBsmanName) &&
        Objects.equals(this.retailCbsBsNo, getBsSellerListDTO.retailCbsBsNo) &&
        Objects.equals(this.retailCbsSellerName, getBsSellerListDTO.retailCbsSellerName) &&
        Objects.equals(this.retailBsmanAliaName, getBsSellerListDTO.retailBsmanAliaName) &&
        Objects.equals(this.retailCbsBsId, getBsSellerListDTO.retailCbsBsId);
  }

  @Override
  public int hashCode() {
    // Combines the same nine fields that equals uses, so equal objects hash alike. All fields are
    // mutable, so changing one while the object sits in a HashSet or serves as a HashMap key
    // leaves it unfindable.
    return Objects.hash(id, retailBsmanIndetify, retailCbsSellerIndentify, retailCbsSellerId, retailBsmanretailBsmanName, retailCbsBsNo, retailCbsSellerName, retailBsmanAliaName, retailCbsBsId);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    // Output is this header, one "    name: value" line per field, and a closing brace; an object
    // with nothing set prints nine lines, each ending in null.
    sb.append("class GetBsSellerListDTO {\n");
    
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    // Strings print unquoted, so a field holding the text "null" cannot be told from an unset
    // field here.
    sb.append("    retailBsmanIndetify: ").append(toIndentedString(retailBsmanIndetify)).append("\n");
    sb.append("    retailCbsSellerIndentify: ").append(toIndentedString(retailCbsSellerIndentify)).append("\n");
    sb.append("    retailCbsSellerId: ").append(toIndentedString(retailCbsSellerId)).append("\n");
    sb.append("    retailBsmanretailBsmanName: ").append(toIndentedString(retailBsmanretailBsmanName)).append("\n");
    sb.append("    retailCbsBsNo: ").append(toIndentedString(retailCbsBsNo)).append("\n");
    sb.append("    retailCbsSellerName: ").append(toIndentedString(retailCbsSellerName)).append("\n");
    sb.append("    retailBsmanAliaName: ").append(toIndentedString(retailBsmanAliaName)).append("\n");
    sb.append("    retailCbsBsId: ").append(toIndentedString(retailCbsBsId)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      // Printing null as text avoids calling toString() on a null reference.
      return "null";
    }
    // Adds four spaces after each line break, e.g. "x\ny" becomes "x\n    y", so a multi-line
    // value stays indented under its field name; values without line breaks pass through
    // unchanged.
    return o.toString().replace("\n", "\n    ");
  }
}
