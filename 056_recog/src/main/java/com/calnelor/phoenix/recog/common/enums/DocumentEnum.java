/*
 * Holds a fixed table of document codes. Each code is paired with an image business type, an
 * invoice type string and a flag for whether four invoice fields are checked. The static lookups
 * scan the constants in declaration order and return the first match, so where several constants
 * share a key the earliest one wins. When nothing matches, the code and invoice type lookups fall
 * back to ATTACHMENT's values, while fromDocumentType returns null instead.
 */
package com.calnelor.phoenix.recog.common.enums;

import java.util.stream.Stream;

public enum DocumentEnum {
    BILL_1("90001001", 1, "0000", false),
    BILL_2("90001002", 1, "0000", false),
    BILL_3("90001003", 1, "0000", false),
    BILL_4("90001004", 1, "0000", false),
    BILL_5("90001005", 1, "0000", false),
    BILL_6("90001006", 1, "0000", false),
    BILL_7("90001007", 1, "0000", false),
    INVOICE_ZZF("10001001", 2, "s", true),
    INVOICE_ZZD("10001002", 2, "s", true),
    INVOICE_ZP("20001001", 2, "c", true),
    INVOICE_ZD("30001001", 2, "ce", true),
    INVOICE_ZDT("30001002", 2, "ct", true),
    INVOICE_ZPJ("40001001", 2, "ju", true),
    INVOICE_J("50001001", 2, "v", true),
    INVOICE_F("50001009", 2, "p", false),
    INVOICE_H("50001010", 2, "t", false),
    INVOICE_TD("50001017", 2, "ce", false),
    /**
     * ATTACHMENT is also the fallback row for the static lookups below, so unknown inputs get its
     * bizType 3, invoice type "99" and check false.
     */
    ATTACHMENT("90009999", 3, "99", false);


    /**
     * 票据编码
     * */
    private String documentType;

    /**
     * 对应影像业务类型
     * bizType  1、票据； 2、发票； 3、附件； 99、其他
     * */
    private int bizType;

    /**
     * 发票类型
     * 's', '专票'
     * 'c', '普票'
     * 'ce', '电子票'
     * 'ct', '电子通行费票'
     * 'p', '增值稅傳統紙質機打發票面范围'
     * 'v', '电子機打客運交通工具發票'
     * 't', '卷式發票'
     * 'tc', '卷式電子機打發票'
     * 'ju', '财政部门票证'
     * 'san', '副券'
     * 'oth', '其他'
     * 'dz', '定值机打发票'
     * 'jl', '简易纸质机打发票'
     * 'mc', '货物运输业增值税发票'
     * 'el', '医疗发票'
     * 'bl', '期初余额表'
     * 'other', '其他，发票未识别'
     *
     * */
    private String invoiceType;

    /**
     * 是否需要校验发票四个字段信息:
     * 校验发票号码,发票代码,金额,不含税金额
     * */
    private boolean check;


    DocumentEnum(String documentType, int bizType, String invoiceType, boolean check) {
        this.documentType = documentType;
        this.bizType = bizType;
        this.invoiceType = invoiceType;
        this.check = check;
    }

    public String getDocumentType() {
        return documentType;
    }

    public int getBizType() {
        return bizType;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public boolean isCheck() {
        return check;
    }

    /**
     * Unlike the lookups below, this returns null for an unknown code. A null code matches
     * nothing, because equals is called on each stored code.
     */
    public static DocumentEnum fromDocumentType(String documentType) {
        return Stream.of(values()).
                filter(p -> p.documentType.equals(documentType))
                .findFirst()
                .orElse(null);
    }

    /**
     * 根据票据编码获取影像业务类型
     * */
    public static int getBizTypeByDocumentType(String documentType){
        // equals is called on the argument, so a null documentType throws NullPointerException
        // here rather than falling back.
        for(DocumentEnum documentEnum : DocumentEnum.values()){
            if(documentType.equals(documentEnum.getDocumentType())){
                return documentEnum.getBizType();
            }
        }
        // Example: "12345678" matches no code, so the method returns 3.
        return DocumentEnum.ATTACHMENT.getBizType();
    }

    /**
     * 根据票据编码获取发票类型
     * */
    public static String getInvoiceTypeByDocumentType(String documentType){
        for(DocumentEnum documentEnum : DocumentEnum.values()){
            if(documentType.equals(documentEnum.getDocumentType())){
                return documentEnum.getInvoiceType();
            }
        }
        return DocumentEnum.ATTACHMENT.getInvoiceType();
    }

    /**
     * 根据发票类型"invoiceType"获取业务类型bizType
     * */
    public static int getBizTypeByInvoiceType(String invoiceType) {
        // All seven BILL constants share "0000", so that type resolves through BILL_1 to bizType
        // 1, and "s" resolves through INVOICE_ZZF to 2.
        for(DocumentEnum documentEnum : DocumentEnum.values()){
            if(invoiceType.equals(documentEnum.getInvoiceType())){
                return documentEnum.getBizType();
            }
        }
        return DocumentEnum.ATTACHMENT.getBizType();
    }

    /**
     * 根据发票类型是否进行校验
     * */
    public static boolean getCheckByInvoiceType(String invoiceType){
        // Invoice type "ce" appears on INVOICE_ZD with check true and on INVOICE_TD with check
        // false; the loop stops at INVOICE_ZD, so "ce" yields true.
        for(DocumentEnum documentEnum : DocumentEnum.values()){
            if(invoiceType.equals(documentEnum.getInvoiceType())){
                return documentEnum.isCheck();
            }
        }
        // An unknown type such as "oth" falls back to ATTACHMENT and yields false.
        return DocumentEnum.ATTACHMENT.isCheck();
    }
}
