package com.calnelor.phoenix.verify.app.model;

import lombok.Data;

/**
 * 一个可下载的模板.
 */
@Data
public class ExportTemplateModel {

    /** 文件地址 */
    private String key;

    /** 文件显示名 */
    private String fileDisplayName;
}
