package com.calnelor.phoenix.auth.app.model;

import java.util.List;

import lombok.Data;

/**
 * 确认勾选认证的请求.
 */
@Data
public class SendAuthConfirmRequest {

    /** 认证tab状态 */
    private Integer authTabStatus;

    /** 认证用途 */
    private Integer authUse;

    /** 发票id集合 */
    private List<Long> invoiceList;

    /** 按公司的勾选 */
    private List<SendAuthStatisticRequestObj> paramRequests;
}
