/*
 * Recognition template types, each with a camel-case code and a Chinese description;
 * converElRecogBillType turns a code into its description by scanning the constants.
 */
package com.calnelor.phoenix.tools.enums;

import com.calnelor.phoenix.tools.enums.base.IEnumStringValue;

import java.util.stream.Stream;

/**
 * @Description 电子发票识别模板类型
 */
public enum ElRecogBillTypeEnum implements IEnumStringValue {

    /**
     * 采购类单据
     */
    PURCHASER_BILL("purchaseBill", "采购类单据"),


    /**
     * 费用类单据
     */
    EXPENSES_BILL("expensesBill", "费用类单据"),

    /**
     * 记账工单
     */
    ACCOUNT_BILL("accountBill", "记账工单"),

    /**
     * 对账单
     */
    STATEMENT_BILL("statementBill", "对账单");

    private final String code;
    private final String description;

    ElRecogBillTypeEnum(String code, String description) {
        this.code = code;
        this.description = description;
    }

    @Override
    public String value() {
        return this.code;
    }

    public String getDescription() {
        return description;
    }

    /**
     * 转英文code到中文描述
     *
     */
    public static String converElRecogBillType(String code) {
        // Compares with t.code.equals(code), so matching is case-sensitive and a null or unknown
        // code yields an empty string rather than null; e.g. "accountBill" yields ACCOUNT_BILL's
        // description.
        return Stream.of(ElRecogBillTypeEnum.values())
                .filter(t -> t.code.equals(code))
                .findFirst()
                .map(ElRecogBillTypeEnum::getDescription)
                .orElse("");
    }

}
