/*
 * Paging request. currentPage and pageSize are Integer objects, so either one is null when the
 * client leaves it out.
 */
package com.calnelor.phoenix.contract.module;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * 分页请求数据: 当前页与每页条数
 */
@Data
public class ReqData implements Serializable {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty("当前页")
    private Integer currentPage;

    @ApiModelProperty("每页条数")
    private Integer pageSize;
}
