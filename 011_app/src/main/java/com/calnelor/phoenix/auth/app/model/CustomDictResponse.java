/*
 * Code/message envelope whose result lists custom field dictionary rows.
 */
package com.calnelor.phoenix.auth.app.model;

import java.util.List;

import lombok.Data;

/**
 * CustomDictResponse
 */
@Data
public class CustomDictResponse {

    private Integer code;

    private String message;

    private List<CustomDictRow> result;
}
