/*
 * Request body for saving or updating a customer's product. It has six nullable fields: product
 * ID, customer ID, customer product name and number, product symbol and customer number. Jackson
 * maps each field by its JsonProperty name, and under the class-level NON_NULL rule any field
 * still null is left out of the JSON, so a body carries only what was set. Fluent methods set one
 * field and return this for chaining. equals, hashCode and toString all cover the same six fields.
 */
package com.calnelor.phoenix.retail.taxcode.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * 保存/更新产品请求参数
 */
@ApiModel(description = "saveUpdateProductRequest")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class SaveUpdateProductRequest {

    /**
     * Every field starts as null, so an instance serializes to {} until something is set.
     */
    @JsonProperty("retailPdId")
    private Long retailPdId = null;

    @JsonProperty("retailBsId")
    private Long retailBsId = null;

    @JsonProperty("retailBsProductName")
    private String retailBsProductName = null;

    /**
     * The three number fields are Integer, not Long like the two IDs, so values above 2147483647
     * do not fit.
     */
    @JsonProperty("retailBsProductNo")
    private Integer retailBsProductNo = null;

    @JsonProperty("retailBsSymbol")
    private Integer retailBsSymbol = null;

    @JsonProperty("retailCbsNo")
    private Integer retailCbsNo = null;

    /**
     * Same effect as setRetailPdId but returns this, e.g. new
     * SaveUpdateProductRequest().retailPdId(1L).retailBsId(2L) builds a request in one expression.
     */
    @JsonIgnore
    public SaveUpdateProductRequest retailPdId(Long retailPdId) {
        this.retailPdId = retailPdId;
        return this;
    }

    /**
     * Get retailPdId
     *
     * @return retailPdId
     **/
    @ApiModelProperty("商品id")
    public Long getRetailPdId() {
        return retailPdId;
    }

    public void setRetailPdId(Long retailPdId) {
        this.retailPdId = retailPdId;
    }

    @JsonIgnore
    public SaveUpdateProductRequest retailBsId(Long retailBsId) {
        this.retailBsId = retailBsId;
        return this;
    }

    /**
     * Get retailBsId
     *
     * @return retailBsId
     **/
    @ApiModelProperty("客户id")
    public Long getRetailBsId() {
        return retailBsId;
    }

    public void setRetailBsId(Long retailBsId) {
        this.retailBsId = retailBsId;
    }

    @JsonIgnore
    public SaveUpdateProductRequest retailBsProductName(String retailBsProductName) {
        this.retailBsProductName = retailBsProductName;
        return this;
    }

    /**
     * Get retailBsProductName
     *
     * @return retailBsProductName
     **/
    @ApiModelProperty("客户商品名称")
    public String getRetailBsProductName() {
        return retailBsProductName;
    }

    public void setRetailBsProductName(String retailBsProductName) {
        this.retailBsProductName = retailBsProductName;
    }

    @JsonIgnore
    public SaveUpdateProductRequest retailBsProductNo(Integer retailBsProductNo) {
        this.retailBsProductNo = retailBsProductNo;
        return this;
    }

    /**
     * Get retailBsProductNo
     *
     * @return retailBsProductNo
     **/
    @ApiModelProperty("客户商品编号")
    public Integer getRetailBsProductNo() {
        return retailBsProductNo;
    }

    public void setRetailBsProductNo(Integer retailBsProductNo) {
        this.retailBsProductNo = retailBsProductNo;
    }

    @JsonIgnore
    public SaveUpdateProductRequest retailBsSymbol(Integer retailBsSymbol) {
        this.retailBsSymbol = retailBsSymbol;
        return this;
    }

    /**
     * Get retailBsSymbol
     *
     * @return retailBsSymbol
     **/
    @ApiModelProperty("商品代号")
    public Integer getRetailBsSymbol() {
        return retailBsSymbol;
    }

    public void setRetailBsSymbol(Integer retailBsSymbol) {
        this.retailBsSymbol = retailBsSymbol;
    }

    @JsonIgnore
    public SaveUpdateProductRequest retailCbsNo(Integer retailCbsNo) {
        this.retailCbsNo = retailCbsNo;
        return this;
    }

    /**
     * Get retailCbsNo
     *
     * @return retailCbsNo
     **/
    @ApiModelProperty("客户编号")
    public Integer getRetailCbsNo() {
        return retailCbsNo;
    }

    public void setRetailCbsNo(Integer retailCbsNo) {
        this.retailCbsNo = retailCbsNo;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SaveUpdateProductRequest saveUpdateProductRequest = (SaveUpdateProductRequest) o;
        // All six fields must match. Objects.equals treats two nulls as equal, so two empty
        // requests are equal.
        return Objects.equals(this.retailPdId, saveUpdateProductRequest.retailPdId) &&
                Objects.equals(this.retailBsId, saveUpdateProductRequest.retailBsId) &&
                Objects.equals(this.retailBsProductName, saveUpdateProductRequest.retailBsProductName) &&
                Objects.equals(this.retailBsProductNo, saveUpdateProductRequest.retailBsProductNo) &&
                Objects.equals(this.retailBsSymbol, saveUpdateProductRequest.retailBsSymbol) &&
                Objects.equals(this.retailCbsNo, saveUpdateProductRequest.retailCbsNo);
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields as equals, so equal requests give equal hash codes and can
        // serve as the same hash set entry or map key.
        return Objects.hash(retailPdId, retailBsId, retailBsProductName, retailBsProductNo, retailBsSymbol, retailCbsNo);
    }


    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        sb.append("class SaveUpdateProductRequest {\n");

        // Each field goes on its own line, indented four spaces, e.g. a retailPdId of 5 gives "
        // retailPdId: 5".
        sb.append("    retailPdId: ").append(toIndentedString(retailPdId)).append("\n");
        sb.append("    retailBsId: ").append(toIndentedString(retailBsId)).append("\n");
        sb.append("    retailBsProductName: ").append(toIndentedString(retailBsProductName)).append("\n");
        sb.append("    retailBsProductNo: ").append(toIndentedString(retailBsProductNo)).append("\n");
        sb.append("    retailBsSymbol: ").append(toIndentedString(retailBsSymbol)).append("\n");
        sb.append("    retailCbsNo: ").append(toIndentedString(retailCbsNo)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // Prints a null field as the text null instead of failing on toString.
        if (o == null) {
            return "null";
        }
        // Continuation lines get four extra spaces, so a product name containing a newline stays
        // indented under its label. Single-line values come back unchanged.
        return o.toString().replace("\n", "\n    ");
    }
}
