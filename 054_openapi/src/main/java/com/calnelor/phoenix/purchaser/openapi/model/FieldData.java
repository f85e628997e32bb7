/*
 * One field key with its value, both strings.
 */
package com.calnelor.phoenix.purchaser.openapi.model;

import lombok.Data;

/**
 * 一个字段及其值.
 */
@Data
public class FieldData {

    private String fieldKey;
    private String fieldValue;
}
