/*
 * Request bean naming a tax number, a date range and a red letter number, with Lombok @Data
 * generating its accessors.
 */
package com.calnelor.phoenix.seller.openapi.model.v2;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class SyncRedConfirmationRequest {
    @ApiModelProperty(value = "公司税号")
    private String taxNo;
    @ApiModelProperty(value = "开始时间")
    private String startDate;
    @ApiModelProperty(value = "结束时间")
    private String endDate;
    @ApiModelProperty(value = "红字确认单编号")
    private String redLetterNumber;
    /**
     * These four defaults are assigned at construction, so they stay in force whenever the fields
     * are never set.
     */
    @ApiModelProperty(value = "同步位置")
    private String redLetterFrom = "1";
    @ApiModelProperty(value = "同步来源")
    private String redLetterOrigin = "5";
    @ApiModelProperty(value = "是否自动关联")
    private Integer autoRelation = 0;
    @ApiModelProperty(value = "同步身份")
    private Integer downloadIdentity = 1;
}
