/*
 * Request model giving target bill ids, numbers or item ids, with tenant, role and a field filter,
 * as Lombok accessors.
 */
package com.calnelor.phoenix.bill.client.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

@Data
@ApiModel(description = "查询原单对象")
public class QueryByTargetInfoRequest {


    @ApiModelProperty("结果单据主键集合")
    private List<Long> targetBillIds;

    @ApiModelProperty("结果单据号集合")
    private List<String> targetBillNos;

    @ApiModelProperty("结果明细主键")
    private List<Long> targetBillItemIds;

    @ApiModelProperty("集团主键，根据结果单号查询时该字段必填")
    private Long tenantId;

    @ApiModelProperty("角色方（AR、AP）,根据单号查询时，判断tenantId所属销方还是购方，默认为AP")
    private String accountRole;

    @ApiModelProperty("需要查询的结果字段，如果不传字段全部返回")
    private List<String> filterField;
}
