/*
 * Holds a batch outcome through Lombok-generated accessors: a list of success strings and a map
 * from string keys to lists of failure strings.
 */
package com.calnelor.phoenix.bill.client.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;
import java.util.Map;

@ApiModel("修改返回对象")
@Data
public class BizOrderBatchOptResult {

    @ApiModelProperty(value = "失败返回")
    private Map<String, List<String>> failResult;

    @ApiModelProperty(value = "成功返回")
    private List<String> successResult;

}
