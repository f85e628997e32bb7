package com.calnelor.phoenix.auth.client.model;

import lombok.Data;

/**
 * 导入模板
 */
@Data
public class MsAuthTemplateModel {

    /**
     * 文件名
     */
    private String fileDisplayName;

    /**
     * 文件key
     */
    private String key;
}
