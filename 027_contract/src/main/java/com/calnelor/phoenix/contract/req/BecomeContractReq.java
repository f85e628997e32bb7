/*
 * Carries a pending contract's conversion into normal contracts: a parent contract number, a tax
 * rate and the list of normal contract details.
 */
package com.calnelor.phoenix.contract.req;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
@ApiModel("待定合同转正式合同入参信息")
public class BecomeContractReq implements Serializable {

    @ApiModelProperty(value = "父类合同号", required = true)
    private String parentContractNo;

    @ApiModelProperty(value = "税率", required = true)
    private String taxRate;

    /**
     * required=true only documents the field for Swagger; nothing here validates it.
     */
    @ApiModelProperty(value = "正式合同明细", required = true)
    private List<NormalContractReq> normalContracts;

}
