/*
 * Lombok @Data holder for the details of a real estate sale.
 */
package com.calnelor.phoenix.bill.client.model;

import lombok.Data;

import java.math.BigDecimal;

@Data
public class RealEstateSales {

    private String realEstateAddress;
    private String realEstateNo;
    private String realEstateCode;
    private String landVatItemNo;
    /**
     * Taxable price is a whole-number Integer, unlike the BigDecimal transaction price.
     */
    private Integer taxablePrice;
    private BigDecimal transactionPrice;
    private Boolean crossCitySign;
    private String areaUnit;
    private String realEstatePlace;
}
