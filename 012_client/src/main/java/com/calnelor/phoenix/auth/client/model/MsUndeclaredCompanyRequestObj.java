/*
 * A purchaser company to check, given by tax number and name.
 */
package com.calnelor.phoenix.auth.client.model;

import lombok.Data;

/**
 * 查询的购方公司
 */
@Data
public class MsUndeclaredCompanyRequestObj {

    private String purchaserTaxNo;

    private String purchaserName;
}
