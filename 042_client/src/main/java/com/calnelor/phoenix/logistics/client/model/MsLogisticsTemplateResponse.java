/*
 * Reply listing the logistics templates, each an MsLogisticsTemplateModel, with code and message.
 */
package com.calnelor.phoenix.logistics.client.model;

import java.util.List;
import lombok.Data;

/**
 * 物流模板的返回
 */
@Data
public class MsLogisticsTemplateResponse {

    private Integer code;

    private String message;

    private List<MsLogisticsTemplateModel> result;
}
