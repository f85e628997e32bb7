package com.calnelor.phoenix.redletter.models;

import lombok.Data;

/**
 * 排序: field, value (the direction)
 */
@Data
public class Sort {

    private String field;

    private String value;
}
