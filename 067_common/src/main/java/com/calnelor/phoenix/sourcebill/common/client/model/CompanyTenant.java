/*
 * Identifies one tenant linked to a company by id, name and code; the id goes to JSON as a string,
 * like CompanyData's ids.
 */
package com.calnelor.phoenix.sourcebill.common.client.model;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@AllArgsConstructor
@NoArgsConstructor
@Data
public class CompanyTenant implements Serializable {

    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Long tenantId;

    private String tenantName;

    private String tenantCode;
}
