/*
 * Holds one organization's detail record as Jackson maps it to and from JSON, carrying tenant,
 * company, parent and audit fields as plain values. Every property is a nullable var defaulting to
 * null, so absent JSON keys stay null and Kotlin also emits a no-argument constructor.
 */
package com.calnelor.phoenix.infrastructure.usercenter.model

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * equals and hashCode cover every property, and since all are var, changing one alters the hash of
 * an instance already used as a set or map key. Java serialization also needs CompanyDTO and the
 * list elements to be Serializable. Jackson fills the untyped children with generic maps, not
 * nested instances of this class.
 */
data class OrgDetaiDTO(

        @JsonProperty("orgId")
        var orgId: String? = null,

        @JsonProperty("orgCode")
        var orgCode: String? = null,

        @JsonProperty("orgName")
        var orgName: String? = null,

        @JsonProperty("tenantId")
        var tenantId: String? = null,

        @JsonProperty("companyId")
        var companyId: String? = null,

        @JsonProperty("parentId")
        var parentId: String? = null,

        @JsonProperty("parentIds")
        var parentIds: String? = null,

        @JsonProperty("orgType")
        var orgType: String? = null,

        @JsonProperty("orgBizType")
        var orgBizType: String? = null,

        @JsonProperty("taxNum")
        var taxNum: String? = null,

        @JsonProperty("companyCode")
        var companyCode: String? = null,

        @JsonProperty("companyName")
        var companyName: String? = null,

        @JsonProperty("children")
        var children: List<*>? = null,

        @JsonProperty("orgDesc")
        var orgDesc: String? = null,

        @JsonProperty("tenantName")
        var tenantName: String? = null,

        @JsonProperty("tenantCode")
        var tenantCode: String? = null,

        @JsonProperty("status")
        var status: Int? = null,

        @JsonProperty("auditStatus")
        var auditStatus: Int? = null,

        @JsonProperty("enabledTime")
        var enabledTime: String? = null,

        @JsonProperty("createTime")
        var createTime: String? = null,

        @JsonProperty("createrId")
        var createrId: String? = null,

        @JsonProperty("createrName")
        var createrName: String? = null,

        @JsonProperty("updaterId")
        var updaterId: String? = null,

        @JsonProperty("updaterName")
        var updaterName: String? = null,

        @JsonProperty("updateTime")
        var updateTime: String? = null,

        @JsonProperty("companyNos")
        var companyNos: List<String>? = null,

        @JsonProperty("company")
        var company: CompanyDTO? = null

) : Serializable
