/*
 * A Lombok data carrier for a user-center organization, known by both id and code, along with its
 * ancestors by level.
 */
package com.calnelor.phoenix.sourcebill.domain.adapter.model;

import java.util.Map;

import lombok.Data;

/**
 * 用户中心中查到的组织
 */
@Data
public class UserCenterOrg {

    private Long orgId;

    private String orgCode;

    /**
     * 层级 -> 该层级的上级组织ID
     */
    private Map<Integer, Long> parentIdScaleMap;
}
