/*
 * Code and message envelope carrying one TaxPlateInfo as its result.
 */
package com.calnelor.phoenix.auth.app.model;

import lombok.Data;

/**
 * 税盘在线信息的返回
 */
@Data
public class TaxPlateInfoResponse {

    private Integer code;

    private String message;

    private TaxPlateInfo result;
}
