/*
 * Match operation types, each with a unique int from 0 to 4 and a Chinese name: plain match,
 * cancel, and three cancel variants for an invoice amount change, voiding, or both. Three static
 * methods scan values() linearly to convert between value, name and constant.
 */
package com.calnelor.phoenix.match.common.enums;

/**
 * 配单操作类型枚举
 *
 */
public enum MatchTypeEnum {

    MATCH(0,"配单"),
    CANCELMATCH(1, "取消配单"),
    CANCELMATCH_UPDATEAMT(2, "发票修改金额"),
    CANCELMATCH_UPDATEINVALID(3, "发票作废"),
    CANCELMATCH_UPDATEAMTANDINVALID(4,"发票修改金额并作废");

    private int value;
    private String name;

    MatchTypeEnum(int value, String name){
        this.value = value;
        this.name =name;
    }

    public int getValue(){
        return this.value;
    }

    public String getName() {
        return name;
    }

    /**
     * 根据name获取value
     * @param name
     * @return
     */
    public static int getValueByName(String name){
        // Matches the name exactly; for example "取消配单" returns 1, and an unknown or null name
        // returns -1.
        for(MatchTypeEnum bstEnum : MatchTypeEnum.values()){
            if(bstEnum.getName().equals(name)){
                return bstEnum.getValue();
            }
        }
        return -1;
    }

    /**
     * 根据value获取name
     * @param value
     * @return
     */
    public static String getNameByValue(int value){
        // Values are unique, so each of 0 to 4 maps to one name; any other value returns null.
        for(MatchTypeEnum bstEnum : MatchTypeEnum.values()){
            if(bstEnum.getValue() == value){
                return bstEnum.getName();
            }
        }
        return null;
    }

    /**
     * 根据value获取枚举
     * @param value
     * @return
     */
    public static MatchTypeEnum getEnumByValue(int value){
        for(MatchTypeEnum bstEnum : MatchTypeEnum.values()){
            if(bstEnum.getValue() == value){
                return bstEnum;
            }
        }
        return null;
    }
}
