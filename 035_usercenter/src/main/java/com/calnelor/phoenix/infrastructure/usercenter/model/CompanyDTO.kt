/*
 * Holds a company's registration, tax, legal-representative, agent, bank, credit-quota, audit and
 * tenant fields as one flat record that Jackson reads from and writes to JSON. Every property is a
 * nullable var that defaults to null, so any subset of keys can be bound and absent keys simply
 * stay null. Each @JsonProperty repeats its property name, which keeps the JSON key fixed even if
 * the Kotlin property is renamed. No field is checked or derived here: codes such as status or
 * taxpayerQualificationType pass through as plain Ints, and the quota amounts pass through as
 * Strings.
 */
package com.calnelor.phoenix.infrastructure.usercenter.model

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * Because every constructor parameter has a default, Kotlin also emits a parameterless
 * constructor, so Jackson can create an empty instance and fill it through the setters. As a data
 * class, equals, hashCode, toString and copy cover every field in this list. All of these fields
 * are mutable, so changing one after the object is stored in a hash-based set or map changes its
 * hash. toString prints every value, including identity and bank numbers. Java serialization of an
 * instance succeeds only when relatedTenants is null, or when the list and each of its elements
 * are Serializable.
 */
data class CompanyDTO(
    @JsonProperty("companyId")
    var companyId: String? = null,
    /***公司编码**/
    @JsonProperty("companyCode")
    var companyCode: String? = null,
    /***公司名称**/
    @JsonProperty("companyName")
    var companyName: String? = null,
    /***税号**/
    @JsonProperty("taxNum")
    var taxNum: String? = null,
    /***所在区县**/
    @JsonProperty("locationArea")
    var locationArea: String? = null,
    /***所在城市**/
    @JsonProperty("locationCity")
    var locationCity: String? = null,
    /***详细地址**/
    @JsonProperty("locationAddr")
    var locationAddr: String? = null,
    /***公司电话**/
    @JsonProperty("companyPhone")
    var companyPhone: String? = null,
    /***营业开始时间**/
    @JsonProperty("businessStartTime")
    var businessStartTime: String? = null,
    /***营业截止时间**/
    @JsonProperty("businessTimeLong")
    var businessTimeLong: Int? = null,
    /***经营范围**/
    @JsonProperty("businessScope")
    var businessScope: String? = null,
    /***法人代表/法定代表人平台审核状态
     200：市场审核，210审核通过，220审核失败***/
    @JsonProperty("platManagerStatus")
    var platManagerStatus: Int? = null,
    /***法人代表/法定代表人所在地**/
    @JsonProperty("managerLocation")
    var managerLocation: String? = null,
    /***法人代表/法定代表人姓名**/
    @JsonProperty("managerName")
    var managerName: String? = null,
    /***法人代表/法定代表人证件类型**/
    @JsonProperty("managerCardType")
    var managerCardType: String? = null,
    /***法人代表/法定代表人证件号码**/
    @JsonProperty("managerIdCard")
    var managerIdCard: String? = null,
    /***法人代表/法定代表人证电话**/
    @JsonProperty("managerPhone")
    var managerPhone: String? = null,
    /***法人代表/法定代表人证件有效时长**/
    @JsonProperty("managerIdCardTimeLong")
    var managerIdCardTimeLong: Int? = null,
    /***开户银行**/
    @JsonProperty("bankName")
    var bankName: String? = null,
    /***银行账号**/
    @JsonProperty("bankNo")
    var bankNo: String? = null,
    /***开户地**/
    @JsonProperty("bankCity")
    var bankCity: String? = null,
    /***操作理由**/
    @JsonProperty("operateReason")
    var operateReason: String? = null,
    /***公司状态:1:未审核2:审核通过3:审核不通过4:超时的信息5:已经修改的不需要看4 和5
     6-已换人  7 未审核 的开票员**/
    @JsonProperty("status")
    var status: Int? = null,
    /***平台对下游授信总额度**/
    @JsonProperty("cquota")
    var cquota: String? = null,
    /***平台对下游已授信额度**/
    @JsonProperty("squota")
    var squota: String? = null,
    /***供应商授信总额度**/
    @JsonProperty("ceQuota")
    var ceQuota: String? = null,
    /***公司已授信额度**/
    @JsonProperty("seQuota")
    var seQuota: String? = null,
    /***注册信息-所在区县**/
    @JsonProperty("registLocationArea")
    var registLocationArea: String? = null,
    /***注册信息-所在城市**/
    @JsonProperty("registLocationCity")
    var registLocationCity: String? = null,
    /***注册信息-详细地址**/
    @JsonProperty("registLocationAddr")
    var registLocationAddr: String? = null,
    /***纳税人资格类型,0:一般纳税人,1:小规模纳税人,2:个体工商,3:外国企业**/
    @JsonProperty("taxpayerQualificationType")
    var taxpayerQualificationType: Int? = null,
    /***代理人姓名**/
    @JsonProperty("proxyManagerName")
    var proxyManagerName: String? = null,
    /***代理人证件类型**/
    @JsonProperty("proxyManagerCardType")
    var proxyManagerCardType: String? = null,
    /***代理人证件号**/
    @JsonProperty("proxyManagerIdCard")
    var proxyManagerIdCard: String? = null,
    /***代理人电话**/
    @JsonProperty("proxyManagerPhone")
    var proxyManagerPhone: String? = null,
    /***代理人证件开始时间  格式为yyyMMdd**/
    @JsonProperty("proxyManagerIdCardStartTime")
    var proxyManagerIdCardStartTime: String? = null,
    /***代理人证件到期时间  单位为天**/
    @JsonProperty("proxyManagerIdCardTimeLong")
    var proxyManagerIdCardTimeLong: Int? = null,
    /*****一下字段为创建后附加，非前端传递字段*****/
    @JsonProperty("createTime")
    var createTime: String? = null,
    @JsonProperty("createrId")
    var createrId: String?=null,
    @JsonProperty("createrName")
    var createrName: String?=null,
    @JsonProperty("updaterId")
    var updaterId:String?=null,
    @JsonProperty("updaterName")
    var updaterName:String?=null,
    @JsonProperty("updateTime")
    var updateTime:String?=null,
    /***有效性**/
    @JsonProperty("effective")
    var effective: Boolean? = null,
    @JsonProperty("hostTenantId")
    var hostTenantId: String? = null,
    @JsonProperty("hostTenantName")
    var hostTenantName: String? = null,
    @JsonProperty("hostTenantCode")
    var hostTenantCode: String? = null,
    @JsonProperty("relatedTenants")
    var relatedTenants: List<Any>? = null
) : Serializable
