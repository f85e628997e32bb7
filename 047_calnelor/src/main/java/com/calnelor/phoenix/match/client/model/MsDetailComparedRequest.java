/*
 * Lists the bill ids and invoice ids whose detail lines are compared.
 */
package com.calnelor.phoenix.match.client.model;

import java.util.List;

import lombok.Data;

/**
 * 明细比对请求：业务单id与发票id
 */
@Data
public class MsDetailComparedRequest {

    private List<Long> billIds;

    private List<Long> invoiceIds;
}
