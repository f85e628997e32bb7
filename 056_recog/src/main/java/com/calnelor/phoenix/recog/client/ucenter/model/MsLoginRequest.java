/*
 * Client id and secret for a user-center login, built with either constructor.
 */
package com.calnelor.phoenix.recog.client.ucenter.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class MsLoginRequest {

    private String clientId;

    private String secret;
}
