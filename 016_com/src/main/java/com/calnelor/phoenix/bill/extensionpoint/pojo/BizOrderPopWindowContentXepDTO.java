package com.calnelor.phoenix.bill.extensionpoint.pojo;

import lombok.Data;

/**
 * 弹窗配置内容
 */
@Data
public class BizOrderPopWindowContentXepDTO {

    /**
     * 是否弹窗
     */
    public Boolean isPopup;

    /**
     * 弹窗类型
     */
    public Integer contentType;

    /**
     * 项目ID
     */
    public String appId;

    /**
     * 引用编码
     */
    public String refCode;

    /**
     * 模式
     */
    public Integer mode;

}
