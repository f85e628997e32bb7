/*
 * Maps each document code to three further codes and offers four lookups between them. Each lookup
 * scans values() in declaration order, returns the first constant whose field matches, and falls
 * back to INVOICETYPE_7 when nothing matches, so no lookup returns null.
 */
package com.calnelor.phoenix.recog.common.constant;

public enum DocumentConstant {

    INVOICETYPE_1("90001001",1,"0000", 1),
    
    INVOICETYPE_2("90001002",1,"0000",1),
    
    INVOICETYPE_3("90001003", 1,"0000",1),
    
    INVOICETYPE_4("90001004", 1, "0000", 1),

    INVOICETYPE_5("90001005", 1, "0000", 1),

    INVOICETYPE_6("90001006", 1, "0000", 1),

    /**
     * Fallback for every lookup; each of its four codes is unique in the table.
     */
    INVOICETYPE_7("90009999", 3, "99", 6),
    

    INVOICETYPE_8("30001001", 2, "ce", 5),
    
    INVOICETYPE_9("50001001", 2, "v", 8),

    INVOICETYPE_10("10001001",2,"s", 3),
    
    INVOICETYPE_11("10001002", 2,"s", 4),
    
    INVOICETYPE_12("20001001", 2,"c", 2),

    INVOICETYPE_13("40001001", 2,"ju", 9),
    INVOICETYPE_14("30001002", 2,"ct", 10),
    ;

    private String documentType;
    
    private int invoiceType;

    private String invoiceType2;

    private int invoiceType3;
    
    DocumentConstant(String documentType, int invoiceType, String invoiceType2, int invoiceType3) {
   
        this.invoiceType = invoiceType;
        this.documentType = documentType;
        this.invoiceType2 = invoiceType2;
        this.invoiceType3 = invoiceType3;
    }

    public String getInvoiceType2() {
        return invoiceType2;
    }

    public int getInvoiceType3() {
        return invoiceType3;
    }

    public String getDocumentType() {
        return documentType;
    }

    public int getInvoiceType() {
        return invoiceType;
    }

    /**
     * Matches documentType; type must be non-null because equals is called on it. Example:
     * getType("12345") finds no match and returns INVOICETYPE_7.
     */
    public static DocumentConstant getType(String type) {
        for (DocumentConstant documentConst: values()) {
            if (type.equals(documentConst.documentType)) {
                return documentConst;
            }
        }

        return INVOICETYPE_7;
    }

    /**
     * The first six constants share invoiceType3 1, so 1 always resolves to INVOICETYPE_1.
     */
    public static DocumentConstant getType2(int type) {
        for (DocumentConstant documentConst: values()) {
            if (type == documentConst.invoiceType3) {
                return documentConst;
            }
        }

        return INVOICETYPE_7;
    }

    /**
     * Codes repeat here, so the earlier constant wins: "s" gives INVOICETYPE_10, never
     * INVOICETYPE_11; type must be non-null.
     */
    public static DocumentConstant getType3(String type) {
        for (DocumentConstant documentConst: values()) {
            if (type.equals(documentConst.invoiceType2)) {
                return documentConst;
            }
        }

        return INVOICETYPE_7;
    }

    /**
     * Values 1 and 2 are shared by several constants, so 1 resolves to INVOICETYPE_1 and 2 to
     * INVOICETYPE_8.
     */
    public static DocumentConstant getByInvoiceType(int type) {
        for (DocumentConstant documentConst: values()) {
           if (type == documentConst.invoiceType) {
                return documentConst;
            }
        }

        return INVOICETYPE_7;
    }
}
