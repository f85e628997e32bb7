/*
 * Dictionary request whose only content is the integer customType.
 */
package com.calnelor.phoenix.auth.app.model;

import lombok.Data;

/**
 * CustomDictRequest
 */
@Data
public class CustomDictRequest {

    private Integer customType;
}
