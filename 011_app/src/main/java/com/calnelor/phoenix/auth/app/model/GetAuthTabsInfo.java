package com.calnelor.phoenix.auth.app.model;

import lombok.Data;

/**
 * 认证tab
 */
@Data
public class GetAuthTabsInfo {

    /** 认证tab状态 */
    private Integer authTabStatus;

    /** 发票数 */
    private Integer invoiceNum;
}
