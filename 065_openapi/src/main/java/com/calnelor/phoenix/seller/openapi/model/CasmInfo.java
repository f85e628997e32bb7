/*
 * Holds customer-supplier data to maintain, from group and type through tax number, contact and
 * bank details; Lombok @Data generates accessors, equals, hashCode and toString.
 */
package com.calnelor.phoenix.seller.openapi.model;

import com.calnelor.phoenix.casm.model.MsCasIdentifierNo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.ArrayList;
import java.util.List;

/**
 * 客商维护信息
 *
 */
@ApiModel("客商需要维护信息")
@Data
public class CasmInfo {
    @ApiModelProperty(value = "groupId")
    private Long groupId;

    @ApiModelProperty(value = "客商类型:1-客户2-供应商3-客户和供应商")
    private Integer casType;
    @ApiModelProperty(value = "客商编号")
    private String identifierNo;
    @ApiModelProperty(value = "企业税号")
    private String taxNo;
    @ApiModelProperty(value = "企业名称")
    private String enterpriseName;
    @ApiModelProperty(value = "地址")
    private String address;
    @ApiModelProperty(value = "电话")
    private String tel;
    @ApiModelProperty(value = "银行")
    private String bankName;
    @ApiModelProperty(value = "账号")
    private String bankAccount;
    @ApiModelProperty(value = "邮箱")
    private String email;
    @ApiModelProperty(value = "客商id")
    private Long casId;
    /**
     * A boxed Integer, so it may arrive null; this class sets no default and leaves any default to
     * the code that reads it.
     */
    @ApiModelProperty(value = "更新客商同时更新业务单和预制发票:1-更新(默认更新) 0-不更新")
    private Integer updateSyncBillFlag;
    /**
     * Starts as an empty list, so the getter of a fresh instance returns no null unless a setter
     * assigns null.
     */
    private List<MsCasIdentifierNo> casIdentifierNos = new ArrayList<>();

}
