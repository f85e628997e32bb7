/*
 * One auth-limit row: company, month and amount as text, plus the operator, an integer status and
 * the operation time.
 */
package com.calnelor.phoenix.auth.app.model;

import lombok.Data;

/**
 * 认证限额信息
 */
@Data
public class AutCompanyLimit {

    private String companyName;

    private String companyTaxNo;

    private String limitMonth;

    private String limitAmount;

    private String opUserName;

    private Integer opStatus;

    private String opTime;
}
