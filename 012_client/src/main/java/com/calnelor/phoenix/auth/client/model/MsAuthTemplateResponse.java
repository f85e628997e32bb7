/*
 * Envelope with a code, a message and a list of import templates.
 */
package com.calnelor.phoenix.auth.client.model;

import java.util.List;

import lombok.Data;

/**
 * 导入模板的返回
 */
@Data
public class MsAuthTemplateResponse {

    private Integer code;

    private String message;

    private List<MsAuthTemplateModel> result;
}
