/*
 * Holds the filter and sort criteria for querying invoice details, on top of the fields inherited
 * from Page. Lombok @Data generates the accessors, equals, hashCode and toString for the fields
 * declared here.
 */
package com.calnelor.phoenix.match.app.model.invoice;

import com.calnelor.phoenix.match.app.model.Page;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

/**
 * 获取发票详情请求体
 */
@ApiModel(description = "获取发票详情请求体")
@Data
public class InvoiceDetailRequest extends Page {

    @ApiModelProperty("发票主表ID")
    private Long invoiceId;

    /**
     * orders and orderSort are separate lists, and nothing in this class checks that they have the
     * same length.
     */
    @ApiModelProperty("排序列集合")
    private List<String> orders;

    @ApiModelProperty("排序方式集合")
    private List<String> orderSort;

    /**
     * Status values here are integers, while MatchStatusEnum holds string codes and has no entry
     * for 3.
     */
    @ApiModelProperty("发票匹配状态  0-未匹配(默认)  1-匹配中  2-已匹配  3-匹配冲突, 4-待确认")
    private List<Integer> matchStatus;

    @ApiModelProperty("业务单号")
    private List<String> bussinessNo;

    @ApiModelProperty("购方公司名称")
    private String purchaserName;

    @ApiModelProperty("销方公司名称")
    private String sellerName;

    /**
     * Date bounds are kept as raw strings, and this class enforces no format on them.
     */
    @ApiModelProperty("开票开始时间")
    private String paperDrewDateStart;

    @ApiModelProperty("开票结束时间")
    private String paperDrewDateEnd;

    @ApiModelProperty("影像上传开始时间")
    private String recogResponseTimeStart;

    @ApiModelProperty("影像上传结束时间")
    private String recogResponseTimeEnd;

    @ApiModelProperty("协同标识 0 未协同 1 协同")
    private Integer cooperateFlag;

    @ApiModelProperty("发票号码")
    private String invoiceNo;

    @ApiModelProperty("发票代码")
    private String invoiceCode;

    @ApiModelProperty("页面来源标记 0-1级发票查询 1-二级未匹配发票页面")
    private Integer pageOrigin;

    @ApiModelProperty("协同来源")
    private List<Integer> sellerOrigin;
}
