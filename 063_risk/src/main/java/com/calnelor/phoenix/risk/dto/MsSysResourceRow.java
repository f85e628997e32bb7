/*
 * Describes one resource row with its metadata and its child rows, forming a tree. Lombok @Data
 * generates getters, setters, equals, hashCode and toString over all fields.
 */
package com.calnelor.phoenix.risk.dto;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class MsSysResourceRow implements Serializable {
    private Integer appId;
    private List<MsSysResourceRow> children;
    private String createTime;
    private String createUserName;
    private Integer isServicePackage;
    private Integer parentId;
    private String resourceCode;
    private Integer resourceId;
    private String resourceName;
    private Integer resourcePlatform;
    private Integer resourceType;
    private Integer status;
    private String statusTime;
    private String updateTime;
    private String updateUserId;
    private String updateUserName;
}
