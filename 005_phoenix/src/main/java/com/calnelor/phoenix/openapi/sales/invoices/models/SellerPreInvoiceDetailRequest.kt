/*
 * Describes a seller-side query for pre-made invoice details, made of a list of filter conditions,
 * paging, and a list of sort orders; each is nullable, so a request may leave any of them out.
 */
package com.calnelor.phoenix.openapi.sales.invoices.models

import com.calnelor.phoenix.seller.openapi.models.ConditionQueryInfo
import com.calnelor.phoenix.seller.openapi.models.PageInfo
import com.calnelor.phoenix.seller.openapi.models.SortInfo

import io.swagger.annotations.ApiModel
import io.swagger.annotations.ApiModelProperty

/**
 * The properties are read-only vals, so a changed request has to be built anew or made with copy.
 */
@ApiModel(value = "销项预制发票明细查询请求")
data class SellerPreInvoiceDetailRequest(
        @ApiModelProperty(value="条件集合")
        val conditionQueryData: List<ConditionQueryInfo>?,
        @ApiModelProperty(value = "分页")
        val page: PageInfo?,
        @ApiModelProperty(value = "排序")
        val sorts: List<SortInfo>?
)
