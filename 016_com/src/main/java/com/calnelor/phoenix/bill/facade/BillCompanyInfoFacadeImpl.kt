/*
 * Looks up companies whose name or tax number matches a keyword and returns them as text/value
 * pairs, choosing the data source from the request's module type ("1" receivables, "2" payables)
 * and field name. Some fields are served from the configured company store plus CASM, merged in
 * that order. Others are served from the user center, where the matches are cut down to the
 * companies linked to the current user. For name fields the value is replaced by the text, and the
 * final list is deduplicated by text. An unknown module type or field name gives an empty list.
 */
package com.calnelor.phoenix.bill.facade

import com.alibaba.fastjson.JSONObject
import com.calnelor.phoenix.bill.core.enums.CompanySearchCombinationEnum
import com.calnelor.phoenix.bill.infrastructure.client.casm.CasmClient
import com.calnelor.phoenix.bill.infrastructure.client.configmetadata.ConfigCompanyClient
import com.calnelor.phoenix.bill.infrastructure.usercenter.UserCenterService
import com.calnelor.phoenix.bill.app.api.model.CommonQueryCompanyRequest
import com.calnelor.phoenix.bill.models.FilterCompanyQueryRequest
import cn.hutool.core.util.CreditCodeUtil
import com.calnelor.phoenix.casm.model.MsListCasRequest
import com.calnelor.phoenix.infrastructure.usercenter.model.CompanyData
import com.calnelor.seller.config.client.model.ConfigCompanyQueryRequest
import com.calnelor.seller.config.client.model.MsEnumBean
import com.calnelor.xplatframework.apimodel.UserInfo
import com.calnelor.xplatframework.model.Response
import com.calnelor.xplatframework.utils.JsonUtils

import org.apache.commons.collections.CollectionUtils
import org.slf4j.LoggerFactory
import org.springframework.stereotype.Service

/**
 * The three injected clients are the only data sources; the class keeps no state between calls
 * apart from the logger.
 */
@Service
class BillCompanyInfoFacadeImpl(private val userCenterService: UserCenterService,
                                private val casmClient: CasmClient,
                                private val configCompanyClient: ConfigCompanyClient): BillCompanyInfoFacade {

    private val log = LoggerFactory.getLogger(BillCompanyInfoFacadeImpl::class.java)

    /**
     * 根据条件查询匹配查询公司信息
     */
    override fun getCompanyByCondition(request: FilterCompanyQueryRequest,
                                       userInfo: UserInfo,
                                       isUpperLevel: Boolean):List<MsEnumBean> {
        val keyWord = request.getKeyWord()
        val moduleType = request.getModuleType()
        // The same field name can hit different sources per module, e.g. purchaserName uses CASM
        // under "1" but the user center under "2".
        val resultList = when(moduleType){
            //应收
            "1"->{
                when(request.fieldName) {
                    //购方名称
                    "purchaserName" -> queryFromCasmByParam(keyWord, userInfo, 1).map {
                        // The value first holds the tax number; overwriting it with the text makes
                        // the entry carry the company name, e.g. text "A Co", value "91…" becomes
                        // value "A Co".
                        it.value = it.text
                        it
                    }
                    //购方名称
                    "buyerName" -> queryFromCasmByParam(keyWord, userInfo, 1).map {
                        it.value = it.text
                        it
                    }
                    //销方名称
                    "sellerName" -> queryFromUserCenterByParam(isUpperLevel, keyWord, userInfo) { groupId, keyWord, searchType ->
                        userCenterService.getCompanyDataByName(groupId,
                                keyWord,
                                searchType) }.map {
                        it.value = it.text
                        it
                    }
                    //销方税号
                    "sellerTaxNo" -> queryFromUserCenterByParam(isUpperLevel, keyWord, userInfo) { groupId, keyWord, searchType ->
                        userCenterService.getCompanyDataByTaxNoLike(groupId,
                                keyWord,
                                searchType) }
                    else -> emptyList()
                }
            }
            // 应付
            "2"->{
                // Under "2", purchaserTaxNo keeps the tax number as value, while both purchaser
                // name fields get the name as value.
                when(request.fieldName){
                    //购方纳税人识别号
                    "purchaserTaxNo" -> queryFromUserCenterByParam(isUpperLevel, keyWord, userInfo) { groupId, keyWord, searchType ->
                        userCenterService.getCompanyDataByTaxNoLike(groupId,
                                keyWord,
                                searchType) }
                    //购方名称
                    "purchaserName" ->  queryFromUserCenterByParam(isUpperLevel, keyWord, userInfo) { groupId, keyWord, searchType ->
                        userCenterService.getCompanyDataByName(groupId,
                                keyWord,
                                searchType) }.map {
                        it.value = it.text
                        it
                    }
                    //购方名称
                    "buyerName" -> queryFromUserCenterByParam(isUpperLevel, keyWord, userInfo) { groupId, keyWord, searchType ->
                        userCenterService.getCompanyDataByName(groupId,
                                keyWord,
                                searchType) }.map {
                        it.value = it.text
                        it
                    }
                    //销方名称
                    "sellerName" ->  queryFromCasmByParam(keyWord, userInfo, 1).map {
                        it.value = it.text
                        it
                    }
                    else -> emptyList()
                }
            }
            else -> emptyList()
        }

        // distinctBy keeps the first bean per text, so two companies sharing a name but with
        // different tax numbers collapse into the first one.
        return resultList.distinctBy { it.text }
    }

    /**
     * 用户中心根据不同的方法根据参数名称获得对应公司
     * @param keyWord 关键字
     * @param  userInfo 用户信息
     * @param  queryCompanyData 回调方法 （获得CompanyData的方法）
     * @return 企业列表
     */
    private fun queryFromUserCenterByParam(isUpperLevel: Boolean,
                                           keyWord: String,
                                           userInfo: UserInfo,
                                           queryCompanyData:(groupId: Long?, keyWord: String?, searchType: String?) -> List<CompanyData>?) : List<MsEnumBean>{
        // 从用户中心查询数据
        val commonQueryCompanyRequest = CommonQueryCompanyRequest().also {
            it.keyWord = keyWord
            it.searchType = "1"
        }
        // isUpperLevel picks the filter source: the user's parent companies when true, the
        // companies of the user's organisations when false. Both variants receive searchType "1".
        return if(isUpperLevel){
            getAndFilterCompaniesFromUserCenter(keyWord,
                    "1",
                    userInfo.groupId,
                    userInfo.userId,
                    userInfo.modules,
                    queryCompanyData)
        }else{
            getAndFilterCompaniesFromUserCenterAnother(keyWord,
                    "1",
                    userInfo.groupId,
                    userInfo.userId,
                    userInfo.modules,
                    queryCompanyData)
        }

    }

    /**
     * 调用用户中心 根据关键字和查询类型查询企业，并按用户的上级公司过滤
     * @param keyWord 关键字
     * @param searchType 查询类型
     * @param  groupId 租户号
     * @param  userId 用户ID
     * @param modules 模块
     * @param queryCompanyData 回调方法
     * @return 符合条件,过滤完成后的企业列表
     */
    private fun getAndFilterCompaniesFromUserCenter(keyWord: String,
                                                    searchType: String,
                                                    groupId: Long,
                                                    userId: Long,
                                                    modules: String,
                                                    queryCompanyData:(Long?, String?, String?) -> List<CompanyData>?) : List<MsEnumBean>{
        // The callback decides the match style, by name or by tax number, and gets the tenant id,
        // keyword and search type unchanged.
        val companyDataList = queryCompanyData(groupId, keyWord, searchType)
        // Returns early on a null or empty match list, so the user lookup below is skipped.
        if (companyDataList.isNullOrEmpty()) {
            return emptyList()
        }

        // The allowed ids come from the user's parentCompanies. If the user or that list is null
        // the result is empty, and an empty id list filters out every match.
        val companySet = userCenterService.getUserByUserId(groupId, userId, modules)?.parentCompanies?.map { it.companyId }?.distinct()
        return companySet?.let {
            filterCompany(companyDataList, it)
        } ?: emptyList()
    }

    /**
     * 用户中心根据不同的方法根据参数名称获得对应公司
     * 调用用户中心 根据关键字和用户信息查询企业，并按用户所属组织的公司过滤
     * @param keyWord 关键字
     * @param searchType 查询类型
     * @param  groupId 租户号
     * @param  userId 用户ID
     * @param modules 模块
     * @param queryCompanyData 回调方法
     * @return 符合条件,过滤完成后的企业列表
     *
     */
    private fun getAndFilterCompaniesFromUserCenterAnother(keyWord: String,
                                                    searchType: String,
                                                    groupId: Long,
                                                    userId: Long,
                                                    modules: String,
                                                    queryCompanyData:(Long?, String?, String?) -> List<CompanyData>?) : List<MsEnumBean>{
        // Same flow as the parent-company variant; only the source of allowed company ids differs.
        val companyDataList = queryCompanyData(groupId, keyWord, searchType)
        if (companyDataList.isNullOrEmpty()) {
            return emptyList()
        }
        // The organisations returned for the user are logged as JSON before their company ids are
        // collected.
        val orgModels = userCenterService.getOrgByGroupIdAnfUserId(groupId, userId, modules)
        log.info("根据用户id查询组织公司返回结果:" + JSONObject.toJSONString(orgModels))
        // A null organisation list gives an empty result; a duplicate company id across
        // organisations is collapsed by distinct.
        val companySet = orgModels?.map { it.companyId }?.distinct()
        return companySet?.let {
            filterCompany(companyDataList, it)
        } ?: emptyList()
    }

    /**
     * 过滤公司列表
     */
    private fun filterCompany(companyDataList: List<CompanyData>?,
        companySet: List<Long?>): List<MsEnumBean>{
        // Keeps matches whose companyId is in the allowed list, a linear contains per match. It
        // maps each one to text = company name and value = tax number.
        return companyDataList?.filter{ companySet.contains(it.companyId) }?.map {
            val msEnumBean = MsEnumBean()
            msEnumBean.text = it.companyName
            msEnumBean.value = it.taxNum
            msEnumBean
        }?: emptyList()
    }

    /**
     * 从交易库、casm获取公司信息
     */
    private fun queryFromCasmByParam(keyWord: String,
                                     userInfo: UserInfo,
                                     paramType: Int):List<MsEnumBean>{
        //1.交易库匹配公司信息
        val resultList = queryCompanyFromTransactionStorage(userInfo.groupId,keyWord).toMutableList()
        // 2.从casm查询企业信息
        val commonQueryCompanyRequest = CommonQueryCompanyRequest().also {
            it.keyWord = keyWord
            it.searchCombination = CompanySearchCombinationEnum.AR_TO_AP.value()
        }
        // paramType is passed through; callers in this class always send 1, so the credit-code
        // check in getCasmEnumBeans is not used on this path.
        val casmEnumBeans = getCasmEnumBeans(commonQueryCompanyRequest, userInfo.groupId, userInfo.userId, paramType)
        // Company-store entries come first, so after distinctBy a company-store entry wins over a
        // CASM entry with the same name.
        resultList.addAll(casmEnumBeans)
        return resultList.distinctBy { it.text }
    }

    /**
     * 根据关键字查询交易库中保存的公司信息
     * @param keyWord 关键字
     */
    private fun queryCompanyFromTransactionStorage(groupId : Long?, keyWord: String): List<MsEnumBean> {
        // The request carries only the tenant id and keyword; the client's response is checked
        // before use.
        return configCompanyClient.queryConfigCompany(
                ConfigCompanyQueryRequest().also {
                    it.groupId = groupId
                    it.keyword = keyWord
                }
        ).takeIf {
            // The full response is logged at debug level before its code is checked.
            log.debug("查询交易库返回结果:" + JSONObject.toJSONString(it))
            // A code other than Response.OK makes takeIf return null, so the chain falls through
            // to an empty list. A null or empty list does the same.
            Response.OK == it.code
        }?.let { it.list }?.takeUnless { CollectionUtils.isEmpty(it) }?.map {
            //获得可用的客商信息
            MsEnumBean().also { enumBean ->
               enumBean.text = it.companyName
               // Each stored company becomes text = company name, value = company tax number.
               enumBean.value = it.companyTaxNo
            }
        } ?: mutableListOf()
    }

    /**
     * Also part of the facade interface, so the caller sets both the search combination and
     * paramType.
     */
    override fun getCasmEnumBeans(commonQueryCompanyRequest: CommonQueryCompanyRequest,
                                  groupId: Long?, userId: Long?, paramType: Int): List<MsEnumBean> {
        // Only page 1 with a page size of 1000 is requested, so further pages are never fetched.
        val casRequest = MsListCasRequest().also {
            it.currentPage = 1
            // The keyword becomes the CASM search param, and the user id is sent as the operator.
            it.pageSize = 1000
            it.param = commonQueryCompanyRequest.keyWord
            it.groupid = groupId
            it.operatorId = userId
        }
        // 1 AR，2 AP
        if (commonQueryCompanyRequest.searchCombination == CompanySearchCombinationEnum.AR_TO_AP.value()){
            casRequest.casType = 1
        }else{
            casRequest.casType = 2
        }

        // 未指定参数类型时，按是否为统一社会信用代码决定查询方式
        if (paramType == 0){
            // With paramType 0 the type is inferred. A keyword that passes the unified social
            // credit code check is sent as type 3, and anything else, such as a plain company
            // name, as type 1.
            if(CreditCodeUtil.isCreditCode(casRequest.param)){
                casRequest.paramType = 3
            }else{
                casRequest.paramType = 1
            }
        }else{
            // A non-zero paramType is forwarded as given, without checking it against the keyword.
            casRequest.paramType = paramType
        }
        // The raw CASM result is logged at info level whatever its code.
        val casResult = casmClient.listCas(casRequest).also {
            log.info("查询客商信息返回结果:{}",JsonUtils.writeObjectToJson(it))
        }
        // Beans are built only when the code is OK and casInfos is non-empty. A null result,
        // non-OK code or empty list gives an empty list.
        return if(casResult?.code == Response.OK && !casResult.result?.casInfos.isNullOrEmpty()){
            casResult.result.casInfos.map {casInfo ->
                // 获得可用的客商信息
                MsEnumBean().also { enumBean ->
                    enumBean.value = casInfo.casTaxNo
                    // CASM entries map to text = enterprise name and value = tax number, the same
                    // shape as the company-store entries.
                    enumBean.text = casInfo.enterpriseName
                }
            }
        }else{
            emptyList()
        }
    }

}
