package com.calnelor.phoenix.auth.app.model;

import java.util.List;

import lombok.Data;

/**
 * 勾选认证发票统计的请求.
 */
@Data
public class SendAuthStatisticRequest {

    /** 认证tab状态 */
    private Integer authTabStatus;

    /** 认证用途 */
    private Integer authUse;

    /** 发票id集合 */
    private List<Long> invoiceList;

    /** 按公司的勾选 */
    private List<SendAuthStatisticRequestObj> paramRequests;
}
