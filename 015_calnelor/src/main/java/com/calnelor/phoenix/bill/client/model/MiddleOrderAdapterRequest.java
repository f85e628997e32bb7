/*
 * Carries middle-platform bill header records, their item records, the tenant id and a context
 * header map, for conversion into platform business bills.
 */
package com.calnelor.phoenix.bill.client.model;

import com.google.common.collect.Maps;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;
import java.util.Map;

/**
 * 中台提供数据
 */
@Data
@ApiModel(description = "中台业务单转4.0平台业务单请求")
public class MiddleOrderAdapterRequest {
    @ApiModelProperty(value = "单据主信息")
    private List<BillMainExt> billMainExtList;
    @ApiModelProperty(value = "单据明细信息")
    private List<BillItemExt> billItemExtList;
    @ApiModelProperty(value = "租户Id")
    private Long tenantId;
    @ApiModelProperty(value = "上下文信息")
    private Map headers = Maps.newHashMap();
}
