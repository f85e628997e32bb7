/*
 * Describes invoice-query filters as a field key plus a comparison operator string, and turns one
 * filter and a value into an MsPimInvoiceParam. Each constant names the target field and takes its
 * operator (eq, in, gteq, lteq or fulllike) from the nested constant holder. sellerSyncStatus
 * appears twice so it can be filtered by a single value or with in. recogResponseTime and
 * paperDrewDate each pair a gteq constant with an lteq constant to bound a range.
 */
package com.calnelor.phoenix.match.common.enums;

import com.calnelor.phoenix.pim.client.model.MsPimInvoiceParam;

public enum PimQueryEnum {

    PURCHASERNAME_EQ("purchaserName", CompareConditionEnum.EQ),

    SELLERNAME_FULLLIKE("sellerName", CompareConditionEnum.FULLLIKE),

    INVOICECODE_EQ("invoiceCode", CompareConditionEnum.EQ),
    INVOICENO_EQ("invoiceNo", CompareConditionEnum.EQ),
    SELLERSYNCSTATUS_IN("sellerSyncStatus", CompareConditionEnum.IN),
    SELLERSYNCSTATUS_EQ("sellerSyncStatus", CompareConditionEnum.EQ),
    RECOGRESPONSETIME_GTEQ("recogResponseTime", CompareConditionEnum.GTEQ),
    RECOGRESPONSETIME_LTEQ("recogResponseTime", CompareConditionEnum.LTEQ),
    PAPERDREWDATE_GTEQ("paperDrewDate", CompareConditionEnum.GTEQ),
    PAPERDREWDATE_LTEQ("paperDrewDate",CompareConditionEnum.LTEQ),
    ID_EQ("id", CompareConditionEnum.EQ),
    MATCHSTATUS_IN("matchStatus", CompareConditionEnum.IN),
    PURCHASERGROUPID_EQ("purchaserGroupId", CompareConditionEnum.EQ),
    PURCHASERCOMOPANYID_IN("purchaserCompanyId", CompareConditionEnum.IN),
    SELLERTAXNO_IN("sellerTaxNo", CompareConditionEnum.IN),
    ISSUE_TAX_NO_IN("issueTaxNo", CompareConditionEnum.IN);

    private String key;

    private String condition;

    PimQueryEnum(String key, String condition){
        this.key = key;
        this.condition = condition;
    }

    public String getKey() {
        return key;
    }

    public String getCondition() {
        return condition;
    }

    private class CompareConditionEnum{
        private static final String EQ = "eq";

        private static final String IN = "in";

        private static final String LTEQ = "lteq";

        private static final String GTEQ = "gteq";

        private static final String FULLLIKE = "fulllike";
    }

    /**
     * Builds a new parameter on each call from the constant's key and condition. For example,
     * INVOICENO_EQ with "123" gives key "invoiceNo", condition "eq" and value "123"; the value is
     * passed through unchanged.
     */
    public static MsPimInvoiceParam setClientParam(PimQueryEnum pimQueryEnum, String value){
        MsPimInvoiceParam clientParam = new MsPimInvoiceParam();
        clientParam.setParamKey(pimQueryEnum.key);
        clientParam.setParamCondition(pimQueryEnum.condition);
        clientParam.setParamValue(value);
        return clientParam;
    }

}
