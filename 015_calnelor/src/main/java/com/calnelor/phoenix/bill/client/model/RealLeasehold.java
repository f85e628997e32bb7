/*
 * Holds the details of one real-estate lease. Lombok @Data generates the accessors, equals,
 * hashCode and toString, and every field may be null.
 */
package com.calnelor.phoenix.bill.client.model;

import lombok.Data;

@Data
public class RealLeasehold {
    private String realEstateNo;

    private String realEstateAddress;

    private String leaseTermStart;

    private String leaseTermEnd;

    private Boolean crossCitySign;

    private String areaUnit;

    private String realEstatePlace;

    private String vehicleNo;
}
