/*
 * Carries one invoice's identifiers, tax period, effective tax amount and use code, along with
 * tenant and configuration codes, under Bean Validation constraints. Lombok @Data generates the
 * accessors, equals, hashCode and toString.
 */
package com.calnelor.phoenix.purchaser.openapi.bean;

import com.calnelor.purchaser.common.utils.validator.NotEmptyPattern;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.Pattern;

import lombok.Data;
import org.hibernate.validator.constraints.Length;

@Data
public class ElAuthRequestBean extends AuthRequestBean{

    /**
     * No constraint is declared, so taskId may be null.
     */
    private Long taskId;

    @NotEmpty(message = "配置码为必填项并且不能为空")
    @Length(max =20, message = "配置码 长度不能超过20")
    private String xcode;

    @Length(max = 40, message = "回调编号 长度不能超过40")
    private String customerNo;

    @NotEmpty(message = "租户代码为必填项并且不能为空")
    @Length(max = 22, message = "租户代码 长度不能超过22")
    private String tenantCode;

    @Pattern(regexp = "^(?:(?!0000)[0-9]{4}(?:(?:0[1-9]|1[0-2])))$", message = "认证所属期 格式错误")
    private String taxPeriod;

    /**
     * Ten or twelve digits only, e.g. "1234567890".
     */
    @NotEmpty(message = "发票代码为必填项并且不可为空")
    @NotEmptyPattern(regexp = "^\\d{10}$|^\\d{12}$", message = "发票代码 格式错误")
    private String invoiceCode;

    @NotEmpty(message = "发票号码为必填项并且不可为空")
    @NotEmptyPattern(regexp = "^\\d{8}$", message = "发票号码 格式错误")
    private String invoiceNo;

    @Pattern(regexp = "^-?[0-9]{1,12}+(.[0-9]{1,2})?$", message = "有效税额 格式错误")
    private String effectiveTaxAmount;

    /**
     * Only "1", "2" or "10" match, since "10{1}" is a 1 followed by exactly one 0. Null passes.
     */
    @Pattern(regexp = "^1{1}$|^2{1}$|^10{1}$", message = "抵扣用途 格式错误")
    private String authUse;

}
