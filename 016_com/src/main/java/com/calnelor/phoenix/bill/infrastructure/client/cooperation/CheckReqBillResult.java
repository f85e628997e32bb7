/*
 * Lombok generates the accessors and toString; here salesbillId is a Long, unlike the String id in
 * CheckReqBillModel.
 */
package com.calnelor.phoenix.bill.infrastructure.client.cooperation;

import io.swagger.annotations.ApiModel;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@ApiModel("请款AR业务单确认请求结果")
public class CheckReqBillResult {
  private String salesbillNo;
  private Long salesbillId;
  private Boolean exists;
}
