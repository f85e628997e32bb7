/*
 * Carries a caller label, the ids to lock and a timestamp that RedisLockHolder logs on failure.
 */
package com.calnelor.phoenix.bill.component;

import java.util.List;

import lombok.Data;

@Data
public class RedisLockModel {
    private String function;

    private List<Long> ids;

    private Long currentTimeMillis;
}
