/*
 * One entry of exportTemplate's result; key and fileDisplayName return this so calls chain, beside
 * Lombok's void setters.
 */
package com.calnelor.phoenix.verify.client.model;

import lombok.Data;

/**
 * 一个可下载的模板文件: its storage key and display name.
 */
@Data
public class MsExportTemplateModel {

    private String key;

    private String fileDisplayName;

    public MsExportTemplateModel key(String key) {
        this.key = key;
        return this;
    }

    public MsExportTemplateModel fileDisplayName(String fileDisplayName) {
        this.fileDisplayName = fileDisplayName;
        return this;
    }
}
