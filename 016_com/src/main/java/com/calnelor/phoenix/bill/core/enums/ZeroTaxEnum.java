/*
 * Kinds of zero tax rate, each with a string code, label and integer type 0 to 3, plus lookups
 * between code and type.
 */
package com.calnelor.phoenix.bill.core.enums;

import java.util.Arrays;

public enum  ZeroTaxEnum {
    RETREAT("RETREAT","出口退税", 0),
    FREE("FREE","免税", 1),
    NO_TAX("NO_TAX","不征税", 2),
    COMMON("COMMON","普通零税率", 3);


    private String zeroTax;

    private String description;

    private Integer type;


    ZeroTaxEnum(String zeroTax, String description,Integer type) {
        this.zeroTax = zeroTax;
        this.description = description;
        this.type = type;
    }

    /**
     * Null or an unknown code returns false, not an exception.
     */
    public static boolean contains(String zeroTax){
       return Arrays.stream(values()).anyMatch(zeroTaxEnum -> zeroTaxEnum.zeroTax.equals(zeroTax));
    }

    public Integer getType() {
        return type;
    }

    /**
     * Check contains first, since an unknown code makes get() throw NoSuchElementException; "FREE"
     * yields 1.
     */
    public static int getType(String zeroTax){
        return Arrays.stream(values()).filter(con -> con.zeroTax.equals(zeroTax)).findFirst().get().type;
    }

    /**
     * Reverse lookup, e.g. 3 gives "COMMON"; null or an unlisted type throws
     * NoSuchElementException.
     */
    public static String getZeroTaxByType(Integer type){
        return Arrays.stream(values()).filter(con ->con.getType().equals(type)).findFirst().get().zeroTax;
    }
}
