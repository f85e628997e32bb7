/*
 * Reply listing the downloadable templates, each with a key and a display name.
 */
package com.calnelor.phoenix.logistics.app.model;

import java.util.List;

import lombok.Data;

/**
 * 模板的返回.
 */
@Data
public class LogisticsTemplateResponse {

    /** 1 成功，其他失败 */
    private Integer code;

    private String message;

    private List<LogisticsTemplateModel> result;
}
