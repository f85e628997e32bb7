/*
 * Allowed values for a contract query point, currently only "goodsPoint"; checkPoint compares
 * exactly and case-sensitively, returning false for null or any other string.
 */
package com.calnelor.phoenix.contract.enumerate;

import java.util.Arrays;

/**
 * 合同查询点.
 */
public enum QueryPointEnum {

    GOODS("goodsPoint","商品查询");

    public String point;

    public String remark;

    QueryPointEnum(String point, String remark) {
        this.point = point;
        this.remark = remark;
    }


    /**
     * 判断参数是否存在在枚举类中.
     */
    public static boolean checkPoint(String queryPoint){
        return Arrays.stream(values()).anyMatch(p -> p.point.equals(queryPoint));
    }
}
