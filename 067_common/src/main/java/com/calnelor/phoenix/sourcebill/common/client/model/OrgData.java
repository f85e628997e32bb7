/*
 * Serializable organization record that joins the organization's own id, type, code and name with
 * its company, tax number, tenant and host flag. Lombok generates the accessors, equality and both
 * an empty and a full constructor.
 */
package com.calnelor.phoenix.sourcebill.common.client.model;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class OrgData implements Serializable {

    /**
     * Jackson writes this Long as a JSON string, as it does orgType, companyId and tenantId;
     * parentId has no such format and stays a number.
     */
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Long orgId;

    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Integer orgType;

    private String orgBizType;

    private String orgCode;

    private String orgName;

    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Long companyId;

    private String companyName;

    private String companyCode;

    private List<String> companyNos;

    private String taxNum;

    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Long tenantId;

    private String tenantName;

    private String tenantCode;

    //组织的上级id
    private Long parentId;

    private Boolean thisIsHost;
}
