/*
 * Envelope with a code, a message and the tax device online information.
 */
package com.calnelor.phoenix.auth.client.model;

import lombok.Data;

/**
 * 税盘在线信息的返回
 */
@Data
public class MsTaxPlateInfoResponse {

    private Integer code;

    private String message;

    private MsTaxPlateInfo result;
}
