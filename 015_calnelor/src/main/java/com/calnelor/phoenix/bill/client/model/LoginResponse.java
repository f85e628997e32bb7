/*
 * Login reply holding a numeric code and a string data payload.
 */
package com.calnelor.phoenix.bill.client.model;

import lombok.Data;

@Data
public class LoginResponse {
    private Integer code;
    private String data;
}
