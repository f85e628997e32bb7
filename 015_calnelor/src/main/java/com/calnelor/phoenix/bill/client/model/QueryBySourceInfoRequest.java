/*
 * Request model giving source bill ids, numbers or item ids, with tenant and role, as Lombok
 * accessors.
 */
package com.calnelor.phoenix.bill.client.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

@Data
@ApiModel(description = "查询结果单实体")
public class QueryBySourceInfoRequest {

    @ApiModelProperty("原单主键集合")
    private List<Long> sourceBillIds;

    @ApiModelProperty("原单单号集合")
    private List<String> sourceBillNos;
    @ApiModelProperty("原单明细集合")
    private List<Long> sourceBillItemIds;
    @ApiModelProperty("集团主键，根据结果单号查询时该字段必填")
    private Long tenantId;
    @ApiModelProperty("角色方（AR、AP）,根据单号查询时，判断tenantId所属销方还是购方，默认为AP")
    private String accountRole;
}
