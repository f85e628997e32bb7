/*
 * Lombok @Data ignores static fields, so it adds only the default object methods; the integer
 * states are plain constants, with 0 meaning no state.
 */
package com.calnelor.phoenix.recog.api.constant;

import lombok.Data;

/**
 * 提交成功状态
 * 
 */
@Data
public class SubmitStatus {

    public static final Integer SUBMIT_SUCCESS = 1; // 成功
    public static final Integer SUBMIT_FAIL = 2; // 失败
    public static final Integer SUBMITTING = 3; // 提交中
    public static final Integer SUBMIT_NULL = 0; // 无意义状态
}
