package com.calnelor.phoenix.risk.vo;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;

/**
 * Ids of the blacklist collections to delete.
 */
@Data
public class MsBlackDeleteRequest {

    @JsonProperty("ids")
    @ApiModelProperty(value = "黑名单集合ids")
    private List<Long> ids;
}
