/*
 * Request body carrying bill ids, link ids, a recipient email, a status and a seller group id;
 * Lombok @Data generates its accessors, and the Swagger annotations label the fields in generated
 * API docs.
 */
package com.calnelor.phoenix.bill.models;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

@Data
public class ApplyLinkRequest {

    /** 单据Id */
    @ApiModelProperty(value = "单据Id")
    private List<Long> salesbillIds;

    /** 历史链接id */
    @ApiModelProperty(value = "历史链接id")
    private List<Long> ids;

    /** 接受者邮箱 */
    @ApiModelProperty(value = "历史链接id")
    private String receiveUserEmail;

    /** 状态 */
    @ApiModelProperty(value = "状态")
    private Integer status;

    /** 租户id */
    @ApiModelProperty(value = "租户id")
    private Long sellerGroupId;

}
