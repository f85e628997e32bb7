package com.calnelor.phoenix.risk.vo;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;

/**
 * Ids of the blacklist entries to delete.
 */
@Data
public class MsDeleteBlackRequest {

    @JsonProperty("ids")
    @ApiModelProperty(value = "黑名单ids")
    private List<Long> ids;
}
