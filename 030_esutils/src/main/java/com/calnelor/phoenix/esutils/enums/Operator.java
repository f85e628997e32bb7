/*
 * Enum of query operator kinds, annotated as a Swagger model; it carries no fields or behaviour,
 * so consumers act on the constant name alone when building a query.
 */
package com.calnelor.phoenix.esutils.enums;

import io.swagger.annotations.ApiModel;

@ApiModel(description = "查询类型")
public enum Operator {
    /**
     * eq为相等
     */
    eq,
    /**
     * like为模糊查询，后台可拼好比如：%蓝色%
     */
    like,
    /**
     * 英文逗号隔开,数字类型
     */
    range,
    in,
    checkbox,
    radio,
    not_in,
    tree,
    /**
     * 使用gt来表示查询的值需要大于某一个值
     */
    gt,
    /**
     * 使用ge来表示查询的值需要大于等于某一个值
     */
    ge,
    /**
     * 使用lt来表示查询的值需要小于某一个值
     */
    lt,
    /**
     * 使用le来表示查询的值需要小于等于某一个值
     */
    le,
    /**
     * 使用ne来表示查询的值需要不等某一个值
     */
    ne


}
