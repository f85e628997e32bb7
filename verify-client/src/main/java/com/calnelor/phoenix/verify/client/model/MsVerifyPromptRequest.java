/*
 * Filters prompts by group id and by the id of the creating user.
 */
package com.calnelor.phoenix.verify.client.model;

import lombok.Data;

/**
 * 查验后发票异常提示的查询条件.
 */
@Data
public class MsVerifyPromptRequest {

    private Long groupId;

    private Long createUserId;
}
