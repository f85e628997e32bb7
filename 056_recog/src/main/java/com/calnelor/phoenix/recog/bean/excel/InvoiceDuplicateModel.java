/*
 * Each field maps to one sheet column, with the annotation's text as its header. Every column is
 * text except the two amounts, which are BigDecimal so decimals are kept exactly.
 */
package com.calnelor.phoenix.recog.bean.excel;

import com.alibaba.excel.annotation.ExcelProperty;
import lombok.Data;

import java.math.BigDecimal;

/**
 * A row of the repeated-invoice alarm sheet.
 */
@Data
public class InvoiceDuplicateModel {
    /**
     * The row's sequence number, held as text like the other non-amount columns.
     */
    @ExcelProperty("序号")
    private String number;
    @ExcelProperty("申请人ID")
    private String submitUserId;
    @ExcelProperty("申请人姓名")
    private String submitUserName;
    @ExcelProperty("单据")
    private String billNo;
    @ExcelProperty("开票方公司名称")
    private String sellerName;
    @ExcelProperty("票种")
    private String invoiceType;
    @ExcelProperty("发票代码")
    private String invoiceCode;
    @ExcelProperty("发票号码")
    private String invoiceNo;
    @ExcelProperty("开票日期")
    private String paperDrewDate;
    @ExcelProperty("不含税金额")
    private BigDecimal amountWithoutTax;
    @ExcelProperty("税额")
    private BigDecimal taxAmount;
    @ExcelProperty("销方税号")
    private String sellerTaxNo;
    @ExcelProperty("购方税号")
    private String purchaserTaxNo;
    @ExcelProperty("状态")
    private String status;
}
