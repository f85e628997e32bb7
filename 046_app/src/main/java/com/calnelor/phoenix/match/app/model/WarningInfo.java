/*
 * Holds the warnings a match call returns: an excess amount kept as a string, the invoices whose
 * names differ, and the ids of invoices allowed to match. Each field has a chainable method that
 * returns this and is marked @JsonIgnore, plus a plain getter and setter. NON_NULL inclusion
 * leaves null fields out of the JSON. equals and hashCode compare all three fields by value, and
 * toString prints nested values indented.
 */
package com.calnelor.phoenix.match.app.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 配单返回信息.
 */
@ApiModel(description = "配单返回信息")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class WarningInfo {
    @JsonProperty("excessAmt")
    private String excessAmt = null;

    @JsonProperty("diffInvoices")
    private List<DiffInvoice> diffInvoices = new ArrayList<>();

    @JsonProperty("allowInvoices")
    private List<Long> allowInvoices = new ArrayList<>();

    @JsonIgnore
    public WarningInfo excessAmt(String excessAmt) {
        this.excessAmt = excessAmt;
        return this;
    }

    /**
     * 超额金额,大于零提示异常
     * @return excessAmt
     **/
    @ApiModelProperty("超额金额,大于零提示异常")
    public String getExcessAmt() {
        return excessAmt;
    }

    public void setExcessAmt(String excessAmt) {
        this.excessAmt = excessAmt;
    }

    @JsonIgnore
    public WarningInfo diffInvoices(List<DiffInvoice> diffInvoices) {
        // Keeps the caller's list reference, not a copy, so later changes the caller makes to that
        // list show up here.
        this.diffInvoices = diffInvoices;
        return this;
    }

    public WarningInfo addDiffInvoicesItem(DiffInvoice diffInvoicesItem) {
        // Appends to whatever list is current, whether the initial empty one or one set earlier.
        this.diffInvoices.add(diffInvoicesItem);
        return this;
    }

    /**
     * 商品名不一致的发票
     * @return diffInvoices
     **/
    @ApiModelProperty("商品名不一致的发票")
    public List<DiffInvoice> getDiffInvoices() {
        return diffInvoices;
    }

    public void setDiffInvoices(List<DiffInvoice> diffInvoices) {
        this.diffInvoices = diffInvoices;
    }

    @JsonIgnore
    public WarningInfo allowInvoices(List<Long> allowInvoices) {
        this.allowInvoices = allowInvoices;
        return this;
    }

    public WarningInfo addAllowInvoicesItem(Long allowInvoicesItem) {
        // Like addDiffInvoicesItem, this adds to the current list and fails if that list was set
        // to null.
        this.allowInvoices.add(allowInvoicesItem);
        return this;
    }

    /**
     * 允许匹配的发票id
     * @return allowInvoices
     **/
    @ApiModelProperty("允许匹配的发票id")
    public List<Long> getAllowInvoices() {
        return allowInvoices;
    }

    public void setAllowInvoices(List<Long> allowInvoices) {
        this.allowInvoices = allowInvoices;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Because classes are compared with getClass, an instance of a subclass never equals a
        // WarningInfo.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        WarningInfo warningInfo = (WarningInfo) o;
        // Objects.equals treats two nulls as equal. The lists follow List.equals, so the same
        // elements in the same order are required.
        return Objects.equals(this.excessAmt, warningInfo.excessAmt) &&
                Objects.equals(this.diffInvoices, warningInfo.diffInvoices) &&
                Objects.equals(this.allowInvoices, warningInfo.allowInvoices);
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal objects get equal hash codes.
        return Objects.hash(excessAmt, diffInvoices, allowInvoices);
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class WarningInfo {\n");

        sb.append("    excessAmt: ").append(toIndentedString(excessAmt)).append("\n");
        sb.append("    diffInvoices: ").append(toIndentedString(diffInvoices)).append("\n");
        sb.append("    allowInvoices: ").append(toIndentedString(allowInvoices)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        // A nested value printing "a\nb" becomes "a\n    b", so its later lines sit one level
        // deeper.
        return o.toString().replace("\n", "\n    ");
    }
}
