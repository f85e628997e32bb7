/*
 * Contract search body: a list of ContractFilter conditions, the contract type (1 formal, 2
 * pending) and a single contract id. Paging fields come from BaseReq, and @Data writes the
 * accessors.
 */
package com.calnelor.phoenix.contract.module;

import com.calnelor.phoenix.contract.base.BaseReq;
import com.calnelor.phoenix.contract.module.vo.ContractFilter;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

/**
 * 合同查询条件: 分页取自 BaseReq
 */
@ApiModel("合同查询请求数据体")
@Data
public class ContractInfoRequest extends BaseReq {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty("筛选条件")
    private List<ContractFilter> contractFilterFields;

    @ApiModelProperty("合同类型(1-正式合同 2-待定合同)")
    private Integer type;

    @ApiModelProperty("合同ID")
    private Long contractId;
}
