/*
 * Answers company and group lookups with lists of MsEnumBean options drawn from several sources.
 * searchCompany either returns the user-center companies the user can reach through their
 * organizations (search type "1"), or merges three sources in turn: user-center companies matched
 * by name or tax-number keyword, partner companies from the facade, and configured companies, each
 * later source skipping names already present. ruleModuleQueryCompany sends the two counterpart
 * combinations to a partner lookup and every other combination to the user-center path.
 * searchCompanyGroup reads the current user from the holder and returns either that user's own
 * group or the tenants matching the keyword.
 */
package com.calnelor.phoenix.bill.services.impl;

import com.alibaba.fastjson.JSONObject;
import com.google.api.client.util.Sets;
import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.converters.CompanyAssemble;
import com.calnelor.phoenix.bill.core.enums.CompanySearchCombinationEnum;
import com.calnelor.phoenix.bill.facade.BillCompanyInfoFacade;
import com.calnelor.phoenix.bill.infrastructure.client.casm.CasmClient;
import com.calnelor.phoenix.bill.infrastructure.client.configmetadata.ConfigCompanyClient;
import com.calnelor.phoenix.bill.infrastructure.usercenter.UserCenterService;
import com.calnelor.phoenix.bill.app.api.model.CommonQueryCompanyRequest;
import com.calnelor.phoenix.bill.services.BillCommonService;
import com.calnelor.phoenix.casm.model.CasTaxNoRequest;
import com.calnelor.phoenix.casm.model.CompanyInfo;
import com.calnelor.phoenix.infrastructure.usercenter.model.CompanyData;
import com.calnelor.phoenix.infrastructure.usercenter.model.OrgData;
import com.calnelor.phoenix.infrastructure.usercenter.model.TenantData;
import com.calnelor.seller.config.client.model.ConfigCompanyModel;
import com.calnelor.seller.config.client.model.ConfigCompanyQueryRequest;
import com.calnelor.seller.config.client.model.ConfigCompanyQueryResponse;
import com.calnelor.seller.config.client.model.MsEnumBean;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import com.calnelor.xplatframework.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class BillCommonServiceImpl implements BillCommonService {

    private static final Logger logger = LoggerFactory.getLogger(BillCommonServiceImpl.class);

    private final ConfigCompanyClient configCompanyClient;

    /**
     * Read only by searchCompanyGroup; the other public methods get the user or its ids as
     * arguments.
     */
    private final UserInfoHolder<UserInfo> userInfoHolder;

    private final CasmClient casmClient;

    private final UserCenterService userCenterService;

    /**
     * Supplies the partner entries merged in searchCompany, while ruleModuleQueryCompany goes
     * through this class's own getCasmEnumBeans instead.
     */
    private final BillCompanyInfoFacade billCompanyInfoFacade;

    public BillCommonServiceImpl(ConfigCompanyClient configCompanyClient,
                                 UserInfoHolder<UserInfo> userInfoHolder,
                                 CasmClient casmClient,
                                 UserCenterService userCenterService,
                                 BillCompanyInfoFacade billCompanyInfoFacade) {
        this.configCompanyClient = configCompanyClient;
        this.userInfoHolder = userInfoHolder;
        this.casmClient = casmClient;
        this.userCenterService = userCenterService;
        this.billCompanyInfoFacade = billCompanyInfoFacade;
    }

    @Override
    public List<MsEnumBean> searchCompany(CommonQueryCompanyRequest commonQueryCompanyRequest, UserInfo userInfo) {
        final long groupId = userInfo.getGroupId();
        final Long userId = userInfo.getUserId();
        //运营团队返回本地会计公司列表
        if ("1".equals(commonQueryCompanyRequest.getSearchType())) {
            // Search type "1" returns at once, so neither partner nor configured companies are
            // added on this path.
            return getAndFilterCompaniesFromUserCenter(commonQueryCompanyRequest, groupId, userId);
        }
        //核算公司数据
        List<MsEnumBean> enumBeans = CompanyAssemble.companyResponseTrans2EnumBean(
                getCompanyListByCompanyNameOrTaxNo(commonQueryCompanyRequest, groupId));
        //&查询租户非运营公司
        String keyword = commonQueryCompanyRequest.getKeyWord();
        //主数据公司名称列表
        List<String> companyNameList = enumBeans.stream().map(MsEnumBean::getText).distinct().collect(Collectors.toList());
        //casm客商数据
        CommonQueryCompanyRequest casmQueryRequest = new CommonQueryCompanyRequest();
        // The copy carries only the keyword and combination, so no other field of the caller's
        // request (search type included) reaches the facade.
        casmQueryRequest.setKeyWord(commonQueryCompanyRequest.getKeyWord());
        // A combination of 0 is treated as unset and replaced by AR_TO_AP; any other value, for
        // example AP_TO_AR, is passed through unchanged.
        casmQueryRequest.setSearchCombination(commonQueryCompanyRequest.getSearchCombination() != 0 ? commonQueryCompanyRequest.getSearchCombination() : CompanySearchCombinationEnum.AR_TO_AP.value());
        List<MsEnumBean> casmEnumBeans = billCompanyInfoFacade.getCasmEnumBeans(casmQueryRequest, groupId,userId,0);
        //1.获取casm模块的客商(客户)
        enumBeans.addAll(
                casmEnumBeans.stream()
                        .filter((r) -> !companyNameList.contains(r.getText()) )
                        .collect(Collectors.toList())
        );
        //2.获取非运营公司
        getConfigCompany(groupId, keyword, enumBeans);

        // Order is user-center companies first, then partner entries whose text differs from every
        // user-center name, then configured companies; partner entries are checked only against
        // user-center names, not against each other.
        return enumBeans;
    }

    @Override
    public List<MsEnumBean> ruleModuleQueryCompany(CommonQueryCompanyRequest commonQueryCompanyRequest, Long groupId, Long userId) {
        //对方公司
        if (commonQueryCompanyRequest.getSearchCombination() == CompanySearchCombinationEnum.AR_TO_AP.value() ||
                commonQueryCompanyRequest.getSearchCombination() == CompanySearchCombinationEnum.AP_TO_AR.value()) {

            // Both counterpart combinations query partners directly; the partner type is chosen
            // inside getCasmEnumBeans from the same combination.
            return getCasmEnumBeans(commonQueryCompanyRequest, groupId, userId);
        }

        //贵司公司
        return getAndFilterCompaniesFromUserCenter(commonQueryCompanyRequest, groupId, userId);
    }

    /**
     * Sends a fuzzy query on the keyword, capped at 1000 rows, with partner type 1 for AR_TO_AP
     * and 2 for anything else, and maps each hit to value = tax number and text = enterprise name,
     * leaving code unset.
     */
    private List<MsEnumBean> getCasmEnumBeans(CommonQueryCompanyRequest commonQueryCompanyRequest, Long groupId, Long userId) {
        CasTaxNoRequest casTaxNoRequest = new CasTaxNoRequest();
        casTaxNoRequest.setParamLike(commonQueryCompanyRequest.getKeyWord());
        casTaxNoRequest.setGroupId(groupId);
        casTaxNoRequest.setLimit(1000);
        if(commonQueryCompanyRequest.getSearchCombination()== CompanySearchCombinationEnum.AR_TO_AP.value()){
            casTaxNoRequest.setPartnerType(1);
        }else{
            casTaxNoRequest.setPartnerType(2);
        }
        List<MsEnumBean> enumBeans = new ArrayList<>();
        Response<List<CompanyInfo>> response = casmClient.queryCompanyByTaxNoLike(casTaxNoRequest);
        logger.info("查询客商信息返回结果:{}", JsonUtils.writeObjectToJson(response));
        // A null or non-OK response, or an empty result, yields an empty list instead of an error.
        if (response != null && Objects.equals(response.getCode(), Response.OK)) {
            List<CompanyInfo> result = response.getResult();
            if (CollectionUtils.isNotEmpty(result)) {
                result.forEach(it -> {
                    MsEnumBean enumBean = new MsEnumBean();
                    enumBean.setValue(it.getTaxNo());
                    enumBean.setText(it.getEnterpriseName());
                    enumBeans.add(enumBean);
                });
            }
        }
        return enumBeans;
    }

    /**
     * Intersects the keyword-matched companies with the companies of the organizations the user
     * belongs to, so a company is listed only if it both matches and is reachable.
     */
    private List<MsEnumBean> getAndFilterCompaniesFromUserCenter(CommonQueryCompanyRequest commonQueryCompanyRequest, Long groupId, Long userId) {
        List<MsEnumBean> enumBeans = new ArrayList<>();
        List<CompanyData> CompanyDataList = getCompanyListByCompanyNameOrTaxNo(commonQueryCompanyRequest, groupId);
        if (Objects.nonNull(CompanyDataList)) {
            List<OrgData> orgModels = userCenterService.getOrgByGroupIdAnfUserId(groupId, userId, null);
            logger.info("根据用户id查询组织公司返回结果:{}", JSONObject.toJSONString(orgModels));
            // With no organizations for the user the result stays empty, whatever the keyword
            // matched.
            if (!CollectionUtils.isEmpty(orgModels)) {
                // 获取组织下的公司id列表
                Set<Long> companySet = orgModels.stream().map(OrgData::getCompanyId).collect(Collectors.toSet());
                // 过滤组织下的公司列表
                filterCompany(CompanyDataList, companySet, enumBeans);
            } else {
                enumBeans.clear();
            }
        }
        return enumBeans;
    }

    /**
     * 过滤主数据公司返回userCenter公司交集
     *
     * @param companyDataList
     * @param companySet
     * @param enumBeans
     */
    private void filterCompany(List<CompanyData> companyDataList, Set<Long> companySet, List<MsEnumBean> enumBeans) {
        // Keeps the order of companyDataList; each kept entry gets code = company id, text = name,
        // value = tax number.
        companyDataList.forEach(companyModel -> {
            // 公司包含在组织中
            if (companySet.contains(companyModel.getCompanyId())) {
                MsEnumBean msEnumBean = new MsEnumBean();
                msEnumBean.setCode(String.valueOf(companyModel.getCompanyId()));
                msEnumBean.setText(companyModel.getCompanyName());
                msEnumBean.setValue(companyModel.getTaxNum());
                enumBeans.add(msEnumBean);
            }
        });
    }


    @Override
    public List<MsEnumBean> searchCompanyGroup(CommonQueryCompanyRequest commonQueryCompanyRequest) {
        UserInfo userInfo = userInfoHolder.get();
        logger.info("bill查询集团获取web:{}", JsonUtils.writeObjectToJson(userInfo));
        String searchType = commonQueryCompanyRequest.getSearchType();
        //租户团队返回本地集团列表
        if (StringUtils.isEmpty(searchType) || StringUtils.equals("1", searchType)) {
            MsEnumBean msEnumBean = new MsEnumBean();
            msEnumBean.setValue(String.valueOf(userInfo.getGroupId()));
            msEnumBean.setText(userInfo.getGroupName());
            com.calnelor.xplatframework.model.Response response = new com.calnelor.xplatframework.model.Response();
            response.setCode(com.calnelor.xplatframework.model.Response.OK);
            List<MsEnumBean> msEnumBeans = Lists.newArrayList(msEnumBean);
            return msEnumBeans;
        }
        //查询租户非运营公司

        List<TenantData> tenantDataList = userCenterService.getTenantDataByTenantCode(userInfo.getGroupId(), commonQueryCompanyRequest.getKeyWord());
        // Other search types look up tenants by the user's group id and the keyword and convert
        // them in CompanyAssemble.
        return CompanyAssemble.groupResponseTrans2EnumBean(tenantDataList);
    }

    /**
     * Appends configured companies to enumBeans in place, marked with default flag 0 and skipped
     * when their name is already in the list; any exception, including a null response, is logged
     * and swallowed so searchCompany still returns what it has gathered.
     */
    private void getConfigCompany(Long groupId, String keyword, List<MsEnumBean> enumBeans) {
        try {
            ConfigCompanyQueryRequest configCompanyQueryRequest = new ConfigCompanyQueryRequest();
            configCompanyQueryRequest.setGroupId(groupId);
            configCompanyQueryRequest.setKeyword(keyword);
            ConfigCompanyQueryResponse configCompanyQueryResponse = configCompanyClient.queryConfigCompany(configCompanyQueryRequest);
            logger.debug("查询seller-config配置的公司:{}", JSONObject.toJSONString(configCompanyQueryResponse));
            if (!CollectionUtils.isEmpty(configCompanyQueryResponse.getList())) {
                ArrayList<String> companyNames = Lists.newArrayList();
                // The names are captured once before the loop, so two configured entries sharing a
                // name that is not yet present are both appended.
                enumBeans.forEach(item -> {
                    companyNames.add(item.getText());
                });

                List<ConfigCompanyModel> listCompanyModel = configCompanyQueryResponse.getList();
                listCompanyModel.forEach(data -> {
                    if (!companyNames.contains(data.getCompanyName())) {
                        MsEnumBean msEnumBean = new MsEnumBean();
                        msEnumBean.setCode(String.valueOf(data.getCompanyId()));
                        msEnumBean.setValue(data.getCompanyTaxNo());
                        msEnumBean.setText(data.getCompanyName());
                        msEnumBean.setDefaultflag(0);
                        enumBeans.add(msEnumBean);
                    }
                });
            }
        } catch (Exception e) {
            logger.error("获取非运营公司,异常------", e);
        }

    }

    /**
     * Collects name matches first, then tax-number matches, and keeps only the first company seen
     * for each tax number; a company matched both ways appears once, at its name-match position.
     */
    private List<CompanyData> getCompanyListByCompanyNameOrTaxNo(CommonQueryCompanyRequest commonQueryCompanyRequest, Long groupId) {
        String searchType = commonQueryCompanyRequest.getSearchType();
        List<CompanyData> companyDataList = userCenterService.getCompanyDataByName(groupId, commonQueryCompanyRequest.getKeyWord(), searchType);
        companyDataList.addAll(userCenterService.getCompanyDataByTaxNoLike(groupId, commonQueryCompanyRequest.getKeyWord(), commonQueryCompanyRequest.getSearchType()));
        // 去重
        List<CompanyData> results = Lists.newArrayList();
        Set<String> taxNos = Sets.newHashSet();
        for (CompanyData companyData : companyDataList) {
            // Set.add returns false for a repeated tax number, so later duplicates are dropped;
            // companies with a null tax number also share one key, and only the first of them
            // survives.
            if (taxNos.add(companyData.getTaxNum())) {
                results.add(companyData);
            }
        }
        return results;
    }
}
