/*
 * Envelope with a code, a message and invoice counts for each tab.
 */
package com.calnelor.phoenix.auth.client.model;

import java.util.List;

import lombok.Data;

/**
 * 认证tabs的返回
 */
@Data
public class MsGetAuthTabsResponse {

    private Integer code;

    private String message;

    private List<MsGetAuthTabsInfo> result;
}
