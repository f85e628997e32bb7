/*
 * Carries a confirm request in which operateType says whether the ids are match-relation,
 * business-bill or invoice ids; the Bean Validation annotations reject bad input once validation
 * runs on the bound object.
 */
package com.calnelor.phoenix.match.app.request;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotEmpty;

import lombok.Data;

import org.springframework.validation.annotation.Validated;

/**
 * 确认匹配参数
 */
@ApiModel(description = "确认匹配请求")
@Data
@JsonInclude(JsonInclude.Include.NON_NULL)
@Validated
public class ConfirmStatusRequest {

    @JsonProperty("operateType")
    @Max(value = 2, message = "操作类型:" + "0:根据匹配关系id确认，" + "1：根据业务单id确认，" + "2：根据发票id确认")
    @Min(value = 0, message = "操作类型错误应为0:根据匹配关系id确认，" + "1：根据业务单id确认，" + "2：根据发票id确认")
    @ApiModelProperty(value = "操作类型:" + "0:根据匹配关系id确认，" + "1：根据业务单id确认，" + "2：根据发票id确认")
    private Integer operateType;

    @JsonProperty("ids")
    @ApiModelProperty(value = "根据操作类型对应的id列表")
    @NotEmpty(message = "根据操作类型对应的id列表不能为空")
    private List<Long> ids;
}
