/*
 * Answer of exportTemplate, with fluent setters like the other Ms…Result types, e.g. new
 * MsExportTemplateResult().code(1).result(templates).
 */
package com.calnelor.phoenix.verify.client.model;

import java.util.List;

import lombok.Data;

/**
 * 导出模板的结果.
 */
@Data
public class MsExportTemplateResult {

    /** 1 成功，其他失败 */
    private Integer code;

    private String message;

    private List<MsExportTemplateModel> result;

    public MsExportTemplateResult code(Integer code) {
        this.code = code;
        return this;
    }

    public MsExportTemplateResult message(String message) {
        this.message = message;
        return this;
    }

    /**
     * Stores the given list itself, so later changes to that list show in the result.
     */
    public MsExportTemplateResult result(List<MsExportTemplateModel> result) {
        this.result = result;
        return this;
    }
}
