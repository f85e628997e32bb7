package com.calnelor.phoenix.risk.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.calnelor.phoenix.risk.client.model.MsSensitiveInfo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.util.ArrayList;
import java.util.List;

/**
 * 新增敏感词
 * @className SensitiveListRequest
 */
@Data
@ApiModel("SensitiveListInfoRequest")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class SensitiveListRequest {

    /**
     * 敏感词列表
     */
    @JsonProperty("addParam")
    @ApiModelProperty(value = "敏感词信息")
    private List<MsSensitiveInfo> addParam = new ArrayList<>();

    /**
     * 库ID
     */
    @JsonProperty("musterId")
    @ApiModelProperty(value = "库id")
    private Long musterId;




}
