/*
 * Whitelist of contract fields usable as query filters, each with a comparison operator and a type
 * tag that is "date" or empty. Call checkContractField first, because both lookup methods call
 * get() on the search result and throw NoSuchElementException for an unknown field.
 */
package com.calnelor.phoenix.contract.enumerate;

import java.util.Arrays;

/**
 * 合同字段校验
 */
public enum ContractFilterEnum {

    CONTRACT_TYPE("type","eq",""),
    CONTRACT_NO("contractNo","like",""),
    PARENT_CONTRACT_NO("parentContractNo","like",""),
    SELLER_NAME("sellerName","in",""),
    OFFICE_NAME("officeName","in",""),
    PURCHASER_NAME("purchaserName","in",""),
    SALE_ORDER_NO("saleOrderNo","like",""),
    SELLING_PARTY_NAME("sellingPartyName","like",""),
    CONTRACT_DATE("contractDate","between","date"),
    CREATE_TIME("createTime","between","date"),
    AMOUNT_WITH_TAX("amountWithTax","between","");

    public String field;
    public String opreator;
    public String type;

    ContractFilterEnum(String field, String opreator, String type) {
        this.field = field;
        this.opreator = opreator;
        this.type = type;
    }


    /**
     * 判断参数是否存在在枚举类中.
     */
    public static boolean checkContractField(String contractField){
        return Arrays.stream(ContractFilterEnum.values()).anyMatch(con -> con.field.equals(contractField));
    }

    /**
     * 返回对应字段的操作符.
     */
    public static String returnFieldOpreator(String contractField) {
        // For example, "contractNo" gives "like" and "amountWithTax" gives "between"; the match is
        // exact and case-sensitive.
        return Arrays.stream(ContractFilterEnum.values()).filter(con -> con.field.equals(contractField))
                .findFirst().get().opreator;
    }

    /**
     * 返回对应字段的数据类型.
     */
    public static String returnFieldType(String contractField) {
        // Only contractDate and createTime return "date"; every other field returns the empty
        // string, including the amount range.
        return Arrays.stream(ContractFilterEnum.values()).filter(con -> con.field.equals(contractField))
                .findFirst().get().type;
    }
}
