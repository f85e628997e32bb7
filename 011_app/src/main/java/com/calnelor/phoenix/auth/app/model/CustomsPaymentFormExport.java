/*
 * Carries an export request for customs payment forms in two optional parts: an explicit selection
 * of tax bill numbers and a set of search filters. Jackson reads and writes both parts under their
 * JSON names and leaves null fields out of the output, while the Swagger annotations describe the
 * model. CustomsServiceImpl.customsPaymentFormExport merges the two parts into one backend query,
 * so either part may be null.
 */
package com.calnelor.phoenix.auth.app.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * 海关缴款书导出
 */
@ApiModel(description = "\u6d77\u5173\u7f34\u6b3e\u4e66\u5bfc\u51fa")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CustomsPaymentFormExport {


    /**
     * 选中的请求
     */
    @JsonProperty("selectedRequest")
    private CustomsPaymentFormExportSelectedRequest selectedRequest = null;

    /**
     * 筛选条件的请求
     */
    @JsonProperty("searchRequest")
    private SearchCustomsPaymentForm searchRequest = null;

    /**
     * Fluent form of the setter that returns this, so a request can be built in one chain, e.g.
     * new CustomsPaymentFormExport().selectedRequest(s).searchRequest(f).
     */
    @JsonIgnore
    public CustomsPaymentFormExport selectedRequest(CustomsPaymentFormExportSelectedRequest selectedRequest) {
        this.selectedRequest = selectedRequest;
        return this;
    }

    @ApiModelProperty(value = "")
    public CustomsPaymentFormExportSelectedRequest getSelectedRequest() {
        return selectedRequest;
    }

    public void setSelectedRequest(CustomsPaymentFormExportSelectedRequest selectedRequest) {
        this.selectedRequest = selectedRequest;
    }

    @JsonIgnore
    public CustomsPaymentFormExport searchRequest(SearchCustomsPaymentForm searchRequest) {
        this.searchRequest = searchRequest;
        return this;
    }

    @ApiModelProperty(value = "\u7b5b\u9009\u6761\u4ef6\u5bfc\u51fa")
    public SearchCustomsPaymentForm getSearchRequest() {
        return searchRequest;
    }

    public void setSearchRequest(SearchCustomsPaymentForm searchRequest) {
        this.searchRequest = searchRequest;
    }


    /**
     * Equal only to another instance of exactly this class whose two parts match by
     * Objects.equals, so two exports with both parts null are equal.
     */
    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CustomsPaymentFormExport customsPaymentFormExport = (CustomsPaymentFormExport) o;
        return Objects.equals(this.selectedRequest, customsPaymentFormExport.selectedRequest) &&
            Objects.equals(this.searchRequest, customsPaymentFormExport.searchRequest);
    }

    /**
     * Hashes the same two fields that equals compares, so equal objects get equal hashes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(selectedRequest, searchRequest);
    }


    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        sb.append("class CustomsPaymentFormExport {\n");

        sb.append("    selectedRequest: ").append(toIndentedString(selectedRequest)).append("\n");
        sb.append("    searchRequest: ").append(toIndentedString(searchRequest)).append("\n");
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
        // Indents every line after the first by four spaces, so a nested object's multi-line
        // toString sits under its label: "a\nb" becomes "a\n    b".
        return o.toString().replace("\n", "\n    ");
    }

}
