/*
 * Static helpers for invoice verification. They classify an invoice code into a short type code by
 * its length and digit pattern, and decide whether a type needs a check code or an amount. They
 * also validate the input fields into one concatenated Chinese error message, compare inputs
 * against a stored VryInvoiceEntity, and turn origin numbers and type codes into Chinese labels.
 * getNeedElement builds on getInvoceType, while the other methods take the type as an argument and
 * compare it with InvoiceType constants, so callers must pass codes in the scheme those constants
 * use. None of the methods keeps state.
 */
package com.calnelor.phoenix.verify.common.tools;

import com.calnelor.phoenix.verify.common.constant.InvoiceType;
import com.calnelor.phoenix.verify.repository.model.VryInvoiceEntity;
import com.calnelor.purchaser.common.utils.CommonUtils;
import com.calnelor.xplatframework.utils.date.DateUtil;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Date;

public class InvoiceUtils {

    /**
     * Classifies by length first, then by regex. A null or empty code, a length other than 10 or
     * 12, or a code matching no pattern all return the fallback "0000". For example "1234567150"
     * (10 digits, eighth digit 1) gives "s", and "012345678911" (12 digits, leading 0, ending 11)
     * gives "ce". matches() tests the whole string, so the patterns need no end anchor.
     */
    public static String getInvoceType(String invoiceCode) {

        String invoiceType = "0000";

        if (!CommonUtils.isEmpty(invoiceCode)) {
            if (invoiceCode.length() == 10) {
                if (invoiceCode.matches("^\\d{7}(1|5)\\d{2}")) {
                    invoiceType = "s";
                } else if (invoiceCode.matches("^\\d{7}(3|6)\\d{2}")) {
                    invoiceType = "c";
                }
            } else if (invoiceCode.length() == 12) {
                // The 12-digit patterns starting with 0 differ only in their last two digits, so
                // at most one of them can match. The pattern starting with 1 instead needs a 2 in
                // the eighth position.
                if (invoiceCode.matches("^0\\d{9}11")) { //电子的
                    invoiceType = "ce";
                } else if (invoiceCode.matches("^0\\d{9}(06|07)")) {  //卷式
                    invoiceType = "ju";
                } else if (invoiceCode.matches("^1\\d{6}2\\d{4}")) {
                    invoiceType = "v";
                } else if (invoiceCode.matches("^0\\d{9}12")) {  //通行费
                    invoiceType = "ct";
                } else if (invoiceCode.matches("^0\\d{9}(04|05)")) {
                    invoiceType = "c";
                }
            }
        }
        return invoiceType;
    }

    /**
     * Starts from NEED_CHECKCODE and switches to NEED_AMOUNT only when the derived type equals the
     * SPECIAL_INVOICE or VEHICLE_INVOICE code, so an unrecognised code ("0000") asks for a check
     * code.
     */
    public static String getNeedElement(String invoiceCode) {

        String invoiceType = getInvoceType(invoiceCode);
        String NeedElement = "NEED_CHECKCODE";
        if (InvoiceType.SPECIAL_INVOICE.code().equals(invoiceType) || InvoiceType.VEHICLE_INVOICE.code().equals(invoiceType)) {
            //专票，机动车
            NeedElement = "NEED_AMOUNT";
        }
        return NeedElement;
    }
    /**
     * Origins above 2 count as automatic except 4. So 1, 2, 4 and anything below 1 are manual: 5
     * gives AUTOMATIC_ORIGIN, 4 gives MANUAL_ORIGIN.
     */
    public static String getOriginType(int verifyOrig) {

        String originType = "MANUAL_ORIGIN";
        if (verifyOrig > 2 && verifyOrig != 4) {
            originType = "AUTOMATIC_ORIGIN";
        }
        return originType;
    }

    /**
     * Runs every check and appends each failure's text with no separator, so several errors come
     * back as one run-on string and an empty string means every check passed. invoiceType is used
     * as passed, not derived from invoiceCode.
     */
    public static String checkVerifyInvoice(String invoiceCode, String invoiceNo, String paperDrewDate,
                                            BigDecimal amountWithoutTax, String checkCode, String invoiceType) {

        String checkMessage = "";

        //1.语法验证
        if (CommonUtils.isEmpty(invoiceCode)) {
            checkMessage = checkMessage + "发票代码为空";
        } else if (invoiceCode.length() != 10 && invoiceCode.length() != 12) {
            checkMessage = checkMessage + "发票代码长度非法";
        }

        if (CommonUtils.isEmpty(invoiceNo)) {
            checkMessage = checkMessage + "发票号码为空";
        } else if (invoiceNo.length() != 8) {
            checkMessage = checkMessage + "发票号码长度非法";
        }

        if (CommonUtils.isEmpty(paperDrewDate)) {
            checkMessage = checkMessage + "开票日期为空";
        } else if (paperDrewDate.length() != 8) {
            checkMessage = checkMessage + "开票日期长度非法";
        }else{
            LocalDate paperDrewDate_localDate=null;
            try {
                // BASIC_ISO_DATE reads yyyyMMdd and throws for impossible values such as a month
                // of 13; that lands in the catch below and produces the format message.
                paperDrewDate_localDate = LocalDate.parse(paperDrewDate, DateTimeFormatter.BASIC_ISO_DATE);
                if (LocalDate.now().isEqual(paperDrewDate_localDate)) {
                    checkMessage = checkMessage + "不能查验开票日期为当天的发票";
                }
                //验证时间一年内
                Date startdate = DateUtil.addYears(new Date(), -1);
                Date paperdate = DateUtil.getDateByStr(paperDrewDate, "yyyyMMdd");
                if (DateUtil.compareDate(startdate, paperdate) == 1) {
                    checkMessage = checkMessage + "不能查验开票日期超过一年的发票";
                }
            } catch (Exception e) {
                checkMessage = checkMessage + "开票日期格式不为yyyyMMdd:" + paperDrewDate;
            }
        }

        // Applies only to the two amount-based types. compareTo ignores scale, so 0, 0.0 and 0.00
        // are all rejected.
        if (
                InvoiceType.SPECIAL_INVOICE.code().equals(invoiceType) ||
                        InvoiceType.VEHICLE_INVOICE.code().equals(invoiceType)) {
            //专票，机动车
            if (BigDecimal.ZERO.compareTo(amountWithoutTax) == 0) {
                checkMessage = checkMessage + "不含税金额为0";
            }
        }

        if (InvoiceType.SPECIAL_INVOICE.code().equals(invoiceType) ||
                InvoiceType.VEHICLE_INVOICE.code().equals(invoiceType)) {
            // toPlainString avoids exponent notation. The integer part is then limited to 12
            // characters and the fraction to 6, so 1234.5 passes and 1234567890123 (13 digits, no
            // point) fails. A minus sign counts toward the integer length.
            String amountStr = amountWithoutTax.toPlainString();
            if (amountStr.contains(".")) {
                String[] amountArray = amountStr.split("\\.");
                if (amountArray[0].length() > 12 || amountArray[1].length() > 6) {
                    checkMessage = checkMessage + "不含税金额长度非法";
                }
            } else {
                if (amountStr.length() > 12) {
                    checkMessage = checkMessage + "不含税金额长度非法";
                }
            }
        }

        // The four check-code types need a check code of exactly six characters. A type matching
        // none of the listed constants, such as "0000", skips both the amount and check-code
        // rules.
        if (InvoiceType.GENERAL_INVOICE.code().equals(invoiceType) ||
                InvoiceType.ELECTRONIC_GENERAL_INVOICE.code().equals(invoiceType) ||
                InvoiceType.ROLL_GENERAL_INVOICE.code().equals(invoiceType) ||
                InvoiceType.TOLL_GENERAL_INVOICE.code().equals(invoiceType)) {
            //普票，电子普票，卷式，通行费
            if (CommonUtils.isEmpty(checkCode)) {
                checkMessage = checkMessage + "校验码为空";
            } else if (checkCode.length() != 6) {
                checkMessage = checkMessage + "请输入校验码后6位";
            }
        }
        return checkMessage;
    }

    /**
     * Compares caller input with a stored record and returns false at the first mismatch. Code,
     * number and date use exact string equality. For the two amount types, amounts are compared
     * with compareTo, so 100 and 100.00 match. Every other type compares the given check code with
     * the last six characters of the stored one.
     */
    public static Boolean checkFourEle(VryInvoiceEntity invoiceEntity, String invoiceCode, String invoiceNo,
                                       String paperDrewDate, BigDecimal amountWithoutTax, String checkCode) {
        if (!invoiceCode.equals(invoiceEntity.getInvoiceCode())) {
            return false;
        }
        if (!invoiceNo.equals(invoiceEntity.getInvoiceNo())) {
            return false;
        }
        if (!paperDrewDate.equals(invoiceEntity.getPaperDrewDate())) {
            return false;
        }
        if (
                invoiceEntity.getInvoiceType().equals(InvoiceType.SPECIAL_INVOICE.code()) ||
                        invoiceEntity.getInvoiceType().equals(InvoiceType.VEHICLE_INVOICE.code())) {
            //专票，机动车
            if (amountWithoutTax.compareTo(invoiceEntity.getAmountWithoutTax()) != 0) {
                return false;
            }
        }else{
            if (!checkCode.equals(invoiceEntity.getCheckCode().substring(invoiceEntity.getCheckCode().length() - 6))) {
                return false;
            }
        }
        return true;
    }
    /**
     * Numbers outside 1 to 8 fall to the unknown-origin label.
     */
    public static String getInvoiceOrigChinese(int invoiceOrig){
        String origChinese = "";
        switch (invoiceOrig) {
            case  1:
                origChinese = "扫描二维码";
                break;
            case  2:
                origChinese = "手工输入";
                break;
            case  3:
                origChinese = "批量查验";
                break;
            case  4:
                origChinese = "文件导入";
                break;
            case  5:
                origChinese = "底账同步";
                break;
            case  6:
                origChinese = "影像识别";
                break;
            case  7:
                origChinese = "发票管理";
                break;
            case  8:
                origChinese = "其他接口来源";
                break;
            default:
                origChinese = "未知来源";
                break;
        }
        return origChinese;
    }
    /**
     * Maps the codes produced by getInvoceType to Chinese names, and "0000" or any other value
     * gives the unknown-type label. invoiceType must be non-null, because a switch on a null
     * String throws NullPointerException.
     */
    public static String getInvoiceTypeChinese(String invoiceType){
        String typeChinese = "";
        switch (invoiceType) {
            case  "s":
                typeChinese = "增值税专用发票";
                break;
            case  "c":
                typeChinese = "增值税普通发票";
                break;
            case  "ce":
                typeChinese = "增值税电子普通发票";
                break;
            case  "ju":
                typeChinese = "增值税普通发票(卷票)";
                break;
            case  "ct":
                typeChinese = "通行费增值税电子普通发票";
                break;
            case  "v":
                typeChinese = "机动车统一销售发票";
                break;
            default:
                typeChinese = "未知发票类型";
                break;
        }
        return typeChinese;
    }
}
