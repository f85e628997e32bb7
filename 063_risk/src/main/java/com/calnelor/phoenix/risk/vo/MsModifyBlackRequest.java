package com.calnelor.phoenix.risk.vo;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.calnelor.phoenix.risk.client.model.MsAddBlackCollectInfo;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * A blacklist collection with the id of the collection it replaces.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class MsModifyBlackRequest extends MsAddBlackCollectInfo {

    @JsonProperty("id")
    @ApiModelProperty(value = "黑名单集合id")
    private Long id;
}
