/*
 * The reply to a template request: a status code, a message, and the downloadable templates.
 */
package com.calnelor.phoenix.verify.app.model;

import java.util.List;

import lombok.Data;

/**
 * 导出模板的结果.
 */
@Data
public class ExportTemplateResult {

    /** 1 成功，其他失败 */
    private Integer code;

    private String message;

    private List<ExportTemplateModel> result;
}
