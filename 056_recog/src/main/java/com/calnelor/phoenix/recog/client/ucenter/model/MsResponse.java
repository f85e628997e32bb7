package com.calnelor.phoenix.recog.client.ucenter.model;

import lombok.Data;

/**
 * The user center's plain answer: code 1 is success; data carries the token of a login.
 */
@Data
public class MsResponse {

    private Integer code;

    private String message;

    private String data;
}
