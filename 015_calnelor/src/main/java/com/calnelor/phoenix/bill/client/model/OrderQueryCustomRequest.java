/*
 * Order query request that adds a tenant code and free-form string parameters to the inherited
 * fields; Lombok generates accessors, and equality also compares the superclass fields.
 */
package com.calnelor.phoenix.bill.client.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.Map;

/**
 * @description: 订单查询对象(自定义)
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(description = "订单查询对象")
public class OrderQueryCustomRequest extends OrderQueryRequest{

    @ApiModelProperty(value = "租户Code")
    private String tenantCode;
    /**
     * Extra query parameters as string key-value pairs; it stays null until set, since nothing
     * here initialises it.
     */
    @ApiModelProperty(value = "自定义查询参数")
    private Map<String, String> customParamMap;
}
