/*
 * Gives each split or issuing mode a fixed int code, 0 to 9; callers check or derive raw codes
 * through the two static methods.
 */
package com.calnelor.phoenix.bill.client.enums;

public enum SplitType {

    MANUAL(0),
    AUTO(1),
    VIR_AUTO(2),
    AUTO_SPLIT(3),

    AUTO_ISSUE(4),

    NO_PREVIEW(5),

    APPY_RED_CONFIRMATION_AUTO_ISSUE(6), //申请核红自动开票

    AUTO_PRINT(7), //自动打印


    //红字信息表(操作日志)
    AUTO_APPLY_RED_LETTER(8), // 自动生成红字信息表

    AUTO_ISSUE_RED_LETTER(9), // 自动开具红字发票(新红字发票)
    ;

    private final int type;

    private SplitType(int type){ this.type = type; }

    public int value(){
        return type;
    }

    /**
     * Scans every constant, so any code outside 0 to 9 gives false.
     */
    public static boolean isValid(int type) {
        for(SplitType splitType : SplitType.values()){
            if(splitType.value() == type){
                return true;
            }
        }
        return false;
    }

    /**
     * Only 1 maps to NO_PREVIEW's 5; null, 0 or 2 all give MANUAL's 0.
     */
    public static Integer pageSplitTypeCheck(Integer type){
        if(null != type && 1 == type){
            return NO_PREVIEW.value();
        }else{
            return MANUAL.value();
        }
    }
}
