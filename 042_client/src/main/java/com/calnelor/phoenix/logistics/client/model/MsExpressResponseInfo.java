/*
 * One express company as a code and display name; Jackson omits whichever one is null.
 */
package com.calnelor.phoenix.logistics.client.model;

import com.fasterxml.jackson.annotation.JsonInclude;

import lombok.Data;

/**
 * 快递公司
 */
@Data
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MsExpressResponseInfo {

    private String expressCode;

    private String expressName;
}
