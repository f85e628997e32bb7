/*
 * Selects bill items either by query conditions or by per-bill include and exclude lists, with an
 * all-selected flag and the user role.
 */
package com.calnelor.phoenix.bill.client.model;

import java.util.List;

import lombok.Data;

@Data
public class GetPreMergeBillItemDataFromEsRequest {
    private Conditions conditions;
    private List<Exclude> excludes;
    private List<Include> includes;
    private Boolean isAllSelected;
    private Integer userRole;
}
