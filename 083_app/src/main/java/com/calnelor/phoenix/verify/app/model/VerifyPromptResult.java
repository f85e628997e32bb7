package com.calnelor.phoenix.verify.app.model;

import lombok.Data;

/**
 * 一条验真后的发票异常提示.
 */
@Data
public class VerifyPromptResult {

    /** 提示id */
    private Long id;
}
