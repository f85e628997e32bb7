/*
 * getType() returns the code as text, so amountWithoutTax gives "1". remark holds a readable label
 * beside it.
 */
package com.calnelor.phoenix.contract.enumerate;

/**
 * 货物明细导入的计价方式
 */
public enum ContractGoodsCalculatorEnum {

    amountWithoutTax("1", "按不含税金额计算");

    private final String type;
    private final String remark;

    ContractGoodsCalculatorEnum(String type, String remark) {
        this.type = type;
        this.remark = remark;
    }

    public String getType() {
        return type;
    }
}
