package com.calnelor.phoenix.logistics.app.model;

import lombok.Data;

/**
 * 快递公司.
 */
@Data
public class ExpressResponseInfo {

    /** 编码 */
    private String expressCode;

    /** 名称 */
    private String expressName;
}
