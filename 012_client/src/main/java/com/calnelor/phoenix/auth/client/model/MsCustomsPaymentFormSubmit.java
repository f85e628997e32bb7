package com.calnelor.phoenix.auth.client.model;

import java.util.List;

import lombok.Data;

/**
 * 海关缴款书汇总/修改的请求
 */
@Data
public class MsCustomsPaymentFormSubmit {

    /**
     * 操作人id
     */
    private Long sysUserId;

    /**
     * 操作人
     */
    private String sysUserName;

    /**
     * 缴款书号码
     */
    private List<String> taxBillNo;

    /**
     * 有效税额
     */
    private String effectiveTaxAmount;
}
