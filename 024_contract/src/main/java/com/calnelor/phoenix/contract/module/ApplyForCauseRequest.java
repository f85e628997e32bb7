/*
 * A request body that carries applicant department, contract type, business type and seller number
 * for an application-reason request. Lombok generates the accessors, equals and toString.
 */
package com.calnelor.phoenix.contract.module;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

@ApiModel(value = "申请原因请求数据体")
@Data
public class ApplyForCauseRequest implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * required = true only marks the field in the generated API docs; nothing in this class
     * rejects a null.
     */
    @ApiModelProperty(value = "申请人所在部门",required = true)
    private String applyDeptName;

    @ApiModelProperty(value = "合同类型",required = true)
    private Integer contractType;

    @ApiModelProperty(value = "业务类型",required = true)
    private Integer businessType;

    @ApiModelProperty(value = "销方编号",required = true)
    private String sellerNo;



}
