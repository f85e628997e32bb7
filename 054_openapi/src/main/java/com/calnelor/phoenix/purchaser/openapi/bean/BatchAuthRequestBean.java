/*
 * Carries one invoice to authenticate on top of the base authentication request, with
 * bean-validation annotations on each field. validate() repeats these checks by hand and returns
 * the first failing message, or null when all pass. The tax period is checked there by parsing it
 * as a yyyyMM date rather than by the annotation's regex.
 */
package com.calnelor.phoenix.purchaser.openapi.bean;

import com.calnelor.purchaser.common.utils.validator.NotEmptyPattern;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.Pattern;

import lombok.Data;

import org.apache.commons.lang.StringUtils;
import org.hibernate.validator.constraints.Length;

/**
 * 批量认证请求实体.
 */
@Data
public class BatchAuthRequestBean extends AuthRequestBean {
  /**
   * Four-digit year then two-digit month, e.g. 202403; used for non-lenient parsing in
   * isTaxPeriodValid.
   */
  private static final String TAX_PERIOD_PATTERN = "yyyyMM";

  private static final int EXT_MAX_LENGTH = 200;

  /**
   * 发票代码.
   */
  @NotEmpty(message = "发票代码为必填项并且不可为空")
  @NotEmptyPattern(regexp = "^\\d{10}$|^\\d{12}$", message = "发票代码格式错误")
  private String invoiceCode;

  /**
   * 发票号码.
   */
  @NotEmpty(message = "发票号码为必填项并且不可为空")
  @NotEmptyPattern(regexp = "^\\d{8}$", message = "发票号码 格式错误")
  private String invoiceNo;

  /**
   * 认证所属期.
   */
  @NotEmpty(message = "认证所属期为必填项并且不可为空")
  @Pattern(message = "认证所属期格式错误", regexp = "^(?:(?!0000)[0-9]{4}(?:(?:0[1-9]|1[0-2])))$")
  private String taxPeriod;

  /**
   * 有效税额.
   */
  @NotEmpty(message = "有效税额为必填项并且不可为空")
  @Pattern(message = "有效税额格式错误", regexp = "^-?[0-9]{1,12}+(.[0-9]{1,2})?$")
  private String effectiveTaxAmount;

  /**
   * ext1.
   */
  @NotEmpty(message = "自定义字段1为必填项并且不可为空")
  @Length(max = EXT_MAX_LENGTH, message = "自定义字段1长度不能超过200")
  private String ext1;

  /**
   * ext2.
   */
  @NotEmpty(message = "自定义字段2为必填项并且不可为空")
  @Length(max = EXT_MAX_LENGTH, message = "自定义字段2长度不能超过200")
  private String ext2;

  /**
   * 发票号码校验.
   * @return boolean
   */
  public boolean isInvoiceNoValid() {
    // Pattern.matches needs the whole string to match, so eight digits with surrounding spaces
    // fail.
    return invoiceNo != null && java.util.regex.Pattern.matches("^\\d{8}$", invoiceNo);
  }

  /**
   * 发票代码校验.
   * @return boolean
   */
  public boolean isInvoiceCodeValid() {
    // Only ten or twelve digits pass; an 11-digit code fails both alternatives.
    return invoiceCode != null && java.util.regex.Pattern.matches("^\\d{10}$|^\\d{12}$", invoiceCode);
  }

  /**
   * 有效税额校验.
   * @return boolean
   */
  private boolean isEffectiveTaxAmountValid() {
    return effectiveTaxAmount != null
        && java.util.regex.Pattern.matches("^-?[0-9]{1,12}+(.[0-9]{1,2})?$", effectiveTaxAmount);
  }

  /**
   * 认证所属期格式校验.
   * @return boolean
   */
  public boolean isTaxPeriodValid() {
    if (taxPeriod == null) {
      return false;
    }
    // A new formatter on each call, since SimpleDateFormat is not thread-safe and must not be
    // shared.
    DateFormat sdf = new SimpleDateFormat(TAX_PERIOD_PATTERN);
    // Non-lenient parsing rejects an out-of-range month such as 202413 instead of rolling it into
    // the next year.
    sdf.setLenient(false);
    try {
      sdf.parse(taxPeriod);
      return true;
    } catch (ParseException e) {
      return false;
    }
  }

  /**
   * ext1校验.
   * @return boolean
   */
  private boolean isExt1Valid() {
    // isNotBlank also rejects whitespace-only text, which @NotEmpty would accept.
    return StringUtils.isNotBlank(ext1) && ext1.length() <= EXT_MAX_LENGTH;
  }

  /**
   * ext2校验.
   * @return boolean
   */
  private boolean isExt2Valid() {
    // Same rule as ext1: not blank and at most 200 characters.
    return StringUtils.isNotBlank(ext2) && ext2.length() <= EXT_MAX_LENGTH;
  }

  /**
   * 整体校验.
   * @return String
   */
  public String validate() {
    // Checks run in this fixed order and only the first failure's message is returned, so several
    // bad fields are reported one at a time.
    if (!isInvoiceNoValid()) {
      return "发票号码为空或格式错误";
    } else if (!isInvoiceCodeValid()) {
      return "发票代码为空或格式错误";
    } else if (!isTaxPeriodValid()) {
      return "认证所属期为空或格式错误";
    } else if (!isEffectiveTaxAmountValid()) {
      return "有效税额为空或格式错误";
    } else if (!isExt1Valid()) {
      return "自定义字段1为空或长度超过200";
    } else if (!isExt2Valid()) {
      return "自定义字段2为空或长度超过200";
    }
    // Null means every check passed.
    return null;
  }
}
