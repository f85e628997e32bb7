package com.calnelor.phoenix.split.model;

import lombok.Data;

/**
 * 自定义字段保存类
 */
@Data
public class CustomAttr {

    /**
     * 是否显示购买方银行账号输入框
     */
    private Boolean showBuyerBankControl;

    /**
     * 是否显示销售方银行账号输入框
     */
    private Boolean showSellerBankControl;

    /**
     * 是否显示销售方地址、电话
     */
    private Boolean showSellerAddrTelControl;

    /**
     * 是否显示购买方地址、电话
     */
    private Boolean showBuyerAddrTelControl;

    /**
     * 开票类型
     */
    private String makeType;

    /**
     * 终端代码
     */
    private String terminalCode;

    /**
     * 飞书ID
     */
    private String feishuId;
}
