package com.calnelor.phoenix.auth.app.model;

import lombok.Data;

/**
 * 海关缴款书的查询条件.
 */
@Data
public class SearchCustomsPaymentForm {

    /** 缴款书号码 */
    private String taxBillNo;

    /** 认证tab状态 */
    private Integer authTabStatus;

    /** 页码 */
    private Integer pageIndex;

    /** 页大小 */
    private Integer pageSize;
}
