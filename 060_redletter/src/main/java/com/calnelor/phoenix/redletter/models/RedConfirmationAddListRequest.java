/*
 * Request body for adding red confirmation forms in bulk: a list of single-add requests plus a
 * retry flag. Lombok generates the accessors, equals, hashCode, toString and both constructors.
 */
package com.calnelor.phoenix.redletter.models;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

@ApiModel(value = "红字确认单主信息新增对象")
@AllArgsConstructor
@NoArgsConstructor
@Data
public class RedConfirmationAddListRequest {
    private List<RedConfirmationAddRequest> redConfirmationAddInfos;

    @ApiModelProperty(value = "是否允许重试,默认：false。为 true 时，当流水号和已有的重复时，会以已有的红字确认单申请内容继续申请")
    private Boolean retryFlag;
}
