/*
 * Carries a list of business document numbers as a JSON request body. Null fields are left out of
 * the serialized JSON. The list starts empty, so items can be appended without calling a setter
 * first.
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
 * 获取业务单类型入参
 */
@ApiModel(description = "获取业务单类型入参")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class GetSalesbillTypeRequest {

    @JsonProperty("salesbillNos")
    private List<String> salesbillNos = new ArrayList<>();

    /**
     * Fluent setter hidden from Jackson so it is not treated as a property accessor; it stores the
     * given list reference rather than copying it.
     */
    @JsonIgnore
    public GetSalesbillTypeRequest salesbillNos(List<String> salesbillNos) {
        this.salesbillNos = salesbillNos;
        return this;
    }

    /**
     * Appends to whatever list is current, so after salesbillNos(null) or setSalesbillNos(null)
     * this throws NullPointerException, and an unmodifiable list passed in earlier makes add fail.
     */
    public GetSalesbillTypeRequest addSalesbillNosItem(String salesbillNosItem) {
        this.salesbillNos.add(salesbillNosItem);
        return this;
    }

    /**
     * 业务单号
     *
     * @return salesbillNos
     **/
    @ApiModelProperty(value = "业务单号")
    public List<String> getSalesbillNos() {
        return salesbillNos;
    }

    public void setSalesbillNos(List<String> salesbillNos) {
        this.salesbillNos = salesbillNos;
    }

    /**
     * Equality and hash depend only on the list, so two requests holding the same numbers in the
     * same order are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GetSalesbillTypeRequest getSalesbillTypeRequest = (GetSalesbillTypeRequest) o;
        return Objects.equals(this.salesbillNos, getSalesbillTypeRequest.salesbillNos);
    }

    @Override
    public int hashCode() {
        return Objects.hash(salesbillNos);
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class GetSalesbillTypeRequest {\n");
        sb.append("    salesbillNos: ").append(toIndentedString(salesbillNos)).append("\n");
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
        // Indents every nested line by four spaces so multi-line values stay aligned under the
        // field label.
        return o.toString().replace("\n", "\n    ");
    }
}
