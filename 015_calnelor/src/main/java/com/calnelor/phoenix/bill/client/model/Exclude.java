/*
 * Holds string id lists to include and exclude, an all-selected flag and one bill id.
 */
package com.calnelor.phoenix.bill.client.model;

import java.util.List;

import lombok.Data;

@Data
public class Exclude {
    private List<String> excludes;
    private List<String> includes;
    private Boolean isAllSelected;
    private String salesbillId;
}
