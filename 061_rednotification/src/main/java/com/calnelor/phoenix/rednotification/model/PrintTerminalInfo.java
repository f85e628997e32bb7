/*
 * Describes one print terminal and its device by ids, name and unique codes, plus two Integer
 * online flags. Lombok @Data generates the accessors, equals, hashCode and toString.
 */
package com.calnelor.phoenix.rednotification.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

@Data
@ApiModel(description = "打印终端信息")
public class PrintTerminalInfo {

    @ApiModelProperty(value = "终端id")
    private String terminalId;

    @ApiModelProperty(value = "设备id")
    private String deviceId;

    @ApiModelProperty(value = "终端名称")
    private String terminalName;

    /**
     * This flag and printerOnlineFlag are boxed Integers, so they are null when unset. Their
     * values are not defined in this class.
     */
    private Integer directOnlineFlag;

    private Integer printerOnlineFlag;

    @ApiModelProperty(value = "设备唯一编码")
    private String deviceUn;

    @ApiModelProperty(value = "终端唯一编码")
    private String terminalUn;

}
