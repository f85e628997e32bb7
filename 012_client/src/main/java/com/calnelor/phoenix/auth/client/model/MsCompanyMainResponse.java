/*
 * Envelope with a code, a message and a list of companies.
 */
package com.calnelor.phoenix.auth.client.model;

import java.util.List;

import lombok.Data;

/**
 * 公司集合的返回
 */
@Data
public class MsCompanyMainResponse {

    private Integer code;

    private String message;

    private List<MsCompanyMain> result;
}
