package com.calnelor.phoenix.recog.api.model.invoice;

import com.calnelor.phoenix.recog.api.model.MsRecBaseRequest;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * A recognition result handed on by the purchaser app, as the raw JSON text it received.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ApiModel(description = "识别结果")
public class MsRecResultRequest extends MsRecBaseRequest {

    @ApiModelProperty(value = "识别结果(json)", required = true)
    private String result;
}
