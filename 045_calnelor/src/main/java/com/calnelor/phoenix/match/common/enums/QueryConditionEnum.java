/*
 * Maps request parameter names to an operator and the field they filter on, so a name such as
 * "paperDrewDateStart" resolves to gteq on paperDrewDate. The three static lookups scan values()
 * and compare the value string. The condition and field lookups return an empty string on a miss,
 * while getEnumByValue returns null.
 */
package com.calnelor.phoenix.match.common.enums;

public enum  QueryConditionEnum {

    INVOICE_ID( "invoiceId","eq","id"),

    MATCH_STATUS( "matchStatus","eq","matchStatus"),

    BUSSINESS_NO( "bussinessNo","eq","bussinessNo"),

    PURCHASER_COMPANY_ID( "purchaserId" ,"eq","purchaserCompanyId"),

    SELLER_COMPANY_ID( "sellerId" ,"eq","sellerCompanyId"),

    PAPER_DREW_DATE_START( "paperDrewDateStart" ,"gteq","paperDrewDate"),

    PAPER_DREW_DATE_END( "paperDrewDateEnd" ,"lteq","paperDrewDate"),

    RECOG_RESPONSE_TIME_START( "recogResponseTimeStart","gteq","recogResponseTime"),

    RECOG_RESPONSE_TIME_END( "recogResponseTimeEnd","lteq","recogResponseTime"),

    /**
     * Both keyword parameters use exact equality: keyWord-1 targets invoiceNo and keyWord-2
     * targets invoiceCode.
     */
    KEY_WORD_1("keyWord-1","eq","invoiceNo"),

    KEY_WORD_2( "keyWord-2" ,"eq","invoiceCode"),

    SELLER_NAME( "sellerName","eq","sellerName"),

    PURCHASER_NAME( "purchaserName","eq","purchaserName");
    ;

    private String value;

    private String condition;

    private String field;

    /**
     * The second argument is stored in condition.
     */
    QueryConditionEnum(String value,String name,String field){
        this.value = value;
        this.condition =name;
        this.field = field;
    }

    public String getValue(){
        return this.value;
    }

    /**
     * The setters change the constant itself, which is shared across the whole JVM, so a changed
     * value also changes what every later lookup matches.
     */
    public void setValue(String value) {
        this.value = value;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }
    /**
     * 根据value获取condition
     * @param value
     * @return
     */
    public static String getConditionByValue(String value){
        // Example: "purchaserId" gives "eq", and an unknown name gives "".
        for(QueryConditionEnum bstEnum : QueryConditionEnum.values()){
            if(bstEnum.getValue().equals(value)){
                return bstEnum.getCondition();
            }
        }
        return "";
    }

    /**
     * 根据value获取field
     * @param value
     * @return
     */
    public static String getFieldByValue(String value){
        for(QueryConditionEnum bstEnum : QueryConditionEnum.values()){
            if(bstEnum.getValue().equals(value)){
                return bstEnum.getField();
            }
        }
        return "";
    }

    /**
     * 根据value获取枚举
     * @param value
     * @return
     */
    public static QueryConditionEnum getEnumByValue(String value){
        for(QueryConditionEnum bstEnum : QueryConditionEnum.values()){
            if(bstEnum.getValue().equals(value)){
                return bstEnum;
            }
        }
        return null;
    }


}
