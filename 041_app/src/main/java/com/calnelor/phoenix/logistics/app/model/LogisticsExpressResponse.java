/*
 * Reply listing the express companies, each with a code and a name.
 */
package com.calnelor.phoenix.logistics.app.model;

import java.util.List;

import lombok.Data;

/**
 * 快递公司列表的返回.
 */
@Data
public class LogisticsExpressResponse {

    /** 1 成功，其他失败 */
    private Integer code;

    private String message;

    private List<ExpressResponseInfo> result;
}
