/*
 * Parameters for splitting a sales bill by a scale value, with Lombok accessors and toString.
 */
package com.calnelor.phoenix.bill.client.model;

import lombok.Data;
import lombok.ToString;

import java.math.BigDecimal;

@Data
@ToString
public class SplitBillRequest {

    private String salesBillId;

    private BigDecimal scaleValue;

    private Integer splitType;

    private Integer splitByCalcType;
}
