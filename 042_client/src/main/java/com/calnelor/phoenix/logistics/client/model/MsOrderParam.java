/*
 * Sort setting: the field to order by and the order type; a null one is left out of the JSON.
 */
package com.calnelor.phoenix.logistics.client.model;

import com.fasterxml.jackson.annotation.JsonInclude;

import lombok.Data;

/**
 * 排序参数
 */
@Data
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MsOrderParam {

    private String orderField;

    private String orderType;
}
