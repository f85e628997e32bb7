package com.calnelor.phoenix.match.client.model.invoice;

import com.calnelor.phoenix.match.client.model.MsMatchBaseRequest;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * 发票详情 request
 */
@ApiModel(description = "发票详情请求体")
@Data
@EqualsAndHashCode(callSuper = false)
public class MsInvoiceDetailRequest extends MsMatchBaseRequest{

    /**
     * 发票主表ID
     */
    @ApiModelProperty("发票主表ID")
    private Long invoiceId;

    /**
     * 排序列集合
     */
    @ApiModelProperty("排序列集合")
    private List<String> orders;

    /**
     * 排序方式集合
     */
    @ApiModelProperty("排序方式集合")
    private List<String> orderSort;

    /**
     * 发票匹配状态  0-未匹配(默认)  1-匹配中  2-已匹配  3-匹配冲突 4-待确认 5-强制匹配
     */
    @ApiModelProperty("发票匹配状态  0-未匹配(默认)  1-匹配中  2-已匹配  3-匹配冲突 4-待确认 5-强制匹配")
    private List<Integer> matchStatus;

    /**
     * 业务单号
     */
    @ApiModelProperty("业务单号")
    private List<String> bussinessNo;

    /**
     * 购方公司名称
     */
    @ApiModelProperty("购方公司名称")
    private String purchaserName;

    /**
     * 销方公司名称
     */
    @ApiModelProperty("销方公司名称")
    private String sellerName;

    /**
     * 开票开始时间
     */
    @ApiModelProperty("开票开始时间")
    private String paperDrewDateStart;

    /**
     * 开票结束时间
     */
    @ApiModelProperty("开票结束时间")
    private String paperDrewDateEnd;

    /**
     * 影像上传开始时间
     */
    @ApiModelProperty("影像上传开始时间")
    private String recogResponseTimeStart;

    /**
     * 影像上传结束时间
     */
    @ApiModelProperty("影像上传结束时间")
    private String recogResponseTimeEnd;

    /**
     * 发票号码
     */
    @ApiModelProperty("发票号码")
    private String invoiceNo;

    /**
     * 发票代码
     */
    @ApiModelProperty("发票代码")
    private String invoiceCode;

    /**
     * 协同标识 0 未协同 1 协同
     */
    @ApiModelProperty("协同标识 0 未协同 1 协同")
    private Integer cooperateFlag;

    /**
     * 页面来源标记 0-1级发票查询 1-二级未匹配发票页面
     */
    @ApiModelProperty("页面来源标记 0-1级发票查询 1-二级未匹配发票页面")
    private Integer pageOrigin;

    /**
     * 销方来源 0-默认 11-销方直连 12-销方抽取 13-销方手工回填
     */
    @ApiModelProperty("销方来源 0-默认 11-销方直连 12-销方抽取 13-销方手工回填")
    private List<Integer> sellerOrigin;

    /**
     * 识别状态 0-未识别 1-已识别
     */
    @ApiModelProperty("识别状态 0-未识别 1-已识别")
    private Integer recogStatus;
}
