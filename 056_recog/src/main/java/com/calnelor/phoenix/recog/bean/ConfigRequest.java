/*
 * Lombok @Data request bean: four values with generated getters and setters, the date kept as an
 * unparsed String.
 */
package com.calnelor.phoenix.recog.bean;

import lombok.Data;

import java.math.BigDecimal;

@Data
public class ConfigRequest {
    private Long purchaserOrgId;

    private String invoiceType;

    private BigDecimal amountWithTax;

    private String paperDrewDate;
}
