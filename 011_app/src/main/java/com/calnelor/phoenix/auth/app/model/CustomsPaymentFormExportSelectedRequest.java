/*
 * Holds the tax bill numbers a user picked for export, as one list that the export service appends
 * after any number taken from the search filters. The list starts empty, so items can be added
 * without setting it first. Jackson leaves it out of the output only when it has been set to null.
 */
package com.calnelor.phoenix.auth.app.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 选中的数据导出
 */
@ApiModel(description = "\u9009\u4e2d\u7684\u6570\u636e\u5bfc\u51fa")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CustomsPaymentFormExportSelectedRequest {
    

    /**
     * 缴款书号码
     */
    @JsonProperty("taxBillNoList")
    private List<String> taxBillNoList = new ArrayList<>();

    @JsonIgnore
    public CustomsPaymentFormExportSelectedRequest taxBillNoList(List<String> taxBillNoList) {
        // Stores the caller's list itself, not a copy, so later changes made by either side are
        // shared.
        this.taxBillNoList = taxBillNoList;
        return this;
    }

    /**
     * Appends to whatever list is currently held, which after taxBillNoList or setTaxBillNoList is
     * the caller's own list.
     */
    public CustomsPaymentFormExportSelectedRequest addTaxBillNoListItem(String taxBillNoListItem) {
        this.taxBillNoList.add(taxBillNoListItem);
        return this;
    }

    @ApiModelProperty(value="\u7f34\u6b3e\u4e66\u53f7\u7801")
    public List<String> getTaxBillNoList() {
        return taxBillNoList;
    }

    public void setTaxBillNoList(List<String> taxBillNoList) {
        this.taxBillNoList = taxBillNoList;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CustomsPaymentFormExportSelectedRequest customsPaymentFormExportSelectedRequest = (CustomsPaymentFormExportSelectedRequest) o;
        // List equality is element by element in order, so [A, B] and [B, A] differ, and an empty
        // list never equals null.
        return Objects.equals(this.taxBillNoList, customsPaymentFormExportSelectedRequest.taxBillNoList);
    }

    @Override
    public int hashCode() {
        // Consistent with equals because it hashes the same list.
        return Objects.hash(taxBillNoList);
    }


    @Override
    public String toString() {
        
        StringBuilder sb = new StringBuilder();
        sb.append("class CustomsPaymentFormExportSelectedRequest {\n");
        
        sb.append("    taxBillNoList: ").append(toIndentedString(taxBillNoList)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        if (o == null) {
        return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

}
