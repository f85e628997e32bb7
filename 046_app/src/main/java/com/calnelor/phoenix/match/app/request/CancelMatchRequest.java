/*
 * Carries a cancel request in which operateType decides how the ids are read; Lombok @Data
 * generates the accessors and null fields are dropped when it is serialized to JSON.
 */
package com.calnelor.phoenix.match.app.request;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;

import org.springframework.validation.annotation.Validated;

/**
 * 取消关系时的参数
 */
@ApiModel(description = "取消匹配关系请求")
@Data
@JsonInclude(JsonInclude.Include.NON_NULL)
@Validated
public class CancelMatchRequest {

    /**
     * Code 3 resets by invoice id rather than cancelling.
     */
    @JsonProperty("operateType")
    @ApiModelProperty(value = "操作类型:" + "0:根据匹配关系id取消，" + "1：根据业务单id取消，" + "2：根据发票id取消，" +
            "3：根据发票id重置")
    private Integer operateType;

    @JsonProperty("ids")
    @ApiModelProperty(value = "配单关系id列表")
    private List<Long> ids;

}
