/*
 * Request naming a tenant and a process instance whose task history is looked up. Both strings
 * start as null and stay out of the JSON while unset.
 */
package com.calnelor.phoenix.bill.client.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(description = "BPM查询任务履历")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class BillBpmTaskHistoryRequest {
    @JsonProperty("tenantId")
    private String tenantId = null;

    @JsonProperty("processInstanceId")
    private String processInstanceId = null;

    @ApiModelProperty("集团ID")
    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    /**
     * The documented label here is processId, but the JSON key remains processInstanceId.
     */
    @ApiModelProperty("processId")
    public String getProcessInstanceId() {
        return processInstanceId;
    }

    public void setProcessInstanceId(String processInstanceId) {
        this.processInstanceId = processInstanceId;
    }
}
