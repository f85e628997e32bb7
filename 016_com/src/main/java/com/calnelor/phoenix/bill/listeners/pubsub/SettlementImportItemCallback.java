/*
 * Holds the result for one settlement line, identified by its line number and item name, with a
 * remark; Lombok generates the accessors and a no-argument constructor.
 */
package com.calnelor.phoenix.bill.listeners.pubsub;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class SettlementImportItemCallback {

    @ApiModelProperty(value = "结算单明细号")
    private String settlementItemNo = null;

    @ApiModelProperty(value = "货物及服务名称")
    private String itemName = null;

    @ApiModelProperty(value = "结算单明细处理结果")
    private String processRemark = null;

}
