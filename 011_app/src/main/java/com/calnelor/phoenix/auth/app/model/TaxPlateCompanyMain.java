/*
 * One company of a tax plate: name, tax number and an integer online status code.
 */
package com.calnelor.phoenix.auth.app.model;

import lombok.Data;

/**
 * 税盘所属公司
 */
@Data
public class TaxPlateCompanyMain {

    private String companyName;

    private String companyTaxNo;

    /** 在线状态 */
    private Integer onlineStatus;
}
