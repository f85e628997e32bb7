/*
 * Pairs a key with a display name string for one import template entry.
 */
package com.calnelor.phoenix.pim.client.model;

import lombok.Data;

/**
 * 修改付款状态导入模板字段
 */
@Data
public class MsModifyPaymentStatusTemplateModel {

    private String key;

    private String fileDisplayName;
}
