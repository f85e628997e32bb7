package com.calnelor.phoenix.bill.sqs.model;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

/**
 * A bill item as the cooperating side syncs it: its ids, numbers, status, amounts and extension fields.
 */
@Data
public class AntSalesbillItemEntity {

    private Long id;
    private String externalId;
    private Long salesbillId;
    private String salesbillNo;
    private Long salesbillItemId;
    private String salesbillItemNo;
    private Integer origin;
    private Integer status;
    private BigDecimal amountWithTax;
    private BigDecimal amountWithoutTax;
    private BigDecimal taxAmount;
    private BigDecimal innerDiscountWithTax;
    private BigDecimal outterDiscountWithTax;
    private BigDecimal innerPrepayAmountWithTax;
    private BigDecimal outterPrepayAmountWithTax;
    private BigDecimal alreadyAmountWithTax;
    private BigDecimal abandonFreezeAmountWithTax;
    private String ext8;
    private String ext9;
    private String ext12;
    private String ext14;
    private Date updateTime;
}
