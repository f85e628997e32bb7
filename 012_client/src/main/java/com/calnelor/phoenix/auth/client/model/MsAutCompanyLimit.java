/*
 * One company's limit row for a month: name, tax number, amount as a string, and operator, status
 * and time.
 */
package com.calnelor.phoenix.auth.client.model;

import lombok.Data;

/**
 * 认证限额信息
 */
@Data
public class MsAutCompanyLimit {

    private String companyName;

    private String companyTaxNo;

    private String limitMonth;

    private String limitAmount;

    private String opUserName;

    private Integer opStatus;

    private String opTime;
}
