/*
 * A company as the user center returns it: id, name and tax number.
 */
package com.calnelor.purconfig.client.model;

import lombok.Data;

/**
 * 公司
 */
@Data
public class Company {

    private Long companyId;

    private String companyName;

    private String taxNum;
}
