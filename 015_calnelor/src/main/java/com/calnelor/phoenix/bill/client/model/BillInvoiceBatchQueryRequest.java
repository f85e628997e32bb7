/*
 * Request for a batch bill query keyed by invoice batches: each entry in queryParamsList pairs a
 * batch number with a merge type, and one optional sort applies to the whole query. Unset fields
 * are omitted from the JSON output.
 */
package com.calnelor.phoenix.bill.client.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.calnelor.phoenix.esutils.bean.SearchSort;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

@ApiModel(description = "发票查询单据请求")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class BillInvoiceBatchQueryRequest {

    @ApiModelProperty("查询请求参数")
    @JsonProperty("queryParamsList")
    private List<BillInvoiceQueryParams> queryParamsList;

    /**
     * Starts as null, meaning no sort was requested.
     */
    @ApiModelProperty("排序字段")
    @JsonProperty("sort")
    private SearchSort sort = null;


    /**
     * 查询请求参数
     *
     * @return queryParamsList
     **/
    public List<BillInvoiceQueryParams> getQueryParamsList() {
        return queryParamsList;
    }

    public void setQueryParamsList(List<BillInvoiceQueryParams> queryParamsList) {
        this.queryParamsList = queryParamsList;
    }

    /**
     * 排序字段
     *
     * @return sort
     **/
    public SearchSort getSort() {
        return sort;
    }

    public void setSort(SearchSort sort) {
        this.sort = sort;
    }
}
