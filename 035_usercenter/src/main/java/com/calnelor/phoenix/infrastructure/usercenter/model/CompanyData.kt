/*
 * Holds one company's profile, bank details, owning tenants, invoice quota limits, host tenant and
 * taxpayer type as a Serializable data class documented through Swagger annotations. Jackson
 * writes the Long ids and BigDecimal quotas as JSON strings because of JsonFormat STRING, which
 * keeps large numbers exact for JavaScript clients. Every property is a nullable var, so callers
 * may leave any field unset.
 */
package com.calnelor.phoenix.infrastructure.usercenter.model

import com.fasterxml.jackson.annotation.JsonFormat

import io.swagger.annotations.ApiModel
import io.swagger.annotations.ApiModelProperty

import java.io.Serializable
import java.math.BigDecimal

/**
 * Only companyId lacks a default and must be given to the primary constructor; omitted string
 * fields become "", quotas become BigDecimal.ZERO, and the host tenant fields and
 * taxpayerQualificationType become null.
 */
@ApiModel("公司信息")
data class CompanyData (
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        @ApiModelProperty("公司id")
        var companyId: Long?,
        @ApiModelProperty("公司代码")
        var companyCode: String? = "",
        @ApiModelProperty("公司名称")
        var companyName: String? = "",
        @ApiModelProperty("税号")
        var taxNum: String? = "",
        @ApiModelProperty("区域")
        var locationArea: String? = "",
        @ApiModelProperty("城市")
        var locationCity: String? = "",
        @ApiModelProperty("地址")
        var locationAddr: String? = "",
        @ApiModelProperty("公司电话")
        var companyPhone: String? = "",
        @ApiModelProperty("银行名称")
        var bankName: String? = "",
        @ApiModelProperty("银行编号")
        var bankNo: String? = "",
        @ApiModelProperty("银行区域")
        var bankArea: String? = "",
        @ApiModelProperty("银行城市")
        var bankCity: String? = "",

        @ApiModelProperty("公司所属租户信息")
        var tenants: List<CompanyTenant>? = emptyList(),

        @JsonFormat(shape = JsonFormat.Shape.STRING)
        @ApiModelProperty("增值税普通发票限额")
        var cquota: BigDecimal? = BigDecimal.ZERO,
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        @ApiModelProperty("增值税电子普通发票限额")
        var ceQuota: BigDecimal? = BigDecimal.ZERO,
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        @ApiModelProperty("增值税普通发票-卷票限额")
        var juQuota: BigDecimal? = BigDecimal.ZERO,
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        @ApiModelProperty("增值税专用发票限额")
        var squota: BigDecimal? = BigDecimal.ZERO,
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        @ApiModelProperty("增值税电子专票限额")
        var seQuota: BigDecimal? = BigDecimal.ZERO,
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        @ApiModelProperty("机动车限额")
        var vehicleLimit: BigDecimal? = BigDecimal.ZERO,
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        var hostTenantId: Long? = null, //主租户id
        var hostTenantCode: String?=null, //主租户code
        var hostTenantName: String?=null,
        
        @ApiModelProperty("纳税人资质类型 1:一般增值税纳税人 2:小规模纳税人")
        var taxpayerQualificationType: Int? = null
) : Serializable
{
    // Passes arguments by position, twelve nulls, emptyList() for tenants, then ten nulls, so
    // adding or reordering a primary parameter requires editing this list; strings and quotas
    // built this way are null rather than "" or ZERO.
    constructor():this(null,null,null,null,null,null,null,null,null,null,null,null,emptyList(),null,null,null,null,null,null,null,null,null,null)
}
