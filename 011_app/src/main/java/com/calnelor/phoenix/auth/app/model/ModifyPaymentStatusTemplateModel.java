/*
 * Same key and display-name pair as AuthTemplateModel, with the fields in reverse order.
 */
package com.calnelor.phoenix.auth.app.model;

import lombok.Data;

/**
 * 修改付款状态导入模板字段
 */
@Data
public class ModifyPaymentStatusTemplateModel {

    private String key;

    private String fileDisplayName;
}
