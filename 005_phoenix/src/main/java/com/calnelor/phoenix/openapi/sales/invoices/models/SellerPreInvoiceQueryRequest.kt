/*
 * Models the body of a batch query for seller pre-invoices, combining filter conditions, paging
 * and sort order into one request object.
 */
package com.calnelor.phoenix.openapi.sales.invoices.models

import com.calnelor.phoenix.seller.openapi.models.ConditionQueryInfo
import com.calnelor.phoenix.seller.openapi.models.PageInfo
import com.calnelor.phoenix.seller.openapi.models.SortInfo

import io.swagger.annotations.ApiModel
import io.swagger.annotations.ApiModelProperty

/**
 * All three parts may be null. conditionQueryData is a var, so it can be replaced after
 * construction, while page and sorts cannot.
 */
@ApiModel(value = "销项预制发票批量查询请求")
data class SellerPreInvoiceQueryRequest(
        @ApiModelProperty(value = "条件集合")
        var conditionQueryData: List<ConditionQueryInfo>?,
        @ApiModelProperty(value = "分页")
        val page: PageInfo?,
        @ApiModelProperty(value = "排序")
        val sorts: List<SortInfo>?
)
