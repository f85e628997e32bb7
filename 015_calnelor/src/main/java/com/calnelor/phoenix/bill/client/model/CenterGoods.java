/*
 * Carries one goods entry's name, number and type code, with the provider company name and
 * provider tenant id.
 */
package com.calnelor.phoenix.bill.client.model;

import lombok.Data;

@Data
public class CenterGoods {
    private String goodsName;
    private String goodsNo;
    private String goodsTypeCode;
    private String providerCompanyName;
    private String providerTenantId;
}
