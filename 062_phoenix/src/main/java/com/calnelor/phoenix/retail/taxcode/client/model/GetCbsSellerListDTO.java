/*
 * Holds nine nullable values for one record of a seller list, each mapped to a fixed JSON key by
 * its field annotation and left out of JSON output while it is null. Every value has a getter, a
 * setter and a chaining method that sets it and returns the same object, so a record can be filled
 * in one expression. equals, hashCode and toString all read the same nine fields, so a field added
 * later has to be added to all three to keep them in step.
 */
package com.calnelor.phoenix.retail.taxcode.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * With NON_NULL, fields still at their null default are skipped when serializing instead of being
 * written as null, so an object with only id set produces a JSON object holding just the "id" key.
 */
@ApiModel(description = "null")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class GetCbsSellerListDTO {

    /**
     * The JSON key is fixed by the annotation rather than taken from the field or getter name, so
     * renaming the Java member leaves the wire format unchanged; keys keep their exact spelling,
     * such as "retailBsmanIndetify".
     */
    @JsonProperty("id")
    private Long id = null;

    @JsonProperty("retailBsmanIndetify")
    private String retailBsmanIndetify = null;

    @JsonProperty("retailCbsSellerIndentify")
    private String retailCbsSellerIndentify = null;

    @JsonProperty("retailCbsSellerId")
    private Long retailCbsSellerId = null;

    @JsonProperty("retailCbsBsNo")
    private Integer retailCbsBsNo = null;

    @JsonProperty("retailCbsSellerName")
    private String retailCbsSellerName = null;

    @JsonProperty("retailBsmanAliaName")
    private String retailBsmanAliaName = null;

    @JsonProperty("retailCbsBsId")
    private Long retailCbsBsId = null;

    @JsonProperty("retailBsmanretailBsmanName")
    private String retailBsmanretailBsmanName = null;

    /**
     * Chaining form of the setter: it stores the value and returns this, so new
     * GetCbsSellerListDTO().id(1L).retailCbsBsNo(7) yields one object with two fields set and the
     * other seven still null.
     */
    @JsonIgnore
    public GetCbsSellerListDTO id(Long id) {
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
     * Passing null clears the value, and because of NON_NULL the "id" key then disappears from
     * serialized output.
     */
    public void setId(Long id) {
        this.id = id;
    }

    @JsonIgnore
    public GetCbsSellerListDTO retailBsmanIndetify(String retailBsmanIndetify) {
        this.retailBsmanIndetify = retailBsmanIndetify;
        return this;
    }

    /**
     * 纳税人识别号
     *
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
    public GetCbsSellerListDTO retailCbsSellerIndentify(String retailCbsSellerIndentify) {
        this.retailCbsSellerIndentify = retailCbsSellerIndentify;
        return this;
    }

    /**
     * 经销商纳税人识别号
     *
     * @return retailCbsSellerIndentify
     **/
    @ApiModelProperty("经销商纳税人识别号")
    public String getRetailCbsSellerIndentify() {
        return retailCbsSellerIndentify;
    }

    public void setRetailCbsSellerIndentify(String retailCbsSellerIndentify) {
        this.retailCbsSellerIndentify = retailCbsSellerIndentify;
    }

    @JsonIgnore
    public GetCbsSellerListDTO retailCbsSellerId(Long retailCbsSellerId) {
        this.retailCbsSellerId = retailCbsSellerId;
        return this;
    }

    /**
     * 客户id
     *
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
     * Unlike the Long identifiers, this value is an Integer, so a JSON number outside the int
     * range cannot be held in this field.
     */
    @JsonIgnore
    public GetCbsSellerListDTO retailCbsBsNo(Integer retailCbsBsNo) {
        this.retailCbsBsNo = retailCbsBsNo;
        return this;
    }

    /**
     * 客户编号
     *
     * @return retailCbsBsNo
     **/
    @ApiModelProperty("客户编号")
    public Integer getRetailCbsBsNo() {
        return retailCbsBsNo;
    }

    public void setRetailCbsBsNo(Integer retailCbsBsNo) {
        this.retailCbsBsNo = retailCbsBsNo;
    }

    @JsonIgnore
    public GetCbsSellerListDTO retailCbsSellerName(String retailCbsSellerName) {
        this.retailCbsSellerName = retailCbsSellerName;
        return this;
    }

    /**
     * 供应商客户名称
     *
     * @return retailCbsSellerName
     **/
    @ApiModelProperty("供应商客户名称")
    public String getRetailCbsSellerName() {
        return retailCbsSellerName;
    }

    public void setRetailCbsSellerName(String retailCbsSellerName) {
        this.retailCbsSellerName = retailCbsSellerName;
    }

    @JsonIgnore
    public GetCbsSellerListDTO retailBsmanAliaName(String retailBsmanAliaName) {
        this.retailBsmanAliaName = retailBsmanAliaName;
        return this;
    }

    /**
     * 销方别名
     *
     * @return retailBsmanAliaName
     **/
    @ApiModelProperty("销方别名")
    public String getRetailBsmanAliaName() {
        return retailBsmanAliaName;
    }

    public void setRetailBsmanAliaName(String retailBsmanAliaName) {
        this.retailBsmanAliaName = retailBsmanAliaName;
    }

    @JsonIgnore
    public GetCbsSellerListDTO retailCbsBsId(Long retailCbsBsId) {
        this.retailCbsBsId = retailCbsBsId;
        return this;
    }

    /**
     * 客商id
     *
     * @return retailCbsBsId
     **/
    @ApiModelProperty("客商id")
    public Long getRetailCbsBsId() {
        return retailCbsBsId;
    }

    public void setRetailCbsBsId(Long retailCbsBsId) {
        this.retailCbsBsId = retailCbsBsId;
    }

    /**
     * The field name repeats its own prefix and the JSON key uses the same doubled string, so
     * clients must send and read "retailBsmanretailBsmanName" exactly as written.
     */
    @JsonIgnore
    public GetCbsSellerListDTO retailBsmanretailBsmanName(String retailBsmanretailBsmanName) {
        this.retailBsmanretailBsmanName = retailBsmanretailBsmanName;
        return this;
    }

    /**
     * 客户名称
     *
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
     * All nine fields are compared with Objects.equals, which treats two nulls as equal; the
     * getClass check means an instance of a subclass never equals an instance of this class, even
     * when every field matches.
     */
    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetCbsSellerListDTO getCbsSellerListDTO = (GetCbsSellerListDTO) o;
        return Objects.equals(this.id, getCbsSellerListDTO.id) &&
                Objects.equals(this.retailBsmanIndetify, getCbsSellerListDTO.retailBsmanIndetify) &&
                Objects.equals(this.retailCbsSellerIndentify, getCbsSellerListDTO.retailCbsSellerIndentify) &&
                Objects.equals(this.retailCbsSellerId, getCbsSellerListDTO.retailCbsSellerId) &&
                Objects.equals(this.retailCbsBsNo, getCbsSellerListDTO.retailCbsBsNo) &&
                Objects.equals(this.retailCbsSellerName, getCbsSellerListDTO.retailCbsSellerName) &&
                Objects.equals(this.retailBsmanAliaName, getCbsSellerListDTO.retailBsmanAliaName) &&
                Objects.equals(this.retailCbsBsId, getCbsSellerListDTO.retailCbsBsId) &&
                Objects.equals(this.retailBsmanretailBsmanName, getCbsSellerListDTO.retailBsmanretailBsmanName);
    }

    /**
     * Hashes the same nine fields that equals compares, so equal objects give equal hashes; since
     * every field is mutable, changing one while the object sits in a HashSet or serves as a
     * HashMap key leaves it in the wrong bucket, where lookups fail.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id, retailBsmanIndetify, retailCbsSellerIndentify, retailCbsSellerId, retailCbsBsNo, retailCbsSellerName, retailBsmanAliaName, retailCbsBsId, retailBsmanretailBsmanName);
    }


    /**
     * Prints one labelled line per field in declaration order; unlike the JSON form, null fields
     * are still listed and show as the text null.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class GetCbsSellerListDTO {\n");

        sb.append("    id: ").append(toIndentedString(id)).append("\n");
        sb.append("    retailBsmanIndetify: ").append(toIndentedString(retailBsmanIndetify)).append("\n");
        sb.append("    retailCbsSellerIndentify: ").append(toIndentedString(retailCbsSellerIndentify)).append("\n");
        sb.append("    retailCbsSellerId: ").append(toIndentedString(retailCbsSellerId)).append("\n");
        sb.append("    retailCbsBsNo: ").append(toIndentedString(retailCbsBsNo)).append("\n");
        sb.append("    retailCbsSellerName: ").append(toIndentedString(retailCbsSellerName)).append("\n");
        sb.append("    retailBsmanAliaName: ").append(toIndentedString(retailBsmanAliaName)).append("\n");
        sb.append("    retailCbsBsId: ").append(toIndentedString(retailCbsBsId)).append("\n");
        sb.append("    retailBsmanretailBsmanName: ").append(toIndentedString(retailBsmanretailBsmanName)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // Returning the literal text here avoids calling toString on null and keeps a line for
        // every field in the output.
        if (o == null) {
            return "null";
        }
        // Only line breaks inside the value get extra indentation: "a\nb" becomes "a\n    b", so
        // later lines of a multi-line value stay nested under their label, while the first line
        // sits after the label the caller has already appended.
        return o.toString().replace("\n", "\n    ");
    }
}
