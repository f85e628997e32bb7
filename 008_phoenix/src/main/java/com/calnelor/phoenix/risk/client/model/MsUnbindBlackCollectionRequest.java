/*
 * Request body carrying a list of collection ids, serialized by Jackson with the list left out
 * while it is null; Lombok's Data supplies accessors.
 */
package com.calnelor.phoenix.risk.client.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.util.List;

@ApiModel(description = "请求对象")
@JsonInclude(JsonInclude.Include.NON_NULL)
@Data
public class MsUnbindBlackCollectionRequest {

    @ApiModelProperty("集合id")
    @JsonProperty("collectionIds")
    private List<Long> collectionIds = null;


}
