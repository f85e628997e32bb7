/*
 * Enum of condition sources, each pairing a code string "0" to "3" with a label; value() returns
 * the code, and the label has no accessor here.
 */
package com.calnelor.phoenix.esutils.enums;

public enum FieldSource {
    /**
     * 来源表
     */
    main("0","本表"),
    other("1","外部条件"),
    /**
     * 子查询
     */
    item("2","子表条件"),
    no_use("3","无用条件");

    String value;
    String description;

    FieldSource(String value,String description){
        this.value=value;
        this.description=description;
    }

    public String value() {
        return this.value;
    }
}
