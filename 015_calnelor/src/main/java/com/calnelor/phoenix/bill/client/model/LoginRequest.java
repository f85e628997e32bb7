package com.calnelor.phoenix.bill.client.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Client login sent to the gateway to get an application token.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class LoginRequest {

    private String clientId;

    private String secret;
}
