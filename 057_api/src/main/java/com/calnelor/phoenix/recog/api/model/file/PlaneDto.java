/*
 * Data holder for an air ticket record tied to an invoice through invoiceId, with its money fields
 * as BigDecimal and its detail rows in a list of PlaneItemDto.
 */
package com.calnelor.phoenix.recog.api.model.file;

import cn.hutool.core.date.DateUtil;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * Lombok generates accessors, equals, hashCode and toString for every field, except that it leaves
 * the hand-written getDateOfIssueStr in place.
 */
@Data
public class PlaneDto {

    @ApiModelProperty(value = "飞机票id")
    private Long id;

    @ApiModelProperty(value = "发票id")
    private Long invoiceId;

    @ApiModelProperty(value = "旅客姓名")
    private String nameOfPassenger;

    @ApiModelProperty(value = "证件号")
    private String cardNo;

    @ApiModelProperty(value = "电子客票号码")
    private String eTicketNo;

    @ApiModelProperty(value = "提示信息")
    private String information;

    @ApiModelProperty(value = "销售单位代码")
    private String agentCode;

    @ApiModelProperty(value = "填开日期 20180903")
    private Date dateOfIssue;

    @ApiModelProperty(value = "填开日期 20180903")
    private String dateOfIssueStr;


    /**
     * Derives the string from dateOfIssue in yyyyMMdd form, so any value given to
     * setDateOfIssueStr is never returned; a null dateOfIssue gives null.
     */
    public String getDateOfIssueStr(){
        return null==dateOfIssue? null:DateUtil.format(dateOfIssue,"yyyyMMdd");
    }

    @ApiModelProperty(value = "机场建设费")
    private BigDecimal caacDevelopmentFund;



    @ApiModelProperty(value = "其他税费")
    private BigDecimal tax;


    @ApiModelProperty(value = "印刷序号")
    private String serialNo;

    @ApiModelProperty(value = "签注备注")
    private String endorsements;

    @ApiModelProperty(value = "验证码")
    private String checkCode;

    @ApiModelProperty(value = "保险费")
    private BigDecimal insurance;

    @ApiModelProperty(value = "填开单位")
    private String issuedBy;

    @ApiModelProperty(value = "票价")
    private BigDecimal fare;

    @ApiModelProperty(value = "燃油附加费")
    private BigDecimal fuelSurcharge;

    /**
     * Stored as given, not computed here from fare, fees or taxes.
     */
    @ApiModelProperty(value = "总额合计")
    private BigDecimal totalAmount;

    @ApiModelProperty(value = "飞机票明细信息")
    private List<PlaneItemDto> planeItems;
}
