/*
 * Pairs a template key with the file name to display; fields that are null are left out of the
 * JSON.
 */
package com.calnelor.phoenix.blacklist.client.model;

import com.fasterxml.jackson.annotation.JsonInclude;

import lombok.Data;

/**
 * 黑名单导入模板
 */
@Data
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MsBlackListTemplateModel {

    private String key;

    private String fileDisplayName;
}
