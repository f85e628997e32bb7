/*
 * Maps each numeric transfer-out type id to its remark text, and change performs the lookup by id.
 */
package com.calnelor.phoenix.auth.app.common.enums;

/**
 * 认证转入转出类型
 */
public enum TurnOutTypeEnum {

    TYPE_ZERO(0,""), 
    TYPE_ONE(1,"免税项目用"), 
    TYPE_TWO(2,"集体福利、个人消费"), 
    TYPE_THREE(3,"非正常损失"), 
    TYPE_FOUR(4,"简易计税方法征税项目用"), 
    TYPE_FIVE(5,"免抵退税办法不得抵扣的进项税额"), 
    TYPE_SIX(6,"纳税检查调减进项税额"), 
    TYPE_SEVEN(7,"红字专用发票信息表注明的进项税额"), 
    TYPE_EIGHT(8,"上期留抵税额抵减欠税"), 
    TYPE_NINE(9,"上期留抵税额退税"), 
    TYPE_TEN(10,"其他应作进项税额转出的情形");
    

    private Integer id;

    private String remark;

    TurnOutTypeEnum(Integer id, String remark) {
        this.id = id;
        this.remark = remark;
    }

    public Integer id() {
        return id;
    }

    public String remark() {
        return remark;
    }

    /**
     * Scans values in declaration order and returns the remark of the first one whose id equals
     * the argument, for example change(3) gives TYPE_THREE's remark. An unknown or null id returns
     * an empty string, and so does 0, because TYPE_ZERO's remark is empty.
     */
    public static String change(Integer id) {
        for (TurnOutTypeEnum item : TurnOutTypeEnum.values()) {
            if (item.id().equals(id)) {
                return item.remark();
            }
        }

        return "";
    }
}
