/*
 * Carries one goods record together with the list of tax code entries bound to it, as a JSON
 * message body. Jackson reads and writes the two fields under their JsonProperty names. The
 * class-level NON_NULL rule leaves taxGoods out of the output while it is null. Fluent methods
 * return this, so a message can be built in one chained expression. equals and hashCode both use
 * the two fields, and toString nests each field's own text with indentation.
 */
package com.calnelor.phoenix.retail.taxcode.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 商品及其绑定的多个税收编码
 */
@ApiModel(description = "接口调用的消息体")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class RetailMessage {

    @JsonProperty("taxGoods")
    private RetailTaxGoods taxGoods = null;

    @JsonProperty("taxCodes")
    private List<RetailTaxCodes> taxCodes = new ArrayList<>();

    @JsonIgnore
    public RetailMessage taxGoods(RetailTaxGoods taxGoods) {
        this.taxGoods = taxGoods;
        return this;
    }

    /**
     * Get taxGoods
     *
     * @return taxGoods
     **/
    @ApiModelProperty("")
    public RetailTaxGoods getTaxGoods() {
        return taxGoods;
    }

    public void setTaxGoods(RetailTaxGoods taxGoods) {
        this.taxGoods = taxGoods;
    }

    @JsonIgnore
    public RetailMessage taxCodes(List<RetailTaxCodes> taxCodes) {
        this.taxCodes = taxCodes;
        return this;
    }

    /**
     * Appends to whichever list is held at the time, so after taxCodes or setTaxCodes it adds into
     * the list the caller passed in.
     */
    public RetailMessage addTaxCodesItem(RetailTaxCodes taxCodesItem) {
        this.taxCodes.add(taxCodesItem);
        return this;
    }

    /**
     * Get taxCodes
     *
     * @return taxCodes
     **/
    @ApiModelProperty("")
    public List<RetailTaxCodes> getTaxCodes() {
        return taxCodes;
    }

    public void setTaxCodes(List<RetailTaxCodes> taxCodes) {
        this.taxCodes = taxCodes;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        RetailMessage retailMessage = (RetailMessage) o;
        // Value equality over both fields; the list comparison goes element by element and in
        // order.
        return Objects.equals(this.taxGoods, retailMessage.taxGoods) &&
                Objects.equals(this.taxCodes, retailMessage.taxCodes);
    }

    @Override
    public int hashCode() {
        return Objects.hash(taxGoods, taxCodes);
    }


    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        sb.append("class RetailMessage {\n");

        sb.append("    taxGoods: ").append(toIndentedString(taxGoods)).append("\n");
        sb.append("    taxCodes: ").append(toIndentedString(taxCodes)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // A null field prints as the text null instead of failing on toString.
        if (o == null) {
            return "null";
        }
        // Indents continuation lines, e.g. "a\nb" becomes "a\n    b", so a nested object's lines
        // sit under its field label.
        return o.toString().replace("\n", "\n    ");
    }
}
