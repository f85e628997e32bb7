/*
 * Plain data holder: Lombok generates getters, setters, equals/hashCode, toString, and no-arg plus
 * all-args constructors. Jackson writes each field marked with JsonFormat STRING as a JSON string,
 * so an id of 123 appears as "123".
 */
package com.calnelor.phoenix.sourcebill.common.client.model;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The all-args constructor takes its parameters in field declaration order, so adding or
 * reordering fields changes that constructor for every caller.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class OrgQueryParam {
    /**
     * Writing the id as a string keeps values above 2^53 exact for JavaScript readers, which would
     * otherwise round them.
     */
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Long accountId;

    private Boolean async;

    private String companyCode;

    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Long companyId;

    private String companyName;

    private String companyNameEqual;

    private String companyNo;

    private List<String> ids;

    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Long orgId;

    private String orgCode;

    private String orgName;

    private String orgNameEqual;

    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Long parentId;

    private List<String> parentIds;

    private Boolean rootOrg;

    private List<String> sheets;

    /**
     * Although status is an Integer, it is also written as a string.
     */
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Integer status;

    private String taxNum;

    private String tenantCode;

    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Long tenantId;

    private String tenantName;

    private String tenantNameEqual;

    private Boolean userBoundFront;

    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Long userId;

    private String userUnBound;

    private String withExtendParams;

    private Boolean withIsHost;

    //是否查询不是根节点的业务组
    private Boolean withNoRootOrg;

    private Boolean withUserBoundFlag;

    /**
     * Paging values page and row are emitted as strings, not numbers.
     */
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Integer page;

    private Boolean recursive;

    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Integer row;

    private String sort;

    private String orgNameLike;

    /**
     * Without JsonFormat, orgType stays a plain JSON number, unlike status.
     */
    private Integer orgType;

    private List<String> orgCodes;
}
