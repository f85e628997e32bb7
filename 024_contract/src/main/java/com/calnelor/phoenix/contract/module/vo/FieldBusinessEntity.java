package com.calnelor.phoenix.contract.module.vo;

import lombok.Data;

import java.util.List;

/**
 * 扩展属性中的一个字段及其枚举值
 */
@Data
public class FieldBusinessEntity {

    /**
     * 字段名称
     */
    private String fieldName;

    /**
     * 字段枚举值集合
     */
    private List<FieldEnumEntity> fieldEnumValue;
}
