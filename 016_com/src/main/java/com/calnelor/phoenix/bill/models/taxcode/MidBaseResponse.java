package com.calnelor.phoenix.bill.models.taxcode;

import lombok.Data;

/**
 * The goods center's answer to a write: its code and message.
 */
@Data
public class MidBaseResponse {

    /** The code this side gives a call that never got an answer. */
    public static final String ERROR_CODE = "-1";

    private String code;

    private String message;

    /**
     * An answer for a call that failed before the goods center answered, carrying the reason.
     */
    public static MidBaseResponse buildError(String message) {
        MidBaseResponse response = new MidBaseResponse();
        response.setCode(ERROR_CODE);
        response.setMessage(message);
        return response;
    }
}
