/*
 * Serializable organization record holding just the id, the code and a map from Integer keys to
 * Long parent ids, with Lombok accessors and constructors.
 */
package com.calnelor.phoenix.sourcebill.common.client.model;

import java.io.Serializable;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 用于补充销方数据 返回 特定字段的组织数据
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class OrgDataForDataCompletion implements Serializable {

    private Long orgId;

    private String orgCode;

    private Map<Integer, Long> parentIdScaleMap;

}
