/*
 * Org query response wrapping a list of OrgModel results, accessors by Lombok.
 */
package com.calnelor.phoenix.bill.app.api.model;

import java.util.List;

import lombok.Data;

@Data
public class CommonQueryOrgResponse {
    private List<OrgModel> result;
}
