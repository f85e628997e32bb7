/*
 * The user center's answer to an organization lookup: code, message and result.
 */
package com.calnelor.phoenix.recog.client.ucenter.model;

import lombok.Data;

@Data
public class MsOrgResponse {

    private Integer code;

    private String message;

    private MsOrgResult result;
}
