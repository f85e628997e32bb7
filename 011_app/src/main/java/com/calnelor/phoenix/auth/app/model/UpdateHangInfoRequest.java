package com.calnelor.phoenix.auth.app.model;

import java.util.List;

import lombok.Data;

/**
 * 挂起信息的修改.
 */
@Data
public class UpdateHangInfoRequest {

    /** 发票id集合 */
    private List<Long> invoiceIds;

    /** 挂起状态 */
    private Integer hangStatus;

    /** 挂起备注 */
    private String hangRemark;
}
