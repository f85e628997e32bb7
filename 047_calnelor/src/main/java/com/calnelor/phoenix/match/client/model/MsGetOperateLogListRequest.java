/*
 * Paged log query by bill number. Its equals and hashCode also compare the inherited MsPage
 * fields.
 */
package com.calnelor.phoenix.match.client.model;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 配单操作日志列表请求
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class MsGetOperateLogListRequest extends MsPage {

    private String salesbillNo;
}
