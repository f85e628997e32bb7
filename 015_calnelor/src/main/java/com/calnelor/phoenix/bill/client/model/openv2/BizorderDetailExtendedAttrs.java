/*
 * Carries twenty free-form string extension slots, ext1 through ext20, which have no fixed meaning
 * in the shown code. Lombok @Data generates getters, setters, equals, hashCode and toString over
 * all of them.
 */
package com.calnelor.phoenix.bill.client.model.openv2;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class BizorderDetailExtendedAttrs {
    /**
     * Each slot is an independent String with no validation or length limit here, and the Swagger
     * labels only number the slots.
     */
    @ApiModelProperty("扩展字段1")
    private String ext1;
    @ApiModelProperty("扩展字段2")
    private String ext2;
    @ApiModelProperty("扩展字段3")
    private String ext3;
    @ApiModelProperty("扩展字段4")
    private String ext4;
    @ApiModelProperty("扩展字段5")
    private String ext5;
    @ApiModelProperty("扩展字段6")
    private String ext6;
    @ApiModelProperty("扩展字段7")
    private String ext7;
    @ApiModelProperty("扩展字段8")
    private String ext8;
    @ApiModelProperty("扩展字段9")
    private String ext9;
    @ApiModelProperty("扩展字段10")
    private String ext10;
    @ApiModelProperty("扩展字段11")
    private String ext11;
    @ApiModelProperty("扩展字段12")
    private String ext12;
    @ApiModelProperty("扩展字段13")
    private String ext13;
    @ApiModelProperty("扩展字段14")
    private String ext14;
    @ApiModelProperty("扩展字段15")
    private String ext15;
    @ApiModelProperty("扩展字段16")
    private String ext16;
    @ApiModelProperty("扩展字段17")
    private String ext17;
    @ApiModelProperty("扩展字段18")
    private String ext18;
    @ApiModelProperty("扩展字段19")
    private String ext19;
    /**
     * This is the last slot, and any new field would also join the generated equals and hashCode.
     */
    @ApiModelProperty("扩展字段20")
    private String ext20;

}
