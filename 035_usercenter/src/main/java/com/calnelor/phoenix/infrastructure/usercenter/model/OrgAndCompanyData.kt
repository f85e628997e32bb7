/*
 * Carries one organization together with its tenant, its company identifiers and an optional
 * nested parent-company record, as a Swagger-documented, Java-serializable model. Every field is
 * mutable and nullable, so callers may fill it in step by step. The primary-constructor defaults
 * give zeros, empty strings, an empty number list and thisIsHost true, while the explicit
 * no-argument constructor gives nulls instead.
 */
package com.calnelor.phoenix.infrastructure.usercenter.model

import com.fasterxml.jackson.annotation.JsonFormat
import io.swagger.annotations.ApiModel
import io.swagger.annotations.ApiModelProperty
import java.io.Serializable

/**
 * Each Long id and orgType carries a STRING JSON shape, so Jackson writes them as quoted strings,
 * for example orgId 123 becomes "123"; the name, code and tax fields are not reshaped.
 */
@ApiModel("组织+上级公司信息")
data class OrgAndCompanyData(
    @ApiModelProperty("组织id")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var orgId: Long? = 0L ,
    @ApiModelProperty("组织类型")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var orgType: Int? = 0,
    @ApiModelProperty("组织代码")
    var orgCode: String? = "",
    @ApiModelProperty("组织名称")
    var orgName: String? = "",
    @ApiModelProperty("公司id")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var companyId: Long? = 0L ,
    @ApiModelProperty("公司名称")
    var companyName: String? = "",
    @ApiModelProperty("公司代码")
    var companyCode: String? = "",
    @ApiModelProperty("公司编号集合")
    var companyNos: List<String>? = emptyList(),
    @ApiModelProperty("税号")
    var taxNum: String? = "",
    @ApiModelProperty("租户id")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var tenantId: Long? = 0L,
    @ApiModelProperty("租户名称")
    var tenantName: String? = "",
    @ApiModelProperty("租户代码")
    var tenantCode: String? = "",
    @ApiModelProperty("父级id")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var parentId: Long? = 0L,
    @ApiModelProperty("是否是本租户的")
    var thisIsHost: Boolean? = true,
    @ApiModelProperty("上级公司信息")
    var company: CompanyData? = null

) : Serializable{
    // Empty instance: all fields null except an empty company number list
    constructor() : this(null, null, null, null, null, null, null, emptyList(), null, null, null, null, null, null)
}
