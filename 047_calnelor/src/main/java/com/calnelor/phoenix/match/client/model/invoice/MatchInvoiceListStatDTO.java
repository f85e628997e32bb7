/*
 * Invoice count for one match status, with code, name and count all as strings.
 */
package com.calnelor.phoenix.match.client.model.invoice;

import lombok.Data;

/**
 * 按匹配状态统计的发票数
 */
@Data
public class MatchInvoiceListStatDTO {

    private String code;

    private String name;

    private String count;
}
