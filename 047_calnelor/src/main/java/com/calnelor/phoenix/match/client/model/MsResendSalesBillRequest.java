/*
 * Request to resend matched bills by id, scoped by org ids and group, naming the acting user.
 */
package com.calnelor.phoenix.match.client.model;

import java.util.List;

import lombok.Data;

/**
 * 重发已配单完成单据请求
 */
@Data
public class MsResendSalesBillRequest {

    private List<Long> salesbillIds;

    private List<Long> orgIds;

    private Long groupId;

    private Long userId;

    private String userName;
}
