package com.calnelor.phoenix.verify.app.model;

import lombok.Data;

/**
 * 验真后的发票异常提示的更新.
 */
@Data
public class UpdateVerifyPromptRequest {

    /** 提示id */
    private Long id;
}
