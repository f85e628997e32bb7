package com.calnelor.phoenix.rednotification.model;

import lombok.Data;

import java.util.List;

/**
 * 红字模块请求类
 **/
@Data
public class RedNotificationRequest {

    /**
     * 主信息主键集合
     */
    private List<Long> invoiceIds;

    /**
     * 请求来源
     */
    private String requestSource;

    /**
     * 操作角色
     */
    private Integer userRole;


}
