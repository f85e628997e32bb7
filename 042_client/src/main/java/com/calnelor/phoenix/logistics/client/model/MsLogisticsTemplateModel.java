/*
 * One downloadable template: its key and the file name shown for it.
 */
package com.calnelor.phoenix.logistics.client.model;

import lombok.Data;

/**
 * 物流模板: 一个可下载的模板
 */
@Data
public class MsLogisticsTemplateModel {

    private String key;

    private String fileDisplayName;
}
