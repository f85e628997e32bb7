/*
 * Carries one invoice's full header for upload: code, number, status, issue date, buyer and seller
 * names and tax numbers, three amounts and a business number. Every field carries a not-null or
 * not-empty constraint, so all are required, and Lombok @Data adds the accessors.
 */
package com.calnelor.phoenix.purchaser.openapi.bean;

import com.calnelor.purchaser.common.utils.validator.NotEmptyPattern;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;

import lombok.Data;
import org.hibernate.validator.constraints.Length;
import org.hibernate.validator.constraints.Range;

@Data
public class InvoiceUploadRequestBean extends AuthRequestBean {

    @NotEmpty(message = "发票代码为必填项并且不可为空")
    @NotEmptyPattern(regexp = "^\\d{10}$|^\\d{12}$", message = "发票代码格式错误")
    private String invoiceCode;

    @NotEmpty(message = "发票号码为必填项并且不可为空")
    @NotEmptyPattern(regexp = "^\\d{8}$", message = "发票号码格式错误")
    private String invoiceNo;

    @NotNull(message = "发票状态为必填项并且不可为空")
    @Range(min = 0, max = 4, message = "发票状态0-作废1-正常2-红冲3-失控4")
    private Integer status;

    /**
     * A yyyyMMdd date checked against month length: 29 and 30 are allowed outside February, 31
     * only in long months, and 0229 only in leap years. "20240229" passes, while "20230229" and
     * "19000229" fail.
     */
    @NotEmpty(message = "开票日期为必填项并且不可为空")
    @NotEmptyPattern(regexp = "^(?:(?!0000)[0-9]{4}(?:(?:0[1-9]|1[0-2])(?:0[1-9]|1[0-9]|2[0-8])|(?:0[13-9]|1[0-2])(?:29|30)|(?:0[13578]|1[02])31)|(?:[0-9]{2}(?:0[48]|[2468][048]|[13579][26])|(?:0[48]|[2468][048]|[13579][26])00)0229)$", message = "开票日期 格式错误")
    private String paperDrewDate;

    @NotEmpty(message = "购方名称为必填项并且不能为空")
    @Length(max = 100, message = "购方名称长度不能超过100")
    private String purchaserName;

    /**
     * Both tax numbers must be 15 to 22 ASCII letters or digits.
     */
    @NotEmpty(message = "购房税号为必填项并且不可为空")
    @NotEmptyPattern(regexp = "^[A-Za-z0-9]{15,22}$", message = "公司税号格式错误")
    private String purchaserTaxNo;

    @NotEmpty(message = "销方名称为必填项并且不能为空")
    @Length(max = 100, message = "销方名称长度不能超过100")
    private String sellerName;

    @NotEmpty(message = "销方公司税号为必填项并且不可为空")
    @NotEmptyPattern(regexp = "^[A-Za-z0-9]{15,22}$", message = "公司税号格式错误")
    private String sellerTaxNo;

    /**
     * Amounts are held as Strings. Each allows an optional minus, one to twelve integer digits and
     * an optional one- or two-digit fraction, e.g. "-1234.50".
     */
    @NotEmpty(message = "发票税额为必填项并且不可为空")
    @Pattern(regexp = "^-?[0-9]{1,12}+(.[0-9]{1,2})?$", message = "发票税额格式错误")
    private String taxAmount;

    @NotEmpty(message = "含税金额为必填项并且不可为空")
    @Pattern(regexp = "^-?[0-9]{1,12}+(.[0-9]{1,2})?$", message = "含税金额格式错误")
    private String amountWithTax;

    @NotEmpty(message = "不含税金额为必填项并且不可为空")
    @Pattern(regexp = "^-?[0-9]{1,12}+(.[0-9]{1,2})?$", message = "不含税金额格式错误")
    private String amountWithoutTax;

    @NotEmpty(message = "业务单号为必填项并且不能为空")
    @Length(max = 100, message = "业务单号长度不能超过100")
    private String businessNo;

}
