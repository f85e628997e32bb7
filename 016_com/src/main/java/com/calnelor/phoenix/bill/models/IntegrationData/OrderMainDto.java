package com.calnelor.phoenix.bill.models.IntegrationData;

import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

/**
 * An order as the integration platform answers it: store, order code, date, amounts and its details.
 */
@Data
public class OrderMainDto {

    private String storeCode;
    private String uniCode;
    private String posDate;
    private BigDecimal amountWithTax;
    private BigDecimal outerDiscountWithTax;
    private BigDecimal outerDiscountWithoutTax;
    private BigDecimal innerDiscountWithTax;
    private BigDecimal innerDiscountWithoutTax;
    private String invoiceType;
    private String remark;
    private String extData;
    private List<OrderDetailsDto> details;
}
