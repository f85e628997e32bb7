/*
 * Holds one field key and its value, both as plain strings.
 */
package com.calnelor.phoenix.pim.client.model;

import lombok.Data;

/**
 * 字段键值
 */
@Data
public class MsFieldData {

    private String fieldKey;

    private String fieldValue;
}
