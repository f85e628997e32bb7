/*
 * Carries a code, a message and a result typed only as Object.
 */
package com.calnelor.phoenix.blacklist.client.model;

import lombok.Data;

/**
 * 敏感词操作的统一返回
 */
@Data
public class MsSenWordsListResponse {

    private Integer code;

    private String message;

    private Object result;
}
