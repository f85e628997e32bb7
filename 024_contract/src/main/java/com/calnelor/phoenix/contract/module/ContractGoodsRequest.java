/*
 * Goods search filter on top of BaseReq. keyWord holds a goods-name keyword and queryPoint names
 * the querying function point. @Data writes the accessors for both.
 */
package com.calnelor.phoenix.contract.module;

import com.calnelor.phoenix.contract.base.BaseReq;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 商品查询条件: 分页取自 BaseReq
 */
@ApiModel("商品查询请求数据体")
@Data
public class ContractGoodsRequest extends BaseReq {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty("商品名称关键字")
    private String keyWord;

    @ApiModelProperty("查询功能点")
    private String queryPoint;
}
