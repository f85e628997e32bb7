/*
 * An operation request that adds selection fields to the inherited query criteria. Lombok's
 * all-args constructor takes only the three fields declared here. The no-args constructor keeps
 * the defaults: a null isAllSelect and empty include and exclude lists.
 */
package com.calnelor.phoenix.redletter.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.ArrayList;
import java.util.List;

@ApiModel(value = "操作类请求")
@AllArgsConstructor
@NoArgsConstructor
@Data
public class RedConfirmationMakeConfirmRequest extends RedConfirmationQueryRequest {
    @JsonProperty("isAllSelect")
    private Boolean isAllSelect = null;

    @JsonProperty("includes")
    private List<String> includes = new ArrayList<String>();

    @JsonProperty("excludes")
    private List<String> excludes = new ArrayList<String>();

}
