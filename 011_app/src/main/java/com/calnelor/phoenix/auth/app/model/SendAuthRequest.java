package com.calnelor.phoenix.auth.app.model;

import java.util.List;

import lombok.Data;

/**
 * 勾选认证发票信息的请求.
 */
@Data
public class SendAuthRequest {

    /** 认证tab状态 */
    private Integer authTabStatus;

    /** 认证用途 */
    private Integer authUse;

    /** 发票id集合 */
    private List<Long> invoiceIds;

    /** 公司 */
    private List<SendAuthCompanyRequestObj> companyList;

    /** 是否校验冻结 */
    private Boolean isCheckFreeze;
}
