/*
 * Paged business order query body built from the seller invoice service's own ConditionQueryInfo,
 * PageInfo and SortInfo types.
 */
package com.calnelor.phoenix.seller.openapi.models.phoenixapi;

import com.calnelor.seller.invoice.client.model.open.ConditionQueryInfo;
import com.calnelor.seller.invoice.client.model.open.PageInfo;
import com.calnelor.seller.invoice.client.model.open.SortInfo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;

/**
 * 业务单批量查询请求(中台客户迁移适配): conditions, page and sorts in the platform's names.
 */
@ApiModel("业务单批量查询请求(中台适配)")
@Data
public class BizOrderPageQueryAdapterRequest {

    /**
     * Named conditionQueryData, while the red notification query names its list conditions.
     */
    @ApiModelProperty("查询条件")
    private List<ConditionQueryInfo> conditionQueryData;

    /**
     * PageInfo comes from the service's open package, not from the nested PageInfo of
     * QueryRedLetterRequest.
     */
    @ApiModelProperty("分页")
    private PageInfo page;

    @ApiModelProperty("排序")
    private List<SortInfo> sorts;
}
