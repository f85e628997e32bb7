package com.calnelor.phoenix.auth.app.model;

import lombok.Data;

/**
 * 导入模板
 */
@Data
public class AuthTemplateModel {

    /** 文件名 */
    private String fileDisplayName;

    /** 文件key */
    private String key;
}
