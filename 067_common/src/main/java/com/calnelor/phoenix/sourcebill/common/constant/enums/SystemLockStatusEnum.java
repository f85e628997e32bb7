/*
 * Records a lock state, where 1 means locked while invoice face conversion runs and 0 means
 * unlocked.
 */
package com.calnelor.phoenix.sourcebill.common.constant.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 系统锁定状态
 */
@Getter
@AllArgsConstructor
public enum SystemLockStatusEnum implements ValueEnum<Integer> {

    UNLOCK(0, "未锁定"),
    CONVERTING_LOCK(1, "票面转换处理锁定中");

    private final Integer value;
    private final String message;

}
