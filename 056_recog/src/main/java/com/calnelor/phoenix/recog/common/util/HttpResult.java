package com.calnelor.phoenix.recog.common.util;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Outcome of handling a recognition callback: code 1 accepted, -1 refused.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class HttpResult {

    private Integer code;

    private String message;
}
