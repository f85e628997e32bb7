package com.calnelor.phoenix.recog.client.ucenter.model;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Finds a tenant's organization by its code (a department code of a bill).
 */
@Data
@NoArgsConstructor
public class MsOrgRequest {

    private String orgCode;

    public MsOrgRequest(String orgCode) {
        this.orgCode = orgCode;
    }
}
