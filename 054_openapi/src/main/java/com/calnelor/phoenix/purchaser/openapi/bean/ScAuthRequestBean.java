/*
 * Carries one invoice-authentication request, extending AuthRequestBean, as strings checked by
 * Bean Validation before use. Required fields pair NotEmpty with a format regex, and optional ones
 * only cap length.
 */
package com.calnelor.phoenix.purchaser.openapi.bean;

import com.calnelor.purchaser.common.utils.validator.NotEmptyPattern;

import java.util.ArrayList;
import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.Pattern;

import lombok.Data;

import org.hibernate.validator.constraints.Length;

@Data
public class ScAuthRequestBean extends AuthRequestBean {

    private Long taskId;

    @NotEmpty(message = "配置码为必填项并且不能为空")
    @Length(max = 20, message = "配置码 长度不能超过20")
    private String xcode;

    @Length(max = 40, message = "回调编号 长度不能超过40")
    private String customerNo;

    @NotEmpty(message = "租户代码为必填项并且不能为空")
    @Length(max = 20, message = "租户代码 长度不能超过20")
    private String tenantCode;

    /**
     * With no NotEmpty, a missing value passes; a given value must be yyyyMM with month 01–12 and
     * year not 0000, e.g. 202312 passes, 202313 fails.
     */
    @Pattern(message = "认证所属期 格式错误", regexp = "^(?:(?!0000)[0-9]{4}(?:(?:0[1-9]|1[0-2])))$")
    private String taxPeriod;

    @NotEmpty(message = "发票代码为必填项并且不可为空")
    @NotEmptyPattern(regexp = "^\\d{10}$|^\\d{12}$", message = "发票代码 格式错误")
    private String invoiceCode;

    @NotEmpty(message = "发票号码为必填项并且不可为空")
    @NotEmptyPattern(regexp = "^\\d{8}$", message = "发票号码 格式错误")
    private String invoiceNo;

    @NotEmpty(message = "公司税号为必填项并且不可为空")
    @NotEmptyPattern(regexp = "^[A-Za-z0-9]{15,22}$", message = "公司税号 格式错误")
    private String taxNo;

    @NotEmpty(message = "购方税号为必填项并且不可为空")
    @NotEmptyPattern(regexp = "^[A-Za-z0-9]{15,22}$", message = "购方税号 格式错误")
    private String purchaserTaxNo;

    @NotEmpty(message = "销方税号为必填项并且不可为空")
    @NotEmptyPattern(regexp = "^[A-Za-z0-9]{15,22}$", message = "销方税号 格式错误")
    private String sellerTaxNo;

    /**
     * Accepts yyyyMMdd with true day limits: 29 and 30 in every month but February, 31 only in 01,
     * 03, 05, 07, 08, 10 and 12, and 0229 only in leap years, e.g. 20240229 passes while 20230229
     * and 19000229 fail.
     */
    @NotEmpty(message = "开票日期为必填项并且不可为空")
    @NotEmptyPattern(message = "开票日期 格式错误", regexp = "^(?:(?!0000)[0-9]{4}(?:(?:0[1-9]|1[0-2])(?:0[1-9]|1[0-9]|2[0-8])|(?:0[13-9]|1[0-2])(?:29|30)|(?:0[13578]|1[02])31)|(?:[0-9]{2}(?:0[48]|[2468][048]|[13579][26])|(?:0[48]|[2468][048]|[13579][26])00)0229)$")
    private String paperDrewDate;

    /**
     * Allows an optional minus sign, 1–12 integer digits and up to two fractional digits, e.g.
     * -1234.56.
     */
    @NotEmpty(message = "不含税金额为必填项并且不可为空")
    @NotEmptyPattern(message = "不含税金额 格式错误", regexp = "^-?[0-9]{1,12}+(.[0-9]{1,2})?$")
    private String amountWithoutTax;

    @NotEmpty(message = "税额为必填项并且不可为空")
    @NotEmptyPattern(message = "税额 格式错误", regexp = "^-?[0-9]{1,12}+(.[0-9]{1,2})?$")
    private String taxAmount;

    /**
     * Same shape as the amounts but with up to 5 integer and 3 fractional digits, e.g. 0.13.
     */
    @NotEmpty(message = "税率为必填项并且不可为空")
    @NotEmptyPattern(message = "税率 格式错误", regexp = "^-?[0-9]{1,5}+(.[0-9]{1,3})?$")
    private String taxRate;

    /**
     * Only lengths of exactly 84, 108 or 112 characters pass.
     */
    @NotEmpty(message = "密文为必填项并且不可为空")
    @NotEmptyPattern(regexp = "^.{84}$|^.{108}$|^.{112}$", message = "密文 格式错误")
    private String cipherText;

    /**
     * Only the single letter s matches.
     */
    @NotEmpty(message = "发票类型为必填项并且不可为空")
    @NotEmptyPattern(regexp = "^s{1}$", message = "发票类型 格式错误")
    private String invoiceType;

    @Length(max = 20, message = "机器码 长度不能超过20")
    private String machineCode;

    @NotEmpty(message = "发票二维码标记为必填项并且不可为空")
    @NotEmptyPattern(regexp = "^0{1}$|^1{1}$", message = "发票二维码标记 格式错误")
    private String twoCodeFlag;

    @Length(max = 700, message = "二维码密文 长度不能超过700")
    private String cipherTextQrCode;

    @Length(max = 100, message = "销方名称 长度不能超过100")
    private String sellerName;

    @Length(max = 100, message = "购方名称 长度不能超过100")
    private String purchaserName;

    @Valid
    private List<ScDetails> details = new ArrayList<>();

}
