package com.calnelor.phoenix.seller.openapi.model.v3;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A v3 reply: code, message and the successes and failures of the request.
 */
@AllArgsConstructor
@NoArgsConstructor
@Data
public class RP<T> {

    private String code;

    private String message;

    private RR<T> result;

    public static <T> RP<T> build(String code, String message, RR<T> result) {
        return new RP<>(code, message, result);
    }
}
