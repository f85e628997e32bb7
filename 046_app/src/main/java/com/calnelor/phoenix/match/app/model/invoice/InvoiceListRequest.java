/*
 * Holds invoice list or statistics filters plus the paging fields inherited from Page; Lombok
 * @Data generates the accessors.
 */
package com.calnelor.phoenix.match.app.model.invoice;

import com.calnelor.phoenix.match.app.model.Page;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

@Data
@ApiModel(description = "发票列表(统计)请求体")
public class InvoiceListRequest extends Page {

    /**
     * Boxed, so it can be null; the documented values are 0 and 1.
     */
    @ApiModelProperty(value = "协同标识 0 未协同 1 协同")
    private Integer cooperateFlag;

    @ApiModelProperty(value = "发票号码")
    private String invoiceNo;

    @ApiModelProperty(value = "发票代码")
    private String invoiceCode;

    /**
     * The scan-time bounds are plain strings; no format or order check happens here.
     */
    @ApiModelProperty(value = "扫描开始时间")
    private String recogResponseTimeStart;

    @ApiModelProperty(value = "扫描结束时间")
    private String recogResponseTimeEnd;

    @ApiModelProperty(value = "销方名称")
    private String sellerName;

    @ApiModelProperty(value = "购方名称")
    private String purchaserName;

    @ApiModelProperty(value = "发票匹配状态  0-未匹配(默认)  1-匹配中  2-已匹配  3-匹配冲突")
    private Integer matchStatus;

    /**
     * A list, so several origin codes can be sent together.
     */
    @ApiModelProperty(value = "协同来源")
    private List<Integer> sellerOrigin;
}
