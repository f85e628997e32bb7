/*
 * Add or edit form for a limit; unlike the listing row it has limitId and opUserId but no status
 * or time.
 */
package com.calnelor.phoenix.auth.client.model;

import lombok.Data;

/**
 * 新增/编辑的限额信息
 */
@Data
public class MsAutCompanyLimitObj {

    private Long limitId;

    private String companyName;

    private String companyTaxNo;

    private String limitMonth;

    private String limitAmount;

    private Long opUserId;

    private String opUserName;
}
