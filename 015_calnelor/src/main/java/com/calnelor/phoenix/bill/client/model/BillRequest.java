/*
 * Bulk bill action request. It combines search conditions, explicit includes and excludes id lists
 * and an isAllSelected flag with a description, a confirm flag, the caller's session info and the
 * caller's role.
 */
package com.calnelor.phoenix.bill.client.model;

import com.calnelor.xplatsecurity.domain.UserSessionInfo;
import java.util.List;

import lombok.Data;

@Data
public class BillRequest {
    private BillSearchModel conditions;
    private Boolean confirmFlag;
    private List<Long> createTime;
    private String desc;
    /**
     * includes and excludes are separate id lists, and nothing in this class stops both from being
     * set together with isAllSelected.
     */
    private List<Long> excludes;
    private List<Long> includes;
    private Boolean isAllSelected;
    private Integer mode;
    private Boolean queryWithAuth;
    private String requestSource;
    private Integer total;
    private UserSessionInfo userInfo;
    private String userRole;
}
