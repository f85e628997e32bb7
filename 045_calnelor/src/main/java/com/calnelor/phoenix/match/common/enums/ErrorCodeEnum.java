/*
 * Result codes with Chinese messages, plus linear lookups between value, message and constant.
 * Only SUCCESS has value 1; all other constants share 0, so lookups by value cannot tell the
 * failure causes apart.
 */
package com.calnelor.phoenix.match.common.enums;

/**
 * 错误枚举
 *
 */
public enum ErrorCodeEnum {

    SUCCESS(1,"成功"),
    FAILED(0,"失败"),
    CLIENT_ERR(0,"服务调用异常"),
    VERIFY_GROUP_OR_ORG_ERR(0,"集团或组织ID不能为空"),
    VERIFY_BUSSINESS_NO_ERR(0,"业务单号不能为空"),
    VERIFY_PAGE_ERR(0,"分页参数不能为空"),
    VERIFY_SORT_ERR(0,"排序参数不能为空"),
    
    VERIFY_AMOUNT_WITH_TAX_ERR(0,"含税金额不能为空"),
    VERIFY_AMOUNT_WITHOUT_TAX_ERR(0,"不含税金额不能为空");

    private int value;
    private String name;

    ErrorCodeEnum(int value,String name){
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
        // Matches the message exactly in declaration order; an unknown or null name returns -1,
        // and any failure message returns 0.
        for(ErrorCodeEnum bstEnum : ErrorCodeEnum.values()){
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
        // The first match wins, so value 0 yields FAILED's "失败" and never a VERIFY_* message; any
        // value other than 0 or 1 gives null.
        for(ErrorCodeEnum bstEnum : ErrorCodeEnum.values()){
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
    public static ErrorCodeEnum getEnumByValue(int value){
        // Likewise returns FAILED for 0.
        for(ErrorCodeEnum bstEnum : ErrorCodeEnum.values()){
            if(bstEnum.getValue() == value){
                return bstEnum;
            }
        }
        return null;
    }
}
