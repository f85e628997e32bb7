/*
 * Request for looking up result bills by source bill ids or numbers, scoped by tenant and account
 * role; Lombok @Data generates accessors, equals, hashCode and toString.
 */
package com.calnelor.phoenix.bill.client.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

@Data
@ApiModel("查询结果单据信息")
public class QueryTargetRequest {

  @ApiModelProperty("原单集合主键")
  private List<Long> sourceBillIds;

  @ApiModelProperty("原单单号主键")
  private List<String> sourceBillNos;

  @ApiModelProperty("集团主键，根据结果单号查询时该字段必填")
  private Long tenantId;

  @ApiModelProperty("角色方（AR、AP）,根据单号查询时，判断tenantId所属销方还是购方，默认为AP")
  private String accountRole;
}
