/*
 * Holds one goods record, combining customer, vendor, tax and product fields, as a mutable bean
 * that Jackson maps to and from JSON and whose getters carry Swagger property text. Every field
 * starts null, and the class-level NON_NULL rule drops any field that is still null from
 * serialized output. Callers fill it either through the plain setters, which the data binder uses
 * when reading JSON, or through the same-named fluent methods that return this for chaining.
 * equals, hashCode and toString each walk the same twenty fields, so a new field has to be added
 * to all three to keep them in step.
 */
package com.calnelor.phoenix.retail.taxcode.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Because of NON_NULL, a receiver of this JSON sees a missing key both when a field was never set
 * and when it was set to null, so it cannot tell the two cases apart.
 */
@ApiModel(description = "null")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class GetGoodsByCbsOrderDTO   {
  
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
   * retailCbsVendorNo shares its JSON key and Long type with the field of the same name in
   * GetGoodsByCbsOrderRequest. Long fields hold signed 64-bit values, and JSON numbers outside
   * that range fail to bind.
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

  @JsonProperty("clientGoodsId")
  private String clientGoodsId = null;

  @JsonProperty("goodsName")
  private String goodsName = null;

  @JsonProperty("goodsCode")
  private String goodsCode = null;

  @JsonProperty("unit")
  private String unit = null;

  @JsonProperty("goodsCodeTaxno")
  private String goodsCodeTaxno = null;

  @JsonProperty("groupId")
  private Long groupId = null;

  @JsonProperty("retailBsproductSellerId")
  private Long retailBsproductSellerId = null;

  @JsonProperty("retailBsproductBarcode")
  private Long retailBsproductBarcode = null;

  @JsonProperty("retailBsproductBySymbol")
  private String retailBsproductBySymbol = null;

  @JsonIgnore
  public GetGoodsByCbsOrderDTO id(Long id) {
    this.id = id;
    return this;
  }

  /**
   * 主键id
   * @return id
  **/
  @ApiModelProperty("主键id")
  public Long getId() {
    // Returns the stored reference unchanged. Null means the field was never set or was set to
    // null. The annotation above is read by Swagger only to describe the property.
    return id;
  }

  /**
   * Bean-style setter used when JSON is bound. It does the same store as id(Long) but returns
   * nothing, so it cannot start a chain.
   */
  public void setId(Long id) {
    this.id = id;
  }

  @JsonIgnore
  public GetGoodsByCbsOrderDTO retailCbsId(Long retailCbsId) {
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

  @JsonIgnore
  public GetGoodsByCbsOrderDTO retailCbsName(String retailCbsName) {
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

  @JsonIgnore
  public GetGoodsByCbsOrderDTO retailCbsIndentify(String retailCbsIndentify) {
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

  @JsonIgnore
  public GetGoodsByCbsOrderDTO retailCbsCredit(String retailCbsCredit) {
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

  @JsonIgnore
  public GetGoodsByCbsOrderDTO retailCbsVendorNo(Long retailCbsVendorNo) {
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

  @JsonIgnore
  public GetGoodsByCbsOrderDTO retailCbsVendorId(Long retailCbsVendorId) {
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

  @JsonIgnore
  public GetGoodsByCbsOrderDTO retailCbsErpVendorName(String retailCbsErpVendorName) {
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

  @JsonIgnore
  public GetGoodsByCbsOrderDTO retailCbsErpVendorNo(Long retailCbsErpVendorNo) {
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

  @JsonIgnore
  public GetGoodsByCbsOrderDTO retailCbsSrmVendorName(String retailCbsSrmVendorName) {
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

  @JsonIgnore
  public GetGoodsByCbsOrderDTO retailBsmanIndetify(String retailBsmanIndetify) {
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

  @JsonIgnore
  public GetGoodsByCbsOrderDTO clientGoodsId(String clientGoodsId) {
    this.clientGoodsId = clientGoodsId;
    return this;
  }

  /**
   * 客商ID
   * @return clientGoodsId
  **/
  @ApiModelProperty("客商ID")
  public String getClientGoodsId() {
    return clientGoodsId;
  }

  public void setClientGoodsId(String clientGoodsId) {
    this.clientGoodsId = clientGoodsId;
  }

  @JsonIgnore
  public GetGoodsByCbsOrderDTO goodsName(String goodsName) {
    this.goodsName = goodsName;
    return this;
  }

  /**
   * 商品名称
   * @return goodsName
  **/
  @ApiModelProperty("商品名称")
  public String getGoodsName() {
    return goodsName;
  }

  public void setGoodsName(String goodsName) {
    this.goodsName = goodsName;
  }

  @JsonIgnore
  public GetGoodsByCbsOrderDTO goodsCode(String goodsCode) {
    this.goodsCode = goodsCode;
    return this;
  }

  /**
   * 商品条形码
   * @return goodsCode
  **/
  @ApiModelProperty("商品条形码")
  public String getGoodsCode() {
    return goodsCode;
  }

  public void setGoodsCode(String goodsCode) {
    this.goodsCode = goodsCode;
  }

  @JsonIgnore
  public GetGoodsByCbsOrderDTO unit(String unit) {
    this.unit = unit;
    return this;
  }

  /**
   * 商品单位
   * @return unit
  **/
  @ApiModelProperty("商品单位")
  public String getUnit() {
    return unit;
  }

  public void setUnit(String unit) {
    this.unit = unit;
  }

  @JsonIgnore
  public GetGoodsByCbsOrderDTO goodsCodeTaxno(String goodsCodeTaxno) {
    this.goodsCodeTaxno = goodsCodeTaxno;
    return this;
  }

  /**
   * 商品编号
   * @return goodsCodeTaxno
  **/
  @ApiModelProperty("商品编号")
  public String getGoodsCodeTaxno() {
    return goodsCodeTaxno;
  }

  public void setGoodsCodeTaxno(String goodsCodeTaxno) {
    this.goodsCodeTaxno = goodsCodeTaxno;
  }

  /**
   * groupId also appears, with the same Long type and JSON key, on GetGoodsByCbsOrderRequest.
   */
  @JsonIgnore
  public GetGoodsByCbsOrderDTO groupId(Long groupId) {
    this.groupId = groupId;
    return this;
  }

  /**
   * 用户标识
   * @return groupId
  **/
  @ApiModelProperty("用户标识")
  public Long getGroupId() {
    return groupId;
  }

  public void setGroupId(Long groupId) {
    this.groupId = groupId;
  }

  @JsonIgnore
  public GetGoodsByCbsOrderDTO retailBsproductSellerId(Long retailBsproductSellerId) {
    this.retailBsproductSellerId = retailBsproductSellerId;
    return this;
  }

  /**
   * 提供方Id
   * @return retailBsproductSellerId
  **/
  @ApiModelProperty("提供方Id")
  public Long getRetailBsproductSellerId() {
    return retailBsproductSellerId;
  }

  public void setRetailBsproductSellerId(Long retailBsproductSellerId) {
    this.retailBsproductSellerId = retailBsproductSellerId;
  }

  @JsonIgnore
  public GetGoodsByCbsOrderDTO retailBsproductBarcode(Long retailBsproductBarcode) {
    this.retailBsproductBarcode = retailBsproductBarcode;
    return this;
  }

  /**
   * 商品条形码
   * @return retailBsproductBarcode
  **/
  @ApiModelProperty("商品条形码")
  public Long getRetailBsproductBarcode() {
    return retailBsproductBarcode;
  }

  public void setRetailBsproductBarcode(Long retailBsproductBarcode) {
    this.retailBsproductBarcode = retailBsproductBarcode;
  }

  @JsonIgnore
  public GetGoodsByCbsOrderDTO retailBsproductBySymbol(String retailBsproductBySymbol) {
    this.retailBsproductBySymbol = retailBsproductBySymbol;
    return this;
  }

  /**
   * 商品代号
   * @return retailBsproductBySymbol
  **/
  @ApiModelProperty("商品代号")
  public String getRetailBsproductBySymbol() {
    return retailBsproductBySymbol;
  }

  public void setRetailBsproductBySymbol(String retailBsproductBySymbol) {
    this.retailBsproductBySymbol = retailBsproductBySymbol;
  }


  /**
   * Value equality is true for the same instance and false for null or any other runtime class.
   * Because the check uses getClass rather than instanceof, even a subclass instance with
   * identical values is unequal.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    GetGoodsByCbsOrderDTO getGoodsByCbsOrderDTO = (GetGoodsByCbsOrderDTO) o;
    // Compares all twenty fields with Objects.equals, which treats two nulls as equal, so two
    // freshly built DTOs with nothing set are equal. The && chain stops at the first mismatch.
    return Objects.equals(this.id, getGoodsByCbsOrderDTO.id) &&
        Objects.equals(this.retailCbsId, getGoodsByCbsOrderDTO.retailCbsId) &&
        Objects.equals(this.retailCbsName, getGoodsByCbsOrderDTO.retailCbsName) &&
        Objects.equals(this.retailCbsIndentify, getGoodsByCbsOrderDTO.retailCbsIndentify) &&
        Objects.equals(this.retailCbsCredit, getGoodsByCbsOrderDTO.retailCbsCredit) &&
        Objects.equals(this.retailCbsVendorNo, getGoodsByCbsOrderDTO.retailCbsVendorNo) &&
        Objects.equals(this.retailCbsVendorId, getGoodsByCbsOrderDTO.retailCbsVendorId) &&
        Objects.equals(this.retailCbsErpVendorName, getGoodsByCbsOrderDTO.retailCbsErpVendorName) &&
        Objects.equals(this.retailCbsErpVendorNo, getGoodsByCbsOrderDTO.retailCbsErpVendorNo) &&
        Objects.equals(this.retailCbsSrmVendorName, getGoodsByCbsOrderDTO.retailCbsSrmVendorName) &&
        Objects.equals(this.retailBsmanIndetify, getGoodsByCbsOrderDTO.retailBsmanIndetify) &&
        Objects.equals(this.clientGoodsId, getGoodsByCbsOrderDTO.clientGoodsId) &&
        Objects.equals(this.goodsName, getGoodsByCbsOrderDTO.goodsName) &&
        Objects.equals(this.goodsCode, getGoodsByCbsOrderDTO.goodsCode) &&
        Objects.equals(this.unit, getGoodsByCbsOrderDTO.unit) &&
        Objects.equals(this.goodsCodeTaxno, getGoodsByCbsOrderDTO.goodsCodeTaxno) &&
        Objects.equals(this.groupId, getGoodsByCbsOrderDTO.groupId) &&
        Objects.equals(this.retailBsproductSellerId, getGoodsByCbsOrderDTO.retailBsproductSellerId) &&
        Objects.equals(this.retailBsproductBarcode, getGoodsByCbsOrderDTO.retailBsproductBarcode) &&
        Objects.equals(this.retailBsproductBySymbol, getGoodsByCbsOrderDTO.retailBsproductBySymbol);
  }

  /**
   * Hashes exactly the fields that equals compares, so equal objects share a hash. All of them are
   * mutable, so changing any field after the object is placed in a HashSet or used as a HashMap
   * key moves its hash, and later lookups no longer find it.
   */
  @Override
  public int hashCode() {
    return Objects.hash(id, retailCbsId, retailCbsName, retailCbsIndentify, retailCbsCredit, retailCbsVendorNo, retailCbsVendorId, retailCbsErpVendorName, retailCbsErpVendorNo, retailCbsSrmVendorName, retailBsmanIndetify, clientGoodsId, goodsName, goodsCode, unit, goodsCodeTaxno, groupId, retailBsproductSellerId, retailBsproductBarcode, retailBsproductBySymbol);
  }

  /**
   * Builds a multi-line dump: a header line, then one four-space-indented "name: value" line per
   * field in declaration order, then a closing brace. With only id set to 7, the second line reads
   * "    id: 7" and every other field line ends in null, since unset fields are printed here
   * rather than skipped as in the JSON form.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class GetGoodsByCbsOrderDTO {\n");
    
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
    sb.append("    clientGoodsId: ").append(toIndentedString(clientGoodsId)).append("\n");
    sb.append("    goodsName: ").append(toIndentedString(goodsName)).append("\n");
    sb.append("    goodsCode: ").append(toIndentedString(goodsCode)).append("\n");
    sb.append("    unit: ").append(toIndentedString(unit)).append("\n");
    sb.append("    goodsCodeTaxno: ").append(toIndentedString(goodsCodeTaxno)).append("\n");
    sb.append("    groupId: ").append(toIndentedString(groupId)).append("\n");
    sb.append("    retailBsproductSellerId: ").append(toIndentedString(retailBsproductSellerId)).append("\n");
    sb.append("    retailBsproductBarcode: ").append(toIndentedString(retailBsproductBarcode)).append("\n");
    sb.append("    retailBsproductBySymbol: ").append(toIndentedString(retailBsproductBySymbol)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // Null yields the literal text null instead of a NullPointerException from calling toString on
    // it.
    if (o == null) {
      return "null";
    }
    // Puts four spaces after each newline so that a multi-line value stays indented under its
    // field. For example, goodsName "a\nb" prints "a" on the field line and "    b" on the next.
    // Values without newlines pass through unchanged.
    return o.toString().replace("\n", "\n    ");
  }
}
