package com.calnelor.phoenix.purchaser.openapi.bean;

import lombok.Data;

/**
 * The match service's sales bill, as far as the open API reads it.
 */
@Data
public class MtcSalesbillEntityBean {
    /**
     * 匹配状态, as MatchStatusEnum.charType.
     */
    private String matchStatus;
}
