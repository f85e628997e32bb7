/*
 * Manually filled red-letter main data: the red notification main view object plus a price method
 * string; equality includes parent fields, while toString does not.
 */
package com.calnelor.phoenix.rednotification.model.table.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@ApiModel(value = "手动填开红字主信息")
@Data
@EqualsAndHashCode(callSuper = true)
@AllArgsConstructor
@NoArgsConstructor
@ToString
public class RedLetterHandleMainVoVo extends RestRedNotificationMainVo {
    /**
     * Lombok's all-args constructor takes only this field and does not set the inherited fields.
     */
    @ApiModelProperty(value = "价格方式")
    private String priceMethod;
}
