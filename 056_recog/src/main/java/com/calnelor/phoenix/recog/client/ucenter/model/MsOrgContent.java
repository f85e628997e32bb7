/*
 * One organization found by code: its id, code and name.
 */
package com.calnelor.phoenix.recog.client.ucenter.model;

import lombok.Data;

@Data
public class MsOrgContent {

    private Long orgId;

    private String orgCode;

    private String orgName;
}
