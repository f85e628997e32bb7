/*
 * Builds value/text dropdown lists of companies and groups for the user read from userInfoHolder.
 * For the AR_TO_AP and AP_TO_AR combinations, searchCompany lists counterparties from CasmClient.
 * Any other combination runs a BSS company-name search and then appends config-center companies
 * whose names are not already present, via getConfigCompany. searchCompanyGroup either answers
 * from the session's own group or runs a BSS group search by keyword.
 */
package com.calnelor.phoenix.bill.core.impl;

import com.google.common.collect.Lists;
import com.calnelor.bss.external.client.model.SearchCompanyListRequest;
import com.calnelor.bss.external.client.model.SearchCompanyListResponse;
import com.calnelor.bss.external.client.model.SearchGroupListRequest;
import com.calnelor.bss.external.client.model.SearchGroupListResponse;
import com.calnelor.phoenix.bill.app.CompanyAssemble;
import com.calnelor.phoenix.bill.app.api.enums.CompanySearchCombinationEnum;
import com.calnelor.phoenix.bill.app.api.model.CommonQueryCompanyRequest;
import com.calnelor.phoenix.bill.client.bssexternal.BssExternalCompanyClient;
import com.calnelor.phoenix.bill.client.bssexternal.BssExternalGroupClient;
import com.calnelor.phoenix.bill.client.casm.CasmClient;
import com.calnelor.phoenix.bill.infrastructure.client.configmetadata.ConfigCompanyClient;
import com.calnelor.phoenix.bill.core.service.BillCommonService;
import com.calnelor.phoenix.casm.model.MsCasInfo;
import com.calnelor.phoenix.casm.model.MsCasInfoModel;
import com.calnelor.phoenix.casm.model.MsListCasRequest;
import com.calnelor.phoenix.casm.model.MsListCasResult;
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
import java.util.UUID;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <pre>
 *  对内提供公共服务，对外提供基础小服务
 * </pre>
 */
@Service
public class BillCommonServiceImpl implements BillCommonService {

    private static final Logger logger = LoggerFactory.getLogger(BillCommonServiceImpl.class);


    @Autowired
    private BssExternalCompanyClient bssExternalCompanyClient;

    @Autowired
    private BssExternalGroupClient bssExternalGroupClient;

    @Autowired
    ConfigCompanyClient configCompanyClient;

    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;

    @Autowired
    private CasmClient casmClient;

    /**
     * 公司查询
     * @param commonQueryCompanyRequest
     * @return
     */
    @Override
    public List<MsEnumBean> searchCompany(CommonQueryCompanyRequest commonQueryCompanyRequest) {
        // The user is read, logged and then put back into the holder before any branch uses it.
        UserInfo userInfo = userInfoHolder.get();
        logger.info("bill查询公司获取web:{}", JsonUtils.writeObjectToJson(userInfo));
        userInfoHolder.put(userInfo);
        // Only the two AR/AP combinations take the counterparty path; every other value falls to
        // the company search.
        if(commonQueryCompanyRequest.getSearchCombination() == CompanySearchCombinationEnum.AR_TO_AP.value() || commonQueryCompanyRequest.getSearchCombination() == CompanySearchCombinationEnum.AP_TO_AR.value()){
            MsListCasRequest casRequest = new MsListCasRequest();
            // Fetches page 1 only, with up to 1000 entries; further pages are never requested.
            casRequest.setCurrentPage(1);
            casRequest.setPageSize(1000);
            casRequest.setParam(commonQueryCompanyRequest.getKeyWord());
            casRequest.setGroupid(userInfo.getGroupId());
            casRequest.setOperatorId(userInfo.getUserId());
            // casType is 1 for AR_TO_AP and 2 for AP_TO_AR.
            if(commonQueryCompanyRequest.getSearchCombination() == CompanySearchCombinationEnum.AR_TO_AP.value()){
                casRequest.setCasType(1);
            }else{
                casRequest.setCasType(2);
            }
            List<MsEnumBean> enumBeans = new ArrayList<>();
            MsListCasResult casResult = casmClient.listCas(casRequest);
            logger.info("查询客商信息返回结果:{}",JsonUtils.writeObjectToJson(casResult));
            // Entries are produced only for an OK code with a non-empty info list; otherwise the
            // list returned is empty. Value is the tax number and text is the enterprise name.
            if(casResult != null && casResult.getCode() == Response.OK){
                //转换对象
                MsCasInfoModel casInfoModel = casResult.getResult();
                if(casInfoModel != null && !CollectionUtils.isEmpty(casInfoModel.getCasInfos())){
                    List<MsCasInfo> casInfos = casInfoModel.getCasInfos();
                    casInfos.stream().forEach(casInfo -> {
                        MsEnumBean enumBean = new MsEnumBean();
                        enumBean.setValue(casInfo.getCasTaxNo());
                        enumBean.setText(casInfo.getEnterpriseName());
                        enumBeans.add(enumBean);
                    });

                }
            }
            return enumBeans;
        }else{
            String searchType = commonQueryCompanyRequest.getSearchType();
            //调用现有公司查询

            SearchCompanyListRequest searchCompanyListRequest = new SearchCompanyListRequest();
            //查询类型 - 默认按照自己的集团查询
            Long groupId = null;
            // The group filter applies only when searchType is empty or "1". Example: searchType
            // "2" leaves groupId null, so the search is not scoped to a group.
            if(StringUtils.isEmpty(searchType) || StringUtils.equals("1",searchType)){
                groupId = Objects.nonNull(userInfo) ? Long.valueOf(userInfo.getGroupId()) : null;
            }
            if(groupId != null){
                searchCompanyListRequest.setGroupId(groupId);
            }
            // Searches by company name with the keyword. It asks for page 0 with 50 rows and uses
            // a fresh random rid on each call.
            searchCompanyListRequest.dataType(SearchCompanyListRequest.DataTypeEnum.COMPANYNAME);
            searchCompanyListRequest.appid("bill-app");
            searchCompanyListRequest.dataValue(commonQueryCompanyRequest.getKeyWord());
            searchCompanyListRequest.setRid(UUID.randomUUID().toString());
            searchCompanyListRequest.setPage(0);
            searchCompanyListRequest.setRow(50);

            //search data
            SearchCompanyListResponse companyListResponse = bssExternalCompanyClient.searchCompanyList(searchCompanyListRequest);

            //mapping data
            List<MsEnumBean> enumBeans = CompanyAssemble.companyResponseTrans2EnumBean(companyListResponse);
            //查询关系公司
            String keyword = commonQueryCompanyRequest.getKeyWord();
            // The config lookup uses the user's group whatever searchType was, and 0 when no user
            // is present.
            Long finalGroupId = userInfo !=null ? userInfo.getGroupId() : 0;
            getConfigCompany(finalGroupId,keyword,enumBeans);
            return enumBeans;
        }
    }

    /**
     * 集团查询
     * @param commonQueryCompanyRequest
     * @return
     */
    @Override
    public List<MsEnumBean> searchCompanyGroup(CommonQueryCompanyRequest commonQueryCompanyRequest) {

        UserInfo userInfo = userInfoHolder.get();
        logger.info("bill查询集团获取web:{}", JsonUtils.writeObjectToJson(userInfo));
        String searchType = commonQueryCompanyRequest.getSearchType();

        SearchGroupListResponse companyListResponse = null;
        // An empty searchType or "1" returns one entry built from the session's group id and name,
        // with no remote call.
        if(StringUtils.isEmpty(searchType) || StringUtils.equals("1",searchType)){
            //取登录信息
            MsEnumBean msEnumBean = new MsEnumBean();
            msEnumBean.setValue(String.valueOf(userInfo.getGroupId()));
            msEnumBean.setText(userInfo.getGroupName());
            Response response = new Response();
            response.setCode(Response.OK);
            List<MsEnumBean> msEnumBeans = Lists.newArrayList(msEnumBean);
            return  msEnumBeans;
        }else{
            // Other search types look up groups by keyword. The user's group id is handed to the
            // assembler along with the response.
            SearchGroupListRequest searchCompanyListRequest = new SearchGroupListRequest();
            searchCompanyListRequest.appid("bill-app");
            searchCompanyListRequest.dataValue(commonQueryCompanyRequest.getKeyWord());
            searchCompanyListRequest.setRid(UUID.randomUUID().toString());
            companyListResponse = bssExternalGroupClient.searchGroupList(searchCompanyListRequest);
        }

        //mapping data
        return CompanyAssemble.groupResponseTrans2EnumBean(companyListResponse,userInfo.getGroupId());
    }

    /**
     * 获取配置中心公司
     * @param groupId
     * @param keyword
     * @param enumBeans
     */
    private void getConfigCompany(Long groupId,String keyword,List<MsEnumBean> enumBeans) {
        //调用配置中心
        try {
            // Appends config-center companies to the caller's list in place, using the company
            // name as both value and text and defaultflag 0.
            ConfigCompanyQueryRequest configCompanyQueryRequest = new ConfigCompanyQueryRequest();
            configCompanyQueryRequest.setGroupId(groupId);
            configCompanyQueryRequest.setKeyword(keyword);
            ConfigCompanyQueryResponse configCompanyQueryResponse = configCompanyClient.queryConfigCompany(configCompanyQueryRequest);
            if (!CollectionUtils.isEmpty(configCompanyQueryResponse.getList())) {
                // The names are snapshotted before any append, so repeats within the config
                // response are not filtered. Example: existing ["A"] and config ["A","B","B"]
                // appends B twice.
                ArrayList<String> companyNames = Lists.newArrayList();
                enumBeans.stream().forEach(item -> companyNames.add(item.getText()));
                List<ConfigCompanyModel> listCompanyModel = configCompanyQueryResponse.getList();
                listCompanyModel.stream().forEach(data -> {

                    //过滤重复名称
                    if (!companyNames.contains(data.getCompanyName())) {
                        MsEnumBean msEnumBean = new MsEnumBean();
                        msEnumBean.setValue(data.getCompanyName());
                        msEnumBean.setText(data.getCompanyName());
                        msEnumBean.setDefaultflag(0);
                        enumBeans.add(msEnumBean);
                    }
                });
            }
        }catch (Exception e){
            // Any exception, including one from a null response, is logged and swallowed. The list
            // then keeps whatever entries it already had.
            logger.error("获取非运营公司,异常------",e);
        }
    }



}
