/*
 * Maps three invoice and receipt bill kinds to integer keys 1000 to 1002 and back to their display
 * names; getName scans every constant and compares the keys as unboxed ints.
 */
package com.calnelor.phoenix.contract.enumerate;

public enum BillTypeEnum {

    BILL("增值税发票",1000),
    BUSINESS_ORDER("开票收据",1001),
    BUSINESS_ORDER_INNER("内部收据",1002);

    private String name;
    private Integer key;

    BillTypeEnum(String name, Integer key) {
        this.name = name;
        this.key = key;
    }

    public Integer getKey() {
        return key;
    }

    /**
     * An unknown key returns null, while a null key throws NullPointerException when it is
     * unboxed.
     */
    public static String getName(Integer key) {
        for(BillTypeEnum obj: BillTypeEnum.values()) {
            if(obj.getKey().intValue() == key.intValue()) {
                return obj.name;
            }
        }
        return null;
    }

}
