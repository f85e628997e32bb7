package com.calnelor.phoenix.seller.openapi.proxy.model;

import lombok.Data;

/**
 * Asks the user center for the token of a user of a tenant, as this client.
 */
@Data
public class GetUserTokenRequest {

    private String clientId;

    private String clientSecret;

    private String tenantCode;

    private String username;
}
