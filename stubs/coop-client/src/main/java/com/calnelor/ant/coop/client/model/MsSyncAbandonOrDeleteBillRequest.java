// Stand-in for the maker's coop client (not served): abandon or delete of cooperated settlements, written from its callers.
package com.calnelor.ant.coop.client.model;

import java.util.List;

import lombok.Data;

@Data
public class MsSyncAbandonOrDeleteBillRequest {

    private Integer opType;

    private Long opUserId;

    private String opUserName;

    private String sourceLine;

    private Boolean atomicFlag;

    private String reason;

    private List<MsSyncSettlement> settlementList;
}
