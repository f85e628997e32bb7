/*
 * Statistics of red-letter confirmation forms: tenant-wide totals of forms about to expire and of
 * forms confirmed, added and voided yesterday, plus a per-company breakdown keyed by tax number.
 */
package com.calnelor.phoenix.redletter.models;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.ArrayList;
import java.util.List;

@Data
@NoArgsConstructor
@AllArgsConstructor
@ApiModel(value = "红字确认单统计结果")
public class RedConfirmationStatisticsResult {

  @ApiModelProperty(value = "租户维度-即将过期")
  private Long totalExpireCount;

  @ApiModelProperty(value = "租户维度-昨日-已确认")
  private Long confirmedCount;

  @ApiModelProperty(value = "租户维度-昨日-新增")
  private Long addCount;

  @ApiModelProperty(value = "租户维度-昨日-作废")
  private Long voidedCount;

  /**
   * Starts empty under the no-argument constructor, but the all-argument constructor assigns
   * whatever list is passed, including null.
   */
  @ApiModelProperty(value = "租户下企业数据统计")
  private List<CountCompanyData> companyDatas = new ArrayList<>();

  @Data
  public static class CountCompanyData {

    @ApiModelProperty(value = "税号")
    private String taxNo;

    @ApiModelProperty(value = "即将过期")
    private Integer expireCount;

    @ApiModelProperty(value = "待我确认")
    private Integer myConfirmCount;

    @ApiModelProperty(value = "对方确认中")
    private Integer oppositeConfirmCount;

    @ApiModelProperty(value = "已确认")
    private Integer confirmedCount;

    @ApiModelProperty(value = "已作废")
    private Integer voidedCount;

  }

}
