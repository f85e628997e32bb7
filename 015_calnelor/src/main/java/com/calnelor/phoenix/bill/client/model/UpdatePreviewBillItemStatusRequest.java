/*
 * Request that sets the status of bill lines tied to previewed invoices.
 */
package com.calnelor.phoenix.bill.client.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

@Data
@AllArgsConstructor
@NoArgsConstructor
@ApiModel("更新预览中预制发票关联业务单明细状态")
public class UpdatePreviewBillItemStatusRequest {

  @ApiModelProperty("明细要更新成的状态 1-待开票 2-以生成预制发票")
  private Integer itemStatus;

  @ApiModelProperty("批次号与明细id对应的数据")
  private List<UpdatePreviewBillItemQueryData> queryDataList;

  @ApiModelProperty("需要处理为不开票单据的批次号集合，仅支持A模式")
  private List<Long> modelAToNotUsingBillBatchNoList;
}
