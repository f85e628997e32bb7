/*
 * Carries one trade header record (the parties, organization, audit fields and custom properties)
 * for JSON exchange; Lombok's @Data generates its accessors, equals, hashCode and toString.
 */
package com.calnelor.phoenix.casm.model.otc;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnore;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

@Data
public class TradeHeaderAPIData implements Serializable {

    private Long id;

    private Long tenantId;

    private Long schemaId;

    private String schemaCode;

    private String retailerCode;

    private String retailerName;

    private String storeCode;

    private String storeName;

    private String supplierCode;

    private String supplierName;

    private String shippedBy;

    private String warehouseCode;

    private String soldToPartyCode;

    private String soldToPartyName;

    private String shipToPartyCode;

    private String shipToPartyName;

    private String billToPartyCode;

    private String billToPartyName;

    private String payerCode;

    private String payerName;

    private String salesOrganization;

    private String salesOrganizationName;

    @JsonIgnore
    private String customProperties;

    private Long deletionFlag;

    private Long createdBy;

    private Date createdAt;

    private Long modifiedBy;

    /**
     * Only modifiedAt is written as text in UTC+8 wall-clock time; createdAt keeps Jackson's
     * default date handling.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date modifiedAt;

    private List<CustomProperties> customPropertyList;


}
