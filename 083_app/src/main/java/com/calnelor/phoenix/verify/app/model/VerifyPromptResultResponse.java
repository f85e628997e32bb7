/*
 * The reply listing prompts: a status code, a message, and the prompt entries.
 */
package com.calnelor.phoenix.verify.app.model;

import java.util.List;

import lombok.Data;

/**
 * 验真后的发票异常提示.
 */
@Data
public class VerifyPromptResultResponse {

    /** 1 成功，其他失败 */
    private Integer code;

    private String message;

    private List<VerifyPromptResult> result;
}
