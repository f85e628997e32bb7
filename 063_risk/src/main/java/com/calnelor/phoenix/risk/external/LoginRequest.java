package com.calnelor.phoenix.risk.external;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Client login sent to the external service to get an application token.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class LoginRequest {

    private String clientId;

    private String secret;
}
