package com.calnelor.phoenix.seller.openapi.proxy.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

/**
 * The user center's token for a user of a tenant.
 */
@Data
public class GetUserTokenResponse {

    @JsonProperty("access_token")
    private String accessToken;
}
