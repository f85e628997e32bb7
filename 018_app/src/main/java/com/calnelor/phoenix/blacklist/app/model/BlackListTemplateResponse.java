/*
 * Reply of the template download: code, message and the downloadable templates as result.
 */
package com.calnelor.phoenix.blacklist.app.model;

import java.util.List;

import lombok.Data;

/**
 * 黑名单模板的返回.
 */
@Data
public class BlackListTemplateResponse {

    /** 1 成功，其他失败 */
    private Integer code;

    private String message;

    private List<BlackListTemplateModel> result;
}
