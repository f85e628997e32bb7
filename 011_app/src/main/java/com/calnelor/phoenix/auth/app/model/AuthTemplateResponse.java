/*
 * Code/message envelope listing import templates, each a display name and file key.
 */
package com.calnelor.phoenix.auth.app.model;

import java.util.List;

import lombok.Data;

/**
 * 导入模板的返回
 */
@Data
public class AuthTemplateResponse {

    private Integer code;

    private String message;

    private List<AuthTemplateModel> result;
}
