/*
 * Company whose tax device is tracked, with its name, tax number and online status.
 */
package com.calnelor.phoenix.auth.client.model;

import lombok.Data;

/**
 * 税盘所属公司
 */
@Data
public class MsTaxPlateCompanyMain {

    private String companyName;

    private String companyTaxNo;

    /**
     * 在线状态
     */
    private Integer onlineStatus;
}
