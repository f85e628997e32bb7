/*
 * Holds the result of importing one settlement document: a result code, an upload status, the
 * external and settlement identifiers, a remark on the header, and a list of per-line results.
 * Lombok generates the accessors, equals/hashCode, toString and a no-argument constructor, and
 * every field starts as null.
 */
package com.calnelor.phoenix.bill.listeners.pubsub;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

@Data
@NoArgsConstructor
public class SettlementImportCallback {

    @ApiModelProperty(value = "处理结果状态 1-成功 0-失败")
    private Integer code = null;

    @ApiModelProperty(value = "结算单上传状态 1-正常 0-作废 9-删除")
    private String status = null;

    @ApiModelProperty(value = "外部结算单id")
    private String externalId = null;

    @ApiModelProperty(value = "结算单号")
    private String settlementNo = null;

    @ApiModelProperty(value = "结算单主信息处理结果")
    private String processRemark = null;

    /**
     * Holds one entry per settlement line. It stays null unless a caller sets it, so readers must
     * handle null as well as an empty list.
     */
    @ApiModelProperty(value = "结算单明细处理结果")
    private List<SettlementImportItemCallback> itemsInfo = null;


}
