/*
 * Fills each incoming search model with restrictions taken from the current user's session and
 * then forwards it to the bill query client; the two lookups by bill number forward without that
 * step. For the five search methods, buildModel reads group and user ids from contextHolder and
 * copies the session user into userInfoHolder. It then sets company and org lists from the cached
 * org list, adds field filters from the user's extension attributes, and adds external company tax
 * numbers when the user's group is configured. Last, it splits the caller's filter groups into
 * main and child groups. The model is changed in place, so a model reused for a second search has
 * already lost its child groups to the first call's split.
 */
package com.calnelor.phoenix.bill.web.core.impl;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.client.model.BillDetailResponse;
import com.calnelor.phoenix.bill.client.model.BillItemResponse;
import com.calnelor.phoenix.bill.client.model.BillMainExt;
import com.calnelor.phoenix.bill.client.model.BillResponse;
import com.calnelor.phoenix.bill.client.model.BillSearchModel;
import com.calnelor.phoenix.bill.client.model.BillSummaryResponse;
import com.calnelor.phoenix.bill.client.model.QueryBillItemModel;
import com.calnelor.phoenix.bill.client.model.QueryBillItemResponse;
import com.calnelor.phoenix.bill.client.model.QueryBillModel;
import com.calnelor.phoenix.bill.client.model.RequestSource;
import com.calnelor.phoenix.bill.web.cache.LocalUcenterExternalCacheManager;
import com.calnelor.phoenix.bill.web.client.BillQueryClient;
import com.calnelor.phoenix.bill.web.client.OrgClient;
import com.calnelor.phoenix.bill.web.client.OutSideCompanyClient;
import com.calnelor.phoenix.bill.web.core.service.BillQueryService;
import com.calnelor.phoenix.bill.web.core.vo.BusinessExtensionAttribute;
import com.calnelor.phoenix.bill.web.core.vo.FieldBusinessEntity;
import com.calnelor.phoenix.bill.web.core.vo.FieldEnumEntity;
import com.calnelor.phoenix.bill.web.utils.CommonTools;
import com.calnelor.phoenix.esutils.bean.SearchFilter;
import com.calnelor.phoenix.esutils.enums.Operator;
import com.calnelor.ucenter.external.client.model.GetOrgListRequest;
import com.calnelor.ucenter.external.client.model.GetUserInfoResponse;
import com.calnelor.ucenter.external.client.model.OrgModel;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.service.BaseService;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import com.calnelor.xplatframework.utils.JsonUtils;
import com.calnelor.xplatsecurity.domain.ContextHolder;
import com.calnelor.xplatsecurity.domain.UserContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * 描述: 账单查询 [WEB -> Core]
 */
@Service
public class BillQueryServiceImpl extends BaseService implements BillQueryService {

    @Autowired
    BillQueryClient billQueryClient;
    /**
     * Source of the org list, the user's extension permissions and the external company tax
     * numbers; buildModel reaches it only through the two private helpers and one direct
     * getOrgList call.
     */
    @Autowired
    LocalUcenterExternalCacheManager ucenterExternalCacheManager;
    @Autowired
    OrgClient orgClient;
    @Autowired
    OutSideCompanyClient outSideCompanyClient;
    @Autowired
    private ContextHolder<UserContext> contextHolder;
    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;

    /**
     * 授权节点（控制权限返回）
     */
    @Value("${authorization.group.ids}")
    private String authorizationGroupIds;

    @Override
    public BillResponse getBillList(BillSearchModel billSearchModel) {
        // buildModel must run first: the client receives the model with the company, org, user and
        // filter fields that buildModel sets, and without it these stay as the caller sent them.
        buildModel(billSearchModel);
        return billQueryClient.getBillList(billSearchModel);
    }

    @Override
    public BillDetailResponse getBillListByDetail(BillSearchModel billSearchModel) {
        buildModel(billSearchModel);
        return billQueryClient.getBillListByDetail(billSearchModel);
    }

    @Override
    public BillItemResponse getBillDetailList(BillSearchModel billSearchModel) {
        buildModel(billSearchModel);
        return billQueryClient.getBillDetailList(billSearchModel);
    }

    @Override
    public BillSummaryResponse summaryBill(BillSearchModel billSearchModel) {
        buildModel(billSearchModel);
        return billQueryClient.summaryBill(billSearchModel);
    }

    @Override
    public BillSummaryResponse summaryByDetail(BillSearchModel billSearchModel) {
        buildModel(billSearchModel);
        return billQueryClient.summaryByDetail(billSearchModel);
    }

    @Override
    public List<BillMainExt> querySalesbillByBillNo(String salesbillNo) {

        // Only the bill number is set, and buildModel is not called, so this lookup carries no
        // user, company or org restriction.
        QueryBillModel queryBillModel = new QueryBillModel();
        queryBillModel.setSalesbillNo(salesbillNo);
        return billQueryClient.querySalesbillByBillNo(queryBillModel);
    }

    @Override
    public QueryBillItemResponse querySalesbillItemByBillNo(QueryBillItemModel model) {
        // The caller's model is forwarded as it is, with no session-based fields added.
        return billQueryClient.querySalesbillItemByBillNo(model);
    }

    // 请求处理
    private void buildModel(BillSearchModel billSearchModel) {

        //_context 获取
        UserInfo userInfo_header = CommonTools.conversion(contextHolder.get().getUserSessionInfo());
        // Puts the session user, converted by CommonTools, into userInfoHolder before anything
        // else reads it.
        userInfoHolder.put(userInfo_header);

        billSearchModel.setRequestSource(RequestSource.APP.value());
        GetOrgListRequest request = new GetOrgListRequest();
        request.setGroupID(contextHolder.get().getUserSessionInfo().getGroupId());
        request.setUserID(contextHolder.get().getUserSessionInfo().getSysUserId());
        request.setAppid("phoenix-bill-app");
        request.setRid(String.valueOf(UUID.randomUUID()));
        request.setPage(0);
        request.setRow(2000);
        // The org list is keyed by the session's group id and system user id.
        List<OrgModel> orgModelList = ucenterExternalCacheManager.
                getOrgList(contextHolder.get().getUserSessionInfo().getGroupId(),
                        contextHolder.get().getUserSessionInfo().getSysUserId());
        logger.debug("orgModelList:{}", orgModelList);
        // 根据权限 设置 companyId
        billSearchModel.setCompanyIdList(orgModelList.stream().filter(e->!Objects.equals(0,e.getOrgType())).map(OrgModel::getCompanyId).collect(Collectors.toList()));
        // Unlike the company list just above, which drops entries whose orgType is 0, this keeps
        // every org; each orgStructId becomes text, for example 15 becomes "15".
        billSearchModel.setSysOrgIdList(orgModelList.stream().map(orgModel -> String.valueOf(orgModel.getOrgStructId())).collect(Collectors.toList()));

        //用户信息
        UserInfo userInfo = new UserInfo();
        userInfo.setGroupId(contextHolder.get().getUserSessionInfo().getGroupId());
        userInfo.setUserId(contextHolder.get().getUserSessionInfo().getSysUserId());
        // Only group and user id are set here; the group check further down reads the group id
        // back from this object.
        billSearchModel.setUserInfo(userInfo);

        //获取扩展属性
        List<SearchFilter> extensionSearchFilter =
                extensionAttribute(contextHolder.get().getUserSessionInfo().getGroupId(),
                        contextHolder.get().getUserSessionInfo().getSysUserId(),
                        billSearchModel.getBillType());
        logger.info("extensionSearchFilter {}", JsonUtils.writeObjectToFastJson(extensionSearchFilter));
        // An empty result leaves any extension filter the caller already set on the model
        // untouched.
        if(!CollectionUtils.isEmpty(extensionSearchFilter)){
            billSearchModel.setExtensionSearchFilter(extensionSearchFilter);
        }

        List<String> groupIdList = null;
        if(!StringUtils.isEmpty(authorizationGroupIds)){
            // The configured value is split on commas without trimming: "101,102" gives
            // ["101","102"], but "101, 102" gives a second entry " 102" that no group id can
            // equal.
            groupIdList = Arrays.asList(authorizationGroupIds.split(","));
        }
        logger.info("authorizationGroupIds {}, groupIdList {}, user groupId {}",
                authorizationGroupIds,
                JsonUtils.writeObjectToFastJson(groupIdList),
                contextHolder.get().getUserSessionInfo().getGroupId());
        // The user's group id is compared as text; with groupIdList ["101","102"] and group id
        // 102, "102" matches and the tax numbers are fetched.
        if(!CollectionUtils.isEmpty(groupIdList) && groupIdList.contains(String.valueOf(billSearchModel.getUserInfo().getGroupId()))){
            // 授权主体ID时，适用
            // 获取主体ID 外部公司列表
            List<String> externalCompanyTaxNumList = getExternalCompanyTaxNumList(contextHolder.get().getUserSessionInfo().getGroupId(),
                    contextHolder.get().getUserSessionInfo().getSysUserId());

            logger.info("externalCompanyTaxNumList {}", JsonUtils.writeObjectToFastJson(externalCompanyTaxNumList));
            // The helper returns null on failure, so a failed lookup leaves the field unset and
            // the search still runs.
            if(!CollectionUtils.isEmpty(externalCompanyTaxNumList)){
                billSearchModel.setExternalCompanyTaxNumList(externalCompanyTaxNumList);
            }
        }

        List<List<SearchFilter>> groups = billSearchModel.getGroups();

        List<List<SearchFilter>> mainGroups = Lists.newArrayList();
        List<List<SearchFilter>> itemGroups = Lists.newArrayList();

        // Each non-empty group is sorted by its first filter only: fieldGroupIndex 0 sends it to
        // the main groups, any other value to the child groups, and empty groups are dropped.
        if (!CollectionUtils.isEmpty(groups)){
            for(int i = 0;i< groups.size();i++){
                List<SearchFilter> data = groups.get(i);
                if (data.size() > 0) {
                    SearchFilter searchFilter = data.get(0);
                    if (searchFilter.getFieldGroupIndex() == 0) {
                        mainGroups.add(data);
                    } else {
                        String fieldName = searchFilter.getFieldName();
                        // For a child group whose first field name holds a comma, the name is cut
                        // at the first comma ("amount,taxAmount" becomes "amount") and only that
                        // one filter is kept; the group's other filters are discarded.
                        if(fieldName.contains(",")){
                            searchFilter.setFieldName(fieldName.substring(0,fieldName.indexOf(",")));
                            ArrayList<SearchFilter> searchFilters = Lists.newArrayList(searchFilter);
                            itemGroups.add(searchFilters);
                        } else {
                            itemGroups.add(data);
                        }
                    }
                }
            }
        }
        // The original groups are replaced, so only filters with fieldGroupIndex 0 stay in groups
        // and the rest move to childGroups.
        billSearchModel.setGroups(mainGroups);
        billSearchModel.setChildGroups(itemGroups);

    }

    /**
     * 扩展属性
     */
    private List<SearchFilter> extensionAttribute(Long groupId, Long userId, String billType){

        logger.info("groupId {} userId {} billType {}", groupId, userId, billType);

        // Collects one checkbox filter per configured field of the matching bill type; it is
        // returned empty when nothing matches.
        List<SearchFilter> group = Lists.newArrayList();
        try{

            // Every failure inside this try block, including the null check just below, ends in
            // the catch, which rethrows, so buildModel and the search fail with it.
            GetUserInfoResponse userInfoResponse = ucenterExternalCacheManager.getUserExtPermission(userId, groupId);
            logger.info("GetUserInfoResponse userInfo {}", JsonUtils.writeObjectToFastJson(userInfoResponse));
            // A null response is a failed lookup and fails the query; a non-OK code yields an
            // empty list, so the query runs without extension filters.
            if(userInfoResponse == null){
                throw new IllegalStateException("获取用户中心业务扩展属性失败");
            }
            if(Response.OK.equals(userInfoResponse.getCode())){
                //解析扩展属性
                String businessExtensionAttribute = userInfoResponse.getResult().getBusinessExtensionAttribute();

                logger.info("businessExtensionAttribute {}", businessExtensionAttribute);

                // The attributes come as a JSON string on the user result and are parsed into a
                // list of per-object-type entries.
                List<BusinessExtensionAttribute> myBusinessExtensionAttributes = JsonUtils.writeJsonToListObject(businessExtensionAttribute, BusinessExtensionAttribute.class);
                // A user without extension attributes has no restrictions.
                if(myBusinessExtensionAttributes == null){
                    return group;
                }

                BusinessExtensionAttribute bute;
                for(BusinessExtensionAttribute businessExtensionAttributes : myBusinessExtensionAttributes){
                    // Only the first entry whose objType equals the bill type is used, because of
                    // the break below; a null bill type matches no entry and gives an empty list.
                    if(Objects.nonNull(billType) && billType.equals(businessExtensionAttributes.getObjType())){
                        bute = businessExtensionAttributes;
                        //组装SEARCHFILTER
                        List<FieldBusinessEntity> metaList = bute.getMetaList();
                        String fieldName;
                        List<FieldEnumEntity> fieldEnumValueList;

                        for(FieldBusinessEntity entity : metaList){
                            fieldName = entity.getFieldName();
                            fieldEnumValueList = entity.getFieldEnumValue();

                            // Fields without a name or without enum values add no filter.
                            if(!CollectionUtils.isEmpty(fieldEnumValueList) && !StringUtils.isEmpty(fieldName)){
                                // Duplicate values are removed in order, so ["A","B","A"] becomes
                                // ["A","B"].
                                List<String> valueList = fieldEnumValueList.stream()
                                        .map(item -> item.getValue())
                                        .distinct()
                                        .collect(Collectors.toList());
                                if(!CollectionUtils.isEmpty(valueList)){
                                    // Each field becomes one checkbox filter over its values,
                                    // typed as String.
                                    SearchFilter searchFilter = new SearchFilter(fieldName, valueList, Operator.checkbox);
                                    searchFilter.setClazz(String.class);
                                    group.add(searchFilter);
                                }
                            }
                        }
                        break;
                    }
                }


            }
        }  catch (Exception e){
            // The exception is logged and wrapped, so a parse error or an unexpected response
            // shape stops the whole search instead of dropping the filters.
            e.printStackTrace();
            logger.error("获取用户中心业务扩展属性处理失败", e);
            throw new IllegalStateException("获取用户中心业务扩展属性处理失败", e);
        }
        return group;
    }


    /**
     * 获取主体ID 外部公司列表
     */
    private List<String> getExternalCompanyTaxNumList(Long groupId, Long userId){

        // Unlike extensionAttribute, a failure here is logged and swallowed: the method returns
        // null, and on success it returns whatever the cache manager gives.
        List<String> externalTaxNumList = null;
        try{
            externalTaxNumList = ucenterExternalCacheManager.getExternalCompanyTaxNumList(groupId, userId);
        }  catch (Exception e){
            e.printStackTrace();
            logger.error("获取外部公司GroupId集合失败.", e);
            return externalTaxNumList;
        }
        return externalTaxNumList;
    }

}
