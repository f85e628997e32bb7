package com.calnelor.phoenix.bill.models;

import lombok.Data;

/**
 * The message center's answer to a sent message: its code and message.
 */
@Data
public class MessageMiddleResponse {

    private String code;
    private String message;
}
