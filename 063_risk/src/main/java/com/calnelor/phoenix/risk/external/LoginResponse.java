package com.calnelor.phoenix.risk.external;

import lombok.Data;

/**
 * Answer to a client login: code 1 and the token in data.
 */
@Data
public class LoginResponse {

    private Integer code;

    private String data;
}
