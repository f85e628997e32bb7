package com.calnelor.phoenix.recog.client.ucenter.model;

import lombok.Data;

/**
 * The user center's user of an account name.
 */
@Data
public class MsUserResponse {

    private Integer code;

    private String message;

    private UserResult result;

    @Data
    public static class UserResult {

        private Long id;

        private String username;
    }
}
