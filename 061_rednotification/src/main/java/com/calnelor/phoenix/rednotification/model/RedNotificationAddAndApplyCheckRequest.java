/*
 * Request body that carries red notifications to add and check before application. It has one
 * terminal type for the whole list. Lombok generates the accessors and both constructors.
 */
package com.calnelor.phoenix.rednotification.model;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class RedNotificationAddAndApplyCheckRequest {

    @ApiModelProperty(value = "红字信息新增数据")
    private List<RedNotificationDTO> redNotificationDtoList;

    @ApiModelProperty(value = "终端类型")
    private Integer terminalType;

}
