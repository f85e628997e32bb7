/*
 * Template reply from the service, whose result items stay untyped Objects.
 */
package com.calnelor.phoenix.casm.model;

import java.util.List;
import lombok.Data;

/**
 * 导出模板的返回
 */
@Data
public class MsExportTemplateResult {

    private Integer code;

    private String message;

    private List<Object> result;
}
