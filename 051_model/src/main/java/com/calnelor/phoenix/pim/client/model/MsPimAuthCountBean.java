/*
 * Holds one count, as a Long, for a single Integer auth status value.
 */
package com.calnelor.phoenix.pim.client.model;

import lombok.Data;

/**
 * 按认证状态计数
 */
@Data
public class MsPimAuthCountBean {

    private Integer authStatus;

    private Long count;
}
