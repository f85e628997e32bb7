package com.calnelor.phoenix.verify.app.model;

import lombok.Data;

/**
 * 查验结果的查询条件.
 */
@Data
public class InvoiceCriteria {

    /** 发票号码 */
    private String invoiceNo;

    /** 发票类型 */
    private String invoiceType;

    /** 开票日期起 */
    private String paperDrewDateStart;

    /** 开票日期止 */
    private String paperDrewDateEnd;
}
