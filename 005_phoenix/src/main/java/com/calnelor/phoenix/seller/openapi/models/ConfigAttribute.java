package com.calnelor.phoenix.seller.openapi.models;

import lombok.Data;

/**
 * A business bill attribute a seller config applies to: the field and its value.
 */
@Data
public class ConfigAttribute {
    private String fieldName;
    private String value;
}
