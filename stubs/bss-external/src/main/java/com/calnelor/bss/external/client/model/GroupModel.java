// Stand-in for the maker's bss-external client (not served): group (tenant), written from its callers.
package com.calnelor.bss.external.client.model;

import lombok.Data;

@Data
public class GroupModel {

    private Long groupId;

    private String groupCode;

    private String groupName;

    private Long tenantId;
}
