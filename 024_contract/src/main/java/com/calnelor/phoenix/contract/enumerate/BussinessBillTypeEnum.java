/*
 * Single-entry lookup from integer key 1000 to a display name, using the same linear scan as
 * BillTypeEnum.
 */
package com.calnelor.phoenix.contract.enumerate;

public enum BussinessBillTypeEnum {

    BILL("开票申请单",1000);

    private String name;
    private Integer key;

    BussinessBillTypeEnum(String name, Integer key) {
        this.name = name;
        this.key = key;
    }

    public Integer getKey() {
        return key;
    }

    /**
     * Only key 1000 yields a name; any other key gives null, and a null key fails when it is
     * unboxed.
     */
    public static String getName(Integer key) {
        for(BussinessBillTypeEnum obj: BussinessBillTypeEnum.values()) {
            if(obj.getKey().intValue() == key.intValue()) {
                return obj.name;
            }
        }
        return null;
    }

}
