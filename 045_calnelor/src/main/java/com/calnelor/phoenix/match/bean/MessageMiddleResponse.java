/*
 * Message center reply, holding only an Integer code and a message.
 */
package com.calnelor.phoenix.match.bean;

import lombok.Data;

/**
 * 新消息中心返回
 */
@Data
public class MessageMiddleResponse {

    private Integer code;

    private String message;
}
