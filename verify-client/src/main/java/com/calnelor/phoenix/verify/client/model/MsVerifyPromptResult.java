/*
 * One prompt, identified only by its id.
 */
package com.calnelor.phoenix.verify.client.model;

import lombok.Data;

/**
 * 查验后的一条发票异常提示.
 */
@Data
public class MsVerifyPromptResult {

    private Long id;
}
