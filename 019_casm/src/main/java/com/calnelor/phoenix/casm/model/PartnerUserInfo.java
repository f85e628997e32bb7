/*
 * Holds one partner's identifiers, tax number and company name; Lombok generates accessors,
 * equality, toString and constructors in field order.
 */
package com.calnelor.phoenix.casm.model;

import java.util.Date;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@AllArgsConstructor
@NoArgsConstructor
@Data
public class PartnerUserInfo {

    private Long casId;

    private String partnerNo;

    private String taxNumber;

    private String companyName;

    private Long commonId;

    private Date updateTime;
}
