/*
 * Carries only the id of the prompt to be marked as shown.
 */
package com.calnelor.phoenix.verify.client.model;

import lombok.Data;

/**
 * 标记一条发票异常提示已显示.
 */
@Data
public class MsUpdateVerifyPromptRequest {

    private Long id;
}
