/*
 * Request body listing billSeq values; the field has its own getter and setter instead of @Data,
 * and equality and toString cover only billSeqs.
 */
package com.calnelor.phoenix.recog.api.model.batch;

import com.calnelor.phoenix.recog.api.model.MsRecBaseRequest;

import io.swagger.annotations.ApiModelProperty;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.util.List;

@EqualsAndHashCode(callSuper = false)
@ToString
public class MsFindUnRecogLevel1CountRequest extends MsRecBaseRequest {

    @ApiModelProperty("billSeq列表")
    @Getter @Setter
    private List<Long> billSeqs;
}
