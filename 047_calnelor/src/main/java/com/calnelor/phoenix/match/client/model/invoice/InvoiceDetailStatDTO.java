/*
 * Carries one invoice's processing statuses as integer codes, several paired with a completion
 * time, and describes each code through Swagger annotations for API documentation.
 */
package com.calnelor.phoenix.match.client.model.invoice;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over every field, so adding a
 * field changes both equality and the exposed API shape.
 */
@Data
@ApiModel(description = "发票详情统计信息")
public class InvoiceDetailStatDTO {
    /**
     * Statuses are boxed Integers, so an unset value is null rather than the documented default 0,
     * and readers must check for null.
     */
    @ApiModelProperty(value = "销方开具状态  0-默认  1-无销方信息（非协同）  2-销方信息未到（协同） 3-销方信息已到（协同）")
    private Integer sellerSyncStatus;


    @ApiModelProperty(value = "识别状态  0-未识别（默认） 1-已识别")
    private Integer recogStatus;

    /**
     * Times are plain strings, and no format is parsed or checked here.
     */
    @ApiModelProperty(value = "识别完成时间")
    private String recogResponseTime;

    @ApiModelProperty(value = "查验 状态 0-未查验(默认) 1-待查验 2-查验中 3-查验成功 4-查验失败")
    private Integer veriStatus;

    @ApiModelProperty(value = "查验完成时间")
    private String veriResponseTime;

    @ApiModelProperty(value = "发票匹配状态  0-未匹配(默认)  1-匹配中  2-已匹配  3-匹配冲突")
    private Integer matchStatus;

    @ApiModelProperty(value = "发票匹配操作时间")
    private String matchTime;

    @ApiModelProperty(value = "认证状态  0-默认1-不可认证2-未认证3-认证中 4-认证成功5-认证失败 6-认证异常 7-已转出")
    private Integer authStatus;

    @ApiModelProperty(value = "认证完成时间")
    private String authResponseTime;

    /**
     * Unlike the other statuses, no code range is documented for this one.
     */
    @ApiModelProperty(value = "底账同步状态")
    private Integer authSyncStatus;

    @ApiModelProperty(value = "记账状态 0-未记账(默认)     1-已记账")
    private Integer chargeUpStatus;

    @ApiModelProperty(value = "核销状态 0-未核销 (默认)   1-部分核销  2-已核销")
    private Integer saleConfirmStatus;

    @ApiModelProperty(value = "付款状态  0-未付款(默认)    1-部分付款 2-已付款")
    private Integer paymentStatus;

    @ApiModelProperty(value = "冻结状态  0-未冻结(默认)    1-已冻结")
    private Integer freezeStatus;

    @ApiModelProperty(value = "遗失状态  0-未遗失(默认)    1-已遗失")
    private Integer loseStatus;

    @ApiModelProperty(value = "合规状态  0-待校验（默认）  1-合规  2-不合规")
    private Integer complianceStatus;

    @ApiModelProperty(value = "退票状态  0-未退(默认)  1-已退")
    private Integer retreatStatus;

}
