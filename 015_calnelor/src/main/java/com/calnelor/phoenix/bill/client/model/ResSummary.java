package com.calnelor.phoenix.bill.client.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Count of the bills in one catalog (tab): code is the catalog value as text, ename its camel-case
 * English name, resourceCode the menu resource of the tab.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ResSummary {

    private String code;

    private Long count;

    private String description;

    private String ename;

    private String resourceCode;
}
