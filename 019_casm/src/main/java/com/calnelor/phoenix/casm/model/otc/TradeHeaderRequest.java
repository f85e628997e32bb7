/*
 * Extends the simpler trade header request with sold-to, ship-to, bill-to and payer parties, a
 * sales organization, and deletion and audit fields. Lombok generates the accessors, and Bean
 * Validation caps the code fields at 30 characters and the name fields at 100.
 */
package com.calnelor.phoenix.casm.model.otc;

import java.util.Date;

import javax.validation.constraints.Size;

import lombok.Data;

@Data
public class TradeHeaderRequest extends TradeHeaderSimpleRequest {
    @Size(max = 30, message = "soldToPartyCode长度不能超过30")
    private String soldToPartyCode;
    @Size(max = 100, message = "soldToPartyName长度不能超过100")
    private String soldToPartyName;
    @Size(max = 30, message = "shipToPartyCode长度不能超过30")
    private String shipToPartyCode;
    @Size(max = 100, message = "shipToPartyName长度不能超过100")
    private String shipToPartyName;
    @Size(max = 30, message = "billToPartyCode长度不能超过30")
    private String billToPartyCode;
    @Size(max = 100, message = "billToPartyName长度不能超过100")
    private String billToPartyName;
    @Size(max = 30, message = "payerCode长度不能超过30")
    private String payerCode;
    @Size(max = 100, message = "payerName长度不能超过100")
    private String payerName;
    @Size(max = 30, message = "salesOrganization长度不能超过30")
    private String salesOrganization;

    /**
     * These fields carry no constraints, so validation accepts any value, including null.
     */
    private Long deletionFlag;
    private Long createdBy;
    private Date createdAt;
    private Long modifiedBy;
    private Date modifiedAt;
}
