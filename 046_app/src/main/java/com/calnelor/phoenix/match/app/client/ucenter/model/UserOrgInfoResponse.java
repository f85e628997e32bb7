/*
 * Carries only the code and message of a user-centre organisation reply.
 */
package com.calnelor.phoenix.match.app.client.ucenter.model;

import lombok.Data;

/**
 * 用户中心的用户组织信息的返回: code 1 成功.
 */
@Data
public class UserOrgInfoResponse {

    private Integer code;

    private String message;
}
