/*
 * Holds two string key constants and an enum of money-check operations. Each operation maps a
 * value code and a description to the ValidateType it uses: merge, update and spilt map to UPDATE,
 * and create maps to MAKE_INVOICE.
 */
package com.calnelor.phoenix.bill.models;

import com.calnelor.phoenix.bill.core.enums.ValidateType;
import lombok.Data;

/**
 * @Description BillEntityCheckInfo
 */
@Data
public class BillEntityCheckInfo {

    public final static String ORD_SALESBILL_ENTITY = "OrdSalesbillEntity";
    public final static String SALESBILL_ITEM_LIST_KEY = "ORD_SALESBILL_ITEM_ENTITY_LIST";


    //金额校验类型
    public enum CheckMoneyTypeEnum{
        MERGE("merge","合并", ValidateType.UPDATE),
        CREATE("create","开票", ValidateType.MAKE_INVOICE),
        UPDATE("update","修改", ValidateType.UPDATE),
        SPILT("spilt","拆分", ValidateType.UPDATE),
        ;

        CheckMoneyTypeEnum(String value, String desc, ValidateType validateType) {
            this.value = value;
            this.desc = desc;
            this.validateType = validateType;
        }

        String value;
        String desc;
        ValidateType validateType;

        public String getValue() {
            return value;
        }

        public String getDesc() {
            return desc;
        }

        /**
         * Several constants share UPDATE, so the ValidateType alone cannot tell merge from update
         * or spilt; getValue distinguishes them.
         */
        public ValidateType getValidateType() {
            return validateType;
        }
    }



}
