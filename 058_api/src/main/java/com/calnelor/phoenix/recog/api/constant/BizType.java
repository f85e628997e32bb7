/*
 * Integer codes for the kind of business document: 1 for a bill, 2 for an invoice, 3 for an
 * attachment, and 99 for any other kind.
 */
package com.calnelor.phoenix.recog.api.constant;

public class BizType {
    /**
     * 1：账单
     */
    public static final Integer BILL = 1;
    
    /**
     * 2：票据
     */
    public static final Integer INVOICE = 2;
    
    /**
     * 3：附件
     */
    public static final Integer ATTACHMENT = 3;
    
    /**
     * 99：其余
     */
    public static final Integer OTHER = 99;
}
