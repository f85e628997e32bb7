/*
 * Line-item match statuses keyed by string codes "0" to "5": "0" is the default, "1" is matched,
 * and "2" to "5" each mark a mismatch in one field (name, quantity, amount without tax, tax).
 */
package com.calnelor.phoenix.match.common.enums;

public enum ItemMatchStatusEnum {

    DEFAULT("0","默认"),
    MATCHED("1","已匹配"),

    MATCH_NAME_ERROR("2","品名匹配异常"),
    MATCH_QUANTITY_ERROR("3","数量匹配异常"),
    MATCH_AMOUNT_ERROR("4","不含税金额匹配异常"),
    MATCH_TAX_ERROR("5","税额匹配异常");

    private String value;

    private String desc;

    ItemMatchStatusEnum(String value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    public String value() {
        return value;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * 根据value获取枚举
     * @param value
     * @return
     */
    public static ItemMatchStatusEnum getEnumByValue(String value){
        for(ItemMatchStatusEnum bstEnum : ItemMatchStatusEnum.values()){
            // Compares strings, so "1" finds MATCHED, but " 1" or a null value gives null.
            if(bstEnum.value().equals(value)){
                return bstEnum;
            }
        }
        return null;
    }

}
