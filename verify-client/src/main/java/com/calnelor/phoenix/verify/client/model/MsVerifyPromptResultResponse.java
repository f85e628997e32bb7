/*
 * Query reply holding a status code, a message and the list of matching prompts.
 */
package com.calnelor.phoenix.verify.client.model;

import java.util.List;

import lombok.Data;

/**
 * 查验后发票异常提示的查询结果.
 */
@Data
public class MsVerifyPromptResultResponse {

    /** 1 成功，其他失败 */
    private Integer code;

    private String message;

    private List<MsVerifyPromptResult> result;
}
