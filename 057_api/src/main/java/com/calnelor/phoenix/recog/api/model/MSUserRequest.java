/*
 * Asks for a user's information by userId, with an integer extraInfo option.
 */
package com.calnelor.phoenix.recog.api.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
@ApiModel(description = "用户信息查询")
public class MSUserRequest {

    @ApiModelProperty(value = "用户id")
    private Long userId;

    @ApiModelProperty(value = "附加信息")
    private Integer extraInfo;
}
