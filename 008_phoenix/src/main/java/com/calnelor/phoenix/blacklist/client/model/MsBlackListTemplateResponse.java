/*
 * Carries a code and a message with a list of template key and name pairs.
 */
package com.calnelor.phoenix.blacklist.client.model;

import java.util.List;
import lombok.Data;

/**
 * 下载黑名单模板的统一返回
 */
@Data
public class MsBlackListTemplateResponse {

    private Integer code;

    private String message;

    private List<MsBlackListTemplateModel> result;
}
