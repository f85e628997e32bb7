/*
 * Filters for an address search, held as plain fields with Lombok-made accessors.
 */
package com.calnelor.phoenix.logistics.client.model;

import lombok.Data;

/**
 * 地址搜索条件
 */
@Data
public class MsAddrSearchParams {

    private String companyName;

    private String contactName;

    private String contactTal;

    private String orderNo;

    private Integer type;
}
