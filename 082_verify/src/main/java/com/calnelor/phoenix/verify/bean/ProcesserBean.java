/*
 * Mutable carrier for one invoice verification request: the invoice's code, number, date, pretax
 * amount, check code and type, plus channel and origin codes, today's verification count, the
 * operator and a token.
 */
package com.calnelor.phoenix.verify.bean;

import lombok.AllArgsConstructor;
import lombok.Data;

import java.beans.ConstructorProperties;
import java.math.BigDecimal;

@Data
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({"invoiceCode", "invoiceNo", "paperDrewDate", "amountWithoutTax", "checkCode",
        "invoiceType", "channelType", "verifyOrig", "todayNums", "operatorId", "operatorName","token"})))
public class ProcesserBean {
    /**
     * 发票代码
     */
    private String invoiceCode;
    /**
     * 发票号码
     */
    private String invoiceNo;
    /**
     * 开票日期
     */
    private String paperDrewDate;
    /**
     * 不含税金额
     */
    private BigDecimal amountWithoutTax;
    /**
     * 校验码后六位
     * */
    private String checkCode;
    /**
     * 发票类型
     */
    private String invoiceType;
    /**
     * 渠道类型
     * */
    private int channelType;
    /**
     * 发票来源
     */
    private int verifyOrig;
    /**
     * 今日查验次数
     */
    private int todayNums;
    /**
     * 操作人id
     */
    private Long operatorId;
    /**
     * 操作人姓名
     */
    private String operatorName;
    /**
     * 鉴权token
     */
    private String token;

}
