/*
 * Fills a BillSearchModel with the caller's access scope before a bill search. buildModel and
 * buildModelAuthority both go through commonBuildModel, each with its own org-lookup function that
 * sets defaults on the model and returns the user's organisations. From those organisations
 * setOrgAndExtension builds the company and org id lists and adds filters parsed from the user's
 * JSON extension attributes. commonBuildModel then attaches a group/user-only UserInfo and, when
 * the user's group is listed in authorization.group.ids, adds external company tax numbers.
 * convertGroupsToMainAndItem separately splits the request's filter groups into main-table and
 * item-table groups, and buildModelSimple does a reduced build without extension filters.
 */
package com.calnelor.phoenix.bill.services;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.client.model.BillSearchModel;
import com.calnelor.phoenix.bill.client.model.RequestSource;
import com.calnelor.phoenix.bill.core.enums.BusinessBillType;
import com.calnelor.phoenix.bill.infrastructure.usercenter.OutsideService;
import com.calnelor.phoenix.bill.infrastructure.usercenter.UserCenterService;
import com.calnelor.phoenix.bill.models.BusinessExtensionAttribute;
import com.calnelor.phoenix.bill.models.FieldBusinessEntity;
import com.calnelor.phoenix.bill.models.FieldEnumEntity;
import com.calnelor.phoenix.esutils.bean.SearchFilter;
import com.calnelor.phoenix.esutils.enums.Operator;
import com.calnelor.phoenix.infrastructure.usercenter.model.OrgData;
import com.calnelor.phoenix.infrastructure.usercenter.model.OutsideCompanyModel;
import com.calnelor.phoenix.infrastructure.usercenter.model.UserData;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import com.calnelor.xplatframework.utils.CommonTools;
import com.calnelor.xplatframework.utils.JsonUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.function.BiFunction;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.stereotype.Component;

/**
 *  build model 公用类
 **/

@RefreshScope
@Component
public class AppUtilComponent {

    private Logger logger = LoggerFactory.getLogger(this.getClass());

    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;

    @Autowired
    private UserCenterService userCenterService;

    @Autowired
    private OutsideService outsideService;

    /**
     * Comma-separated group ids that commonBuildModel splits without trimming, so each entry must
     * match String.valueOf(groupId) exactly; it is re-read when the refresh scope is refreshed.
     */
    @Value("${authorization.group.ids}")
    private String authorizationGroupIds;


    /**
     * commonBuildModel runs first so that the defaults and lists are in place, and only then are
     * the request's filter groups split into main and child groups; buildModelAuthority skips this
     * split.
     */
    public void buildModel(BillSearchModel billSearchModel) {
        commonBuildModel(billSearchModel, this::buildModelSetAndGetOrg);
        convertGroupsToMainAndItem(billSearchModel);
    }



    /**
     * Any request source other than OPEN_AR or ORIGINAL_VIEW is overwritten with APP, including
     * null; a null source becomes APP while OPEN_AR is kept. The organisations it returns feed
     * setOrgAndExtension, which rejects an empty list.
     */
    public List<OrgData> buildModelSetAndGetOrg(BillSearchModel billSearchModel, UserInfo userInfoHeader) {
        if(!RequestSource.OPEN_AR.value().equals(billSearchModel.getRequestSource()) && !RequestSource.ORIGINAL_VIEW.value().equals(billSearchModel.getRequestSource())){
            billSearchModel.setRequestSource(RequestSource.APP.value());
        }
        return userCenterService.getOrgByGroupIdAnfUserId(userInfoHeader.getGroupId(), userInfoHeader.getUserId(), userInfoHeader.getModules());
    }




    /**
     * 根据groupId获取用户中心业务数据, 并转换为search filter
     * @param groupId
     * @param userId
     * @param billType
     * @return
     */
    private List<SearchFilter>  extensionAttribute(Long groupId, Long userId, String billType, String modules) {
        // Only attributes whose objType equals billType produce filters, so a null billType yields
        // none. Any failure is logged and rethrown.
        logger.debug("groupId {} userId {} billType {}", groupId, userId, billType);
        List<SearchFilter> group = Lists.newArrayList();
        try {
            List<BusinessExtensionAttribute> extensionAttributes = queryUserData(groupId, userId, modules);
            // A null attribute list gives an empty filter list rather than null, so callers can
            // test it with isEmpty.
            if (extensionAttributes == null) {
                return group;
            }
            // An attribute can expand into several filters, one for each of its meta fields that
            // has enum values.
            List<SearchFilter> collect = extensionAttributes.stream().filter(b -> Objects.nonNull(billType) && billType.equals(b.getObjType()))
                    .flatMap(b -> generatorExtensionFilter(b).stream())
                    .collect(Collectors.toList());

            //过滤为空的查询条件
            collect = collect.stream().filter(c -> Objects.nonNull(c)).collect(Collectors.toList());

            if (!CollectionUtils.isEmpty(collect)) {
                group.addAll(collect);
            }

        } catch (Exception e) {
            e.printStackTrace();
            logger.error("获取用户中心业务扩展属性处理失败",e);
            throw new RuntimeException("获取用户中心业务扩展属性处理失败", e);
        }

        return group;
    }


    /**
     * 转换扩展属性
     * @param groupId
     * @param userId
     * @return
     */
    public List<BusinessExtensionAttribute> queryUserData(Long groupId, Long userId, String modules) {
        List<BusinessExtensionAttribute> extensionAttributes = Lists.newArrayList();
        // The user record carries the extension attributes as one JSON string, which is parsed
        // into a list below; any parse error is logged and rethrown as RuntimeException.
        UserData userData = userCenterService.getUserByUserId(groupId, userId,modules);

        try {
            logger.debug("GetUserInfoResponse userInfo {}", JsonUtils.writeObjectToFastJson(userData));
            String businessExtensionAttribute = userData.getBusinessExtensionAttribute();
            logger.info("businessExtensionAttribute {}", businessExtensionAttribute);
            extensionAttributes = (userData != null ) ?
                    JsonUtils.writeJsonToListObject(businessExtensionAttribute, BusinessExtensionAttribute.class) : null;
        }  catch (Exception e) {
            e.printStackTrace();
            logger.error("获取用户中心业务扩展属性处理失败",e);
            throw new RuntimeException("获取用户中心业务扩展属性处理失败", e);
        }

        return extensionAttributes;
    }

    /**
     * 转换为search filter
     * @param extensionAttribute
     * @return
     */
    public List<SearchFilter> generatorExtensionFilter(BusinessExtensionAttribute extensionAttribute) {
        // Yields one checkbox filter per meta field that has both a field name and enum values,
        // and skips any field that lacks either.
        List<SearchFilter> searchFilters = Lists.newArrayList();
        List<FieldBusinessEntity> metaList = extensionAttribute.getMetaList();
        for (FieldBusinessEntity entity : metaList) {
            String fieldName = entity.getFieldName();
            List<FieldEnumEntity> fieldEnumValueList = entity.getFieldEnumValue();
            if (CollectionUtils.isEmpty(fieldEnumValueList) || StringUtils.isEmpty(fieldName)) {
                continue;
            }

            List<String> valueList = fieldEnumValueList.stream().map(item ->{
                // The dedicated empty-value option, whose stored value is the text "null", becomes
                // an empty string so that the filter matches empty data; options ("A", empty-value
                // option) give the values ["A", ""].
                if("空值（特指值为空的数据）".equals(item.getText()) && "null".equals(item.getValue())){
                    return "";
                }else{
                    return item.getValue();
                }

            }).collect(Collectors.toList());
            if (!CollectionUtils.isEmpty(valueList)) {
                SearchFilter searchFilter = new SearchFilter(fieldName, valueList, Operator.checkbox);
                // Marks the filter's values as String typed.
                searchFilter.setClazz(String.class);
                searchFilters.add(searchFilter);
            }
        }
        return searchFilters;
    }


    /**
     * 获取外部公司的税号
     * @return
     */
    private List<String> getExternalCompanyTaxNumList(Long groupId, Long userId){
        // Stays null if the lookup throws, because the exception is only logged; the caller then
        // leaves the model untouched.
        List<String> externalTaxNumList = null;
        try{
            List<OutsideCompanyModel> outsideCompanyModelList = outsideService.getExternalCompanyTaxNumList(groupId, userId);
            // Several external companies can share a tax number, so duplicates are removed.
            externalTaxNumList = outsideCompanyModelList.stream().map(m->m.getTaxNum()).distinct().collect(Collectors.toList());

        }catch(Exception e){
            e.printStackTrace();
            logger.error("获取外部公司GroupId集合失败.", e);
        }
        return externalTaxNumList;
    }


    /**
     * 为权限设置Model
     * @param billSearchModel
     */
    public void buildModelAuthority(BillSearchModel billSearchModel) {
        // Same flow as buildModel but with authority defaults and without splitting filter groups.
        commonBuildModel(billSearchModel, this::buildModelAuthoritySetAndGetOrg);
    }

    /**
     * 为权限设置Model
     * 查询用户所有公司权限
      * @param billSearchModel
     * @param userInfoHeader
     * @return
     */
    private List<OrgData> buildModelAuthoritySetAndGetOrg(BillSearchModel billSearchModel, UserInfo userInfoHeader) {

        //设置默认值
        if (CommonTools.isEmpty(billSearchModel.getRequestSource())) {
            // Only an empty request source is defaulted here, unlike buildModelSetAndGetOrg, which
            // also replaces non-empty values.
            billSearchModel.setRequestSource(RequestSource.APP.value());
        }

        if (CommonTools.isEmpty(billSearchModel.getUserRole())) {
            // An empty user role defaults to the AR bill type code as a string.
            billSearchModel.setUserRole(String.valueOf(BusinessBillType.AR.getCode()));
        }
        return userCenterService.getOrgByGroupIdAnfUserId(userInfoHeader.getGroupId(), userInfoHeader.getUserId(), userInfoHeader.getModules());
    }

    /**
     * 设置外部公司所在的集合
     * @param groupIdList
     * @param billSearchModel
     * @param userInfo_header
     */
    private void setExternalCompanyTaxNumList(List<String> groupIdList, BillSearchModel billSearchModel, UserInfo userInfo_header) {
        // Reads the group id from the model's UserInfo, so commonBuildModel must set it before
        // this call. With configuration "1,2" a user in group 2 triggers the lookup, but with "1,
        // 2" the entry is " 2" and does not match. A null or empty list skips the lookup.
        if(!CollectionUtils.isEmpty(groupIdList) && groupIdList.contains(String.valueOf(billSearchModel.getUserInfo().getGroupId()))){
            List<String> externalCompanyTaxNumList = getExternalCompanyTaxNumList(userInfo_header.getGroupId(), userInfo_header.getUserId());
            logger.debug("externalCompanyTaxNumList {}", JsonUtils.writeObjectToFastJson(externalCompanyTaxNumList));
            // A null or empty result leaves the model's tax number list as it was.
            if (!CollectionUtils.isEmpty(externalCompanyTaxNumList)) {
                billSearchModel.setExternalCompanyTaxNumList(externalCompanyTaxNumList);
            }
        }
    }

    /**
     *commonBuildModel
     * @param billSearchModel
     */
    private void commonBuildModel(BillSearchModel billSearchModel, BiFunction<BillSearchModel, UserInfo, List<OrgData>> setAndGetOrg) {
        UserInfo userInfoHeader = userInfoHolder.get();
        userInfoHolder.put(userInfoHeader);
        // The org lookup and the extension filters use the full header UserInfo, including
        // modules, before the model receives its reduced copy.
        setOrgAndExtension(billSearchModel, setAndGetOrg,userInfoHeader);

        // The model receives a new UserInfo that carries only the group id and user id.
        UserInfo userInfo = new UserInfo();
        userInfo.setGroupId(userInfoHeader.getGroupId());
        userInfo.setUserId(userInfoHeader.getUserId());
        billSearchModel.setUserInfo(userInfo);

        List<String> groupIdList = null;
        // Empty configuration leaves groupIdList null, which setExternalCompanyTaxNumList treats
        // as no match.
        if (!StringUtils.isEmpty(authorizationGroupIds)) {
            groupIdList = Arrays.asList(authorizationGroupIds.split(","));
        }

        logger.debug("authorizationGroupIds {}, groupIdList {}, user groupId {}", authorizationGroupIds,  JsonUtils.writeObjectToFastJson(groupIdList), userInfoHeader.getGroupId());

        setExternalCompanyTaxNumList(groupIdList, billSearchModel, userInfoHeader);
    }


    /**
     *
     * @param billSearchModel
     * @param setAndGetOrg
     * @param userInfo
     * @throws RuntimeException
     */
    public void setOrgAndExtension(BillSearchModel billSearchModel, BiFunction<BillSearchModel, UserInfo, List<OrgData>> setAndGetOrg, UserInfo userInfo){
        // The supplied function may set defaults on the model, such as request source or user
        // role, before it returns the organisations.
        List<OrgData> orgModelList = setAndGetOrg.apply(billSearchModel, userInfo);
        if (logger.isDebugEnabled()) {
            logger.debug("orgModelList:{}", JsonUtils.writeObjectToFastJson(orgModelList));
        }
        // An empty or null organisation list stops the whole build with a RuntimeException.
        if (CollectionUtils.isEmpty(orgModelList)) {
            throw new RuntimeException("获取用户权限失败!");
        }
        // Organisations of orgType 0 are left out of the company ids but still add their org id to
        // sysOrgIdList, and both lists are deduplicated. Orgs (type 0, company 5, org 10) and
        // (type 1, company 5, org 11) give companies [5] and org ids ["10","11"].
        billSearchModel.setCompanyIdList(orgModelList.stream()
                .filter(e-> !Objects.equals(0,e.getOrgType()))
                .map(OrgData::getCompanyId).distinct().collect(Collectors.toList()));
        billSearchModel.setSysOrgIdList(orgModelList.stream()
                .map(orgModel -> String.valueOf(orgModel.getOrgId())).distinct().collect(Collectors.toList()));

        //根据用户查询扩展字段条件
        List<SearchFilter> extensionSearchFilter = extensionAttribute(userInfo.getGroupId(), userInfo.getUserId(), billSearchModel.getBillType(), userInfo.getModules());
        logger.debug("extensionSearchFilter {} userInfo_header {}", JsonUtils.writeObjectToFastJson(extensionSearchFilter), JsonUtils.writeObjectToFastJson(userInfo));
        // An empty result leaves any existing extension filters on the model unchanged.
        if (!CollectionUtils.isEmpty(extensionSearchFilter)) {
            billSearchModel.setExtensionSearchFilter(extensionSearchFilter);
        }
    }


    /**
     * 将组织为主表与明细表字段
     * @param billSearchModel
     */
    public static  BillSearchModel convertGroupsToMainAndItem(BillSearchModel billSearchModel) {
        // Filters with fieldGroupIndex 1 go to the child (item) groups and those with any other
        // index go to the main groups; null filters and filters without an index are dropped. Each
        // input group yields at most one main and one child group, and empty ones are left out, so
        // [a(index 0), b(index 1)] becomes main [[a]] and child [[b]].
        List<List<SearchFilter>> groups = billSearchModel.getGroups();
        List<List<SearchFilter>> mainGroups = Lists.newArrayList();
        List<List<SearchFilter>> itemGroups = Lists.newArrayList();
        if (CollectionUtils.isNotEmpty(groups)) {
            for (List<SearchFilter> data : groups) {
                List<SearchFilter> mainData = Lists.newArrayList();
                List<SearchFilter> itemData = Lists.newArrayList();
                if (data.size() > 0) {
                    for (SearchFilter searchFilter : data) {
                        if (null != searchFilter && null != searchFilter.getFieldGroupIndex()) {
                            // The empty-value normalisation runs on every kept filter before it is
                            // routed.
                            dealEmptyInSearchFilter(searchFilter);
                            if (searchFilter.getFieldGroupIndex() == 1) {
                                String fieldName = searchFilter.getFieldName();
                                // An item filter named "amount,tax" is cut to "amount".
                                if(fieldName.contains(",")){
                                    // 多个字段名时只保留第一个
                                      searchFilter.setFieldName(fieldName.substring(0, fieldName.indexOf(",")));
                                    itemData.add(searchFilter);
                                }else {
                                    itemData.add(searchFilter);
                                }
                            } else {
                                mainData.add(searchFilter);
                            }
                        }

                    }
                }

                if (mainData.size() > 0) {
                    mainGroups.add(mainData);
                }
                if (itemData.size() > 0) {
                    itemGroups.add(itemData);
                }
            }
        }
        // Groups is replaced even when the input was empty, leaving both lists empty rather than
        // null.
        billSearchModel.setGroups(mainGroups);
        billSearchModel.setChildGroups(itemGroups);
        return billSearchModel;
    }

    /**
     * 处理空字符串 转换 前端传入null,后端改为空字符串
     * @param list
     */
    public static void dealEmptyInSearchModel(List<List<SearchFilter>> list) {
        // Normalises every filter in every group in place, using the same rule as
        // convertGroupsToMainAndItem.
        list.forEach(filterList -> {
            filterList.forEach(AppUtilComponent::dealEmptyInSearchFilter);
        });
    }

    /**
     * Only for checkbox or radio filters whose field name contains "ext" is each literal "null"
     * value turned into an empty string; ["null","A"] becomes ["","A"].
     */
    private static void dealEmptyInSearchFilter(SearchFilter filter){
        Operator fieldQueryType = filter.getFieldQueryType();
        //前端传入null,后端改为空字符串
        if (filter.getFieldName().contains("ext") && (Operator.checkbox == fieldQueryType || Operator.radio == fieldQueryType)) {
            filter.setValue(filter.getValue().stream().map(r -> "null".equals(r) ? "" : r).collect(Collectors.toList()));
        }
    }

    public void buildModelSimple(BillSearchModel billSearchModel) {
        // Unlike commonBuildModel, this adds no extension filters or external tax numbers, and it
        // stores the full header UserInfo on the model instead of a reduced copy.
        UserInfo userInfoHeader = userInfoHolder.get();
        List<OrgData> orgModelList = userCenterService.getOrgByGroupIdAnfUserId(userInfoHeader.getGroupId(), userInfoHeader.getUserId(),userInfoHeader.getModules());
        if (CollectionUtils.isEmpty(orgModelList)) {
            throw new RuntimeException("获取用户权限失败!");
        }
        billSearchModel.setCompanyIdList(orgModelList.stream()
                .filter(e-> !Objects.equals(0,e.getOrgType()))
                .map(OrgData::getCompanyId).distinct().collect(Collectors.toList()));
        billSearchModel.setSysOrgIdList(orgModelList.stream()
                .map(orgModel -> String.valueOf(orgModel.getOrgId())).distinct().collect(Collectors.toList()));
        billSearchModel.setUserInfo(userInfoHeader);
        // The request source is forced to APP and the bill type cleared, whatever the caller
        // passed in.
        billSearchModel.setRequestSource(RequestSource.APP.value());
        billSearchModel.setBillType(null);

        convertGroupsToMainAndItem(billSearchModel);
    }

}
