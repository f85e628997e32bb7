/*
 * Generic reply envelope: a code and message wrapped around a result of type T.
 */
package com.calnelor.phoenix.rednotification.model.table.response;

import lombok.Data;

/**
 * 统一返回
 */
@Data
public class Response<T> {

    private String code;

    private String message;

    private T result;
}
