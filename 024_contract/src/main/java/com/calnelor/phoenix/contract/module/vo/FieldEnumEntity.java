/*
 * One enum value of a field, held as plain text in value.
 */
package com.calnelor.phoenix.contract.module.vo;

import lombok.Data;

/**
 * 扩展属性字段的一个枚举值
 */
@Data
public class FieldEnumEntity {

    private String value;
}
