/*
 * A Lombok data carrier for a user-center company that joins its invoicing details with the id and
 * code of the tenant it belongs to.
 */
package com.calnelor.phoenix.sourcebill.domain.adapter.model;

import lombok.Data;

/**
 * 用户中心（统一认证）中查到的公司
 */
@Data
public class UserCenterCompany {

    private Long companyId;

    private String companyName;

    private String taxNo;

    private String address;

    private String tel;

    private String bankName;

    private String bankAccount;

    private Long tenantId;

    private String tenantCode;
}
