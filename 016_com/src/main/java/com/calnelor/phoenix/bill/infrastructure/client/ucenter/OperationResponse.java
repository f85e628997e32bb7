package com.calnelor.phoenix.bill.infrastructure.client.ucenter;

import lombok.Data;

/**
 * Reply of the operation platform's token and company-rename calls: the code (Response.OK or
 * Response.Fail), its message, and the data, which for the token call is the token itself.
 */
@Data
public class OperationResponse {

    private Integer code;

    private String message;

    private String data;
}
