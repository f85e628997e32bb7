/*
 * Carries one contract operation log entry for display: who performed which operation, on which
 * business document, and when.
 */
package com.calnelor.phoenix.contract.module.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.Date;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * 日志信息-页面展示对象
 */
@ApiModel(value = "日志返回对象")
@Data
public class ContractLogVo {

    @ApiModelProperty(value = "主键")
    private Long contractLogId;

    /**
     * 业务单号
     */
    @ApiModelProperty(value = "业务单号")
    private Integer salesBillNo;

    @ApiModelProperty(value = "操作内容")
    private String operateContent;

    @ApiModelProperty(value = "操作日期")
    @DateTimeFormat(pattern="yyyy-MM-dd HH:mm:ss")
    private Date createTime;
    @ApiModelProperty(value = "操作人")
    private String createUser;

    /**
     * The type codes are held as text, so callers compare against strings such as "2" rather than
     * the integer 2.
     */
    @ApiModelProperty(value = "操作类型（1-开票 2-红冲 3-作废 4-开具收据 5-作废收据）")
    private String operateType;

}
