/*
 * An organisation from the user center, tied to one company.
 */
package com.calnelor.purconfig.client.model;

import lombok.Data;

/**
 * 组织
 */
@Data
public class Org {

    private Long orgId;

    private String orgCode;

    /**
     * 组织所属公司
     */
    private Long companyId;
}
