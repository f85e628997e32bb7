/*
 * Answers receivable (AR) and payable (AP) bill queries by copying each request into a
 * BillSearchModel, stamping it with the AR or AP role code and enriching it in buildModel before
 * delegating to BillQueryService. buildModel uses the current user from userInfoHolder and the
 * ucenter cache manager to add the user's company and org scope, permission filters parsed from
 * the user's extension attributes, and, for configured groups only, external company tax numbers.
 * It then splits the request's filter groups into bill-level and item-level groups. The copy must
 * come before the role and buildModel, because buildModel reads billType and groups from the
 * copied model. The sales bill, item and audit log queries skip all of this and pass their input
 * straight through.
 */
package com.calnelor.phoenix.bill.app.controller;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.app.annotation.PhoenixBillApiV1;
import com.calnelor.phoenix.bill.app.api.BillQueryApi;
import com.calnelor.phoenix.bill.app.api.model.BillSearchRequest;
import com.calnelor.phoenix.bill.app.api.model.QueryBillModel;
import com.calnelor.phoenix.bill.app.constant.BusinessBillType;
import com.calnelor.phoenix.bill.app.vo.BusinessExtensionAttribute;
import com.calnelor.phoenix.bill.app.vo.FieldBusinessEntity;
import com.calnelor.phoenix.bill.app.vo.FieldEnumEntity;
import com.calnelor.phoenix.bill.cache.ucenter.LocalUcenterExternalCacheManager;
import com.calnelor.phoenix.bill.client.model.AuditBillRequest;
import com.calnelor.phoenix.bill.client.model.BillDetailResponse;
import com.calnelor.phoenix.bill.client.model.BillItemResponse;
import com.calnelor.phoenix.bill.client.model.BillMainExt;
import com.calnelor.phoenix.bill.client.model.BillResponse;
import com.calnelor.phoenix.bill.client.model.BillSearchModel;
import com.calnelor.phoenix.bill.client.model.BillSummaryResponse;
import com.calnelor.phoenix.bill.client.model.QueryBillItemModel;
import com.calnelor.phoenix.bill.client.model.QueryBillItemResponse;
import com.calnelor.phoenix.bill.client.model.RequestSource;
import com.calnelor.phoenix.bill.core.service.BillQueryService;
import com.calnelor.phoenix.esutils.bean.SearchFilter;
import com.calnelor.phoenix.esutils.enums.Operator;
import com.calnelor.ucenter.external.client.model.GetOrgListRequest;
import com.calnelor.ucenter.external.client.model.GetUserInfoResponse;
import com.calnelor.ucenter.external.client.model.OrgModel;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.common.util.BeanUtils;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import com.calnelor.xplatframework.utils.JsonUtils;

import io.swagger.annotations.ApiParam;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Bill Query API Controller
 */
@PhoenixBillApiV1
public class BillQueryApiController implements BillQueryApi {

    Logger logger = LoggerFactory.getLogger(getClass());

    @Autowired
    BillQueryService billQueryService;

    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;

    /**
     * Source of the user's org list, extension permission attributes and external company tax
     * numbers, all keyed by group id and user id.
     */
    @Autowired
    LocalUcenterExternalCacheManager ucenterExternalCacheManager;

    /**
     * Comma-separated group ids. Only users whose group id string equals one entry get external
     * company tax numbers added. Entries are not trimmed, so "1, 2" yields " 2", which never
     * matches group 2.
     */
    @Value("${authorization.group.ids}")
    private String authorizationGroupIds;


    /**
     * 获取应收账单
     *
     * @param billSearchModelRequest BillSearchRequest
     * @return BillResponse
     */
    @Override
    public BillResponse getBillListAR(
            @ApiParam(value = "请求体", required = true) @RequestBody BillSearchRequest billSearchModelRequest
    ) {
        BillSearchModel billSearchModel = new BillSearchModel();
        BeanUtils.copyProperties(billSearchModelRequest, billSearchModel);
        // The role is set after the copy, so it replaces whatever the copy put there. buildModel
        // then reads the copied billType and groups.
        billSearchModel.setUserRole(String.valueOf(BusinessBillType.AR.getCode()));
        this.buildModel(billSearchModel);
        // Returns the service result as is. The controller adds no paging or error handling of its
        // own.
        return billQueryService.getBillList(billSearchModel);
    }

    /**
     * 获取应付账单
     *
     * @param billSearchModelRequest BillSearchRequest
     * @return BillResponse
     */
    @Override
    public BillResponse getBillListAP(
            @ApiParam(value = "请求体", required = true) @RequestBody BillSearchRequest billSearchModelRequest
    ) {
        BillSearchModel billSearchModel = new BillSearchModel();
        BeanUtils.copyProperties(billSearchModelRequest, billSearchModel);
        // Same steps as the AR list, but with the AP role code, so the service scopes the search
        // to the payable side.
        billSearchModel.setUserRole(String.valueOf(BusinessBillType.AP.getCode()));
        this.buildModel(billSearchModel);
        return billQueryService.getBillList(billSearchModel);
    }

    /**
     * 应收账单查询（含明细总条数）
     *
     * @param billSearchModelRequest BillSearchRequest
     * @return BillDetailResponse
     */
    @Override
    public BillDetailResponse getBillListByDetailAR(
            @ApiParam(value = "请求体", required = true) @RequestBody BillSearchRequest billSearchModelRequest
    ) {
        BillSearchModel billSearchModel = new BillSearchModel();
        BeanUtils.copyProperties(billSearchModelRequest, billSearchModel);
        billSearchModel.setUserRole(String.valueOf(BusinessBillType.AR.getCode()));
        this.buildModel(billSearchModel);
        // The model is built exactly as for getBillListAR, but the service method used returns the
        // detail-count variant of the bill list.
        return billQueryService.getBillListByDetail(billSearchModel);
    }

    /**
     * 应付账单查询（含明细总条数）
     *
     * @param billSearchModelRequest BillSearchRequest
     * @return BillDetailResponse
     */
    @Override
    public BillDetailResponse getBillListByDetailAP(
            @ApiParam(value = "请求体", required = true) @RequestBody BillSearchRequest billSearchModelRequest
    ) {
        BillSearchModel billSearchModel = new BillSearchModel();
        BeanUtils.copyProperties(billSearchModelRequest, billSearchModel);
        billSearchModel.setUserRole(String.valueOf(BusinessBillType.AP.getCode()));
        this.buildModel(billSearchModel);
        // Payable counterpart of the detail-count query. It differs from the AR version only in
        // the role code.
        return billQueryService.getBillListByDetail(billSearchModel);
    }

    /**
     * 获取应收账单明细列表
     *
     * @param billSearchModelRequest BillSearchRequest
     * @return BillItemResponse
     */
    @Override
    public BillItemResponse getBillDetailListAR(
            @ApiParam(value = "请求体", required = true) @RequestBody BillSearchRequest billSearchModelRequest
    ) {
        BillSearchModel billSearchModel = new BillSearchModel();
        BeanUtils.copyProperties(billSearchModelRequest, billSearchModel);
        billSearchModel.setUserRole(String.valueOf(BusinessBillType.AR.getCode()));
        this.buildModel(billSearchModel);
        // Returns bill item rows instead of bills. The item-level filters that buildModel puts in
        // childGroups apply here as well.
        return billQueryService.getBillDetailList(billSearchModel);
    }

    /**
     * 获取应付账单明细列表
     *
     * @param billSearchModelRequest BillSearchRequest
     * @return BillItemResponse
     */
    @Override
    public BillItemResponse getBillDetailListAP(
            @ApiParam(value = "请求体", required = true) @RequestBody BillSearchRequest billSearchModelRequest
    ) {
        BillSearchModel billSearchModel = new BillSearchModel();
        BeanUtils.copyProperties(billSearchModelRequest, billSearchModel);
        billSearchModel.setUserRole(String.valueOf(BusinessBillType.AP.getCode()));
        this.buildModel(billSearchModel);
        // Payable counterpart of the AR item list.
        return billQueryService.getBillDetailList(billSearchModel);
    }

    /**
     * 获取应收统计（total）
     *
     * @param billSearchModelRequest BillSearchRequest
     * @return BillSummaryResponse
     */
    @Override
    public BillSummaryResponse summaryBillAR(
            @ApiParam(value = "请求体", required = true) @RequestBody BillSearchRequest billSearchModelRequest
    ) {
        BillSearchModel billSearchModel = new BillSearchModel();
        BeanUtils.copyProperties(billSearchModelRequest, billSearchModel);
        billSearchModel.setUserRole(String.valueOf(BusinessBillType.AR.getCode()));
        this.buildModel(billSearchModel);
        // Same built model, sent to the summary service to get totals instead of rows.
        return billQueryService.summaryBill(billSearchModel);
    }

    /**
     * 获取应付统计（total）
     *
     * @param billSearchModelRequest BillSearchRequest
     * @return BillSummaryResponse
     */
    @Override
    public BillSummaryResponse summaryBillAP(
            @ApiParam(value = "请求体", required = true) @RequestBody BillSearchRequest billSearchModelRequest
    ) {
        BillSearchModel billSearchModel = new BillSearchModel();
        BeanUtils.copyProperties(billSearchModelRequest, billSearchModel);
        billSearchModel.setUserRole(String.valueOf(BusinessBillType.AP.getCode()));
        this.buildModel(billSearchModel);
        // Payable counterpart of the AR summary.
        return billQueryService.summaryBill(billSearchModel);
    }


    /**
     * 获取应收统计里的统计（条件通过明细）
     *
     * @param billSearchModelRequest BillSearchRequest
     * @return BillSummaryResponse
     */
    @Override
    public BillSummaryResponse summaryByDetailAR(
            @ApiParam(value = "请求体", required = true) @RequestBody BillSearchRequest billSearchModelRequest
    ) {
        BillSearchModel billSearchModel = new BillSearchModel();
        BeanUtils.copyProperties(billSearchModelRequest, billSearchModel);
        billSearchModel.setUserRole(String.valueOf(BusinessBillType.AR.getCode()));
        this.buildModel(billSearchModel);
        // Summary whose conditions are matched through bill items, so the childGroups prepared by
        // buildModel can narrow the totals.
        return billQueryService.summaryByDetail(billSearchModel);
    }

    /**
     * 获取应付统计里的统计明细（条件通过明细）
     *
     * @param billSearchModelRequest BillSearchRequest
     * @return BillSummaryResponse
     */
    @Override
    public BillSummaryResponse summaryByDetailAP(
            @ApiParam(value = "请求体", required = true) @RequestBody BillSearchRequest billSearchModelRequest
    ) {
        BillSearchModel billSearchModel = new BillSearchModel();
        BeanUtils.copyProperties(billSearchModelRequest, billSearchModel);
        billSearchModel.setUserRole(String.valueOf(BusinessBillType.AP.getCode()));
        this.buildModel(billSearchModel);
        // Payable counterpart of the item-conditioned AR summary.
        return billQueryService.summaryByDetail(billSearchModel);
    }

    @Override
    public List<BillMainExt> querySalesbillByBillNo(@RequestBody QueryBillModel model) {
        // Only the salesbill number is passed. No role, org scope or extension filter is applied
        // to this lookup.
        return billQueryService.querySalesbillByBillNo(model.getSalesbillNo());
    }

    @Override
    public QueryBillItemResponse querySalesbillItemByBillNo(@RequestBody QueryBillItemModel model) {
        // The whole request model goes to the service unchanged, without buildModel.
        return billQueryService.querySalesbillItemByBillNo(model);
    }

    /**
     * 审核日志查询
     *
     * @param request AuditBillRequest
     * @return Response
     */
    public Response queryBillAuditLog(@RequestBody AuditBillRequest request) {
        // Pass-through to the audit log service. No user scope is added here.
        return billQueryService.queryBillAuditLog(request);
    }


    /**
     * Fills the search model with everything derived from the current user and reshapes the filter
     * groups. Every search endpoint calls it after setting the role.
     */
    private void buildModel(BillSearchModel billSearchModel) {
        UserInfo userInfo_header = userInfoHolder.get();
        // 将用户信息设置到scope
        userInfoHolder.put(userInfo_header);
        // Marks the search as coming from the APP request source.
        billSearchModel.setRequestSource(RequestSource.APP.value());


        GetOrgListRequest request = new GetOrgListRequest();
        request.setGroupID(userInfo_header.getGroupId());
        request.setUserID(userInfo_header.getUserId());
        request.setAppid("phoenix-bill-app");
        request.setRid(String.valueOf(UUID.randomUUID()));
        request.setPage(0);
        request.setRow(2000);


        // The org list is read through the cache manager by group and user id. Its result is not
        // checked for null before streaming.
        List<OrgModel> orgModelList = ucenterExternalCacheManager.getOrgList(userInfo_header.getGroupId(), userInfo_header.getUserId());
        logger.info("orgModelList:{}", orgModelList);
        // Keeps company ids only from orgs whose orgType is not 0. A null orgType is not equal to
        // 0, so it is kept. For example, orgs {type 0, company 5}, {type 1, company 7} and {type
        // null, company 9} give [7, 9].
        billSearchModel.setCompanyIdList(orgModelList.stream().filter(e -> !Objects.equals(Integer.valueOf(0), e.getOrgType())).map(OrgModel::getCompanyId).collect(Collectors.toList()));
        // Every org contributes its struct id as a string, including type-0 orgs. String.valueOf
        // turns a null struct id into "null".
        billSearchModel.setSysOrgIdList(orgModelList.stream().map(orgModel -> String.valueOf(orgModel.getOrgStructId())).collect(Collectors.toList()));
        // A new UserInfo carrying only the group and user ids is attached, instead of the full
        // header object.
        UserInfo userInfo = new UserInfo();
        userInfo.setGroupId(userInfo_header.getGroupId());
        userInfo.setUserId(userInfo_header.getUserId());

        billSearchModel.setUserInfo(userInfo);
        logger.info("");

        // Filters depend on the billType copied from the request. A null billType matches no
        // attribute and yields an empty list.
        List<SearchFilter> extensionSearchFilter = extensionAttribute(userInfo_header.getGroupId(), userInfo_header.getUserId(), billSearchModel.getBillType());

        logger.info("extensionSearchFilter {} userInfo_header {}", JsonUtils.writeObjectToFastJson(extensionSearchFilter), JsonUtils.writeObjectToFastJson(userInfo_header));

        // Set only when non-empty, so an empty result leaves the model's existing value untouched.
        if (!CollectionUtils.isEmpty(extensionSearchFilter)) {
            billSearchModel.setExtensionSearchFilter(extensionSearchFilter);
        }


        // Stays null when the property is empty, which skips the tax number step below.
        List<String> groupIdList = null;
        if (!StringUtils.isEmpty(authorizationGroupIds)) {
            //转换为list
            groupIdList = Arrays.asList(authorizationGroupIds.split(","));
        }

        logger.info("authorizationGroupIds {}, groupIdList {}, user groupId {}", authorizationGroupIds, JsonUtils.writeObjectToFastJson(groupIdList), userInfo_header.getGroupId());

        if (!CollectionUtils.isEmpty(groupIdList)) {
            // Compares the user's group id as a string against the split entries. For example,
            // group 1001 matches the config "1001,2002".
            if (groupIdList.contains(String.valueOf(billSearchModel.getUserInfo().getGroupId()))) {
                // Failures in this lookup are swallowed and return null, so the request goes on
                // without external tax numbers.
                List<String> externalCompanyTaxNumList = getExternalCompanyTaxNumList(userInfo_header.getGroupId(), userInfo_header.getUserId());
                logger.info("externalCompanyTaxNumList {}", JsonUtils.writeObjectToFastJson(externalCompanyTaxNumList));

                if (!CollectionUtils.isEmpty(externalCompanyTaxNumList)) {
                    billSearchModel.setExternalCompanyTaxNumList(externalCompanyTaxNumList);
                }
            }
        }


        // Each request group becomes two lists at the same index, bill-level filters in mainGroups
        // and item-level filters in childGroups. For example, [A(groupIndex 0), B(groupIndex 1,
        // field "x,y")] gives main [A] and item [B with field "x"].
        List<List<SearchFilter>> groups = billSearchModel.getGroups();
        List<List<SearchFilter>> mainGroups = Lists.newArrayList();
        List<List<SearchFilter>> itemGroups = Lists.newArrayList();
        if (!CollectionUtils.isEmpty(groups)) {
            for (int i = 0; i < groups.size(); i++) {
                List<SearchFilter> data = groups.get(i);
                List<SearchFilter> mainData = Lists.newArrayList();
                List<SearchFilter> itemData = Lists.newArrayList();
                // An empty group still adds an empty list to both sides, which keeps the indexes
                // of mainGroups and childGroups aligned.
                if (data.size() > 0) {
                    for (SearchFilter searchFilter : data) {
                        if (searchFilter.getFieldGroupIndex() == 0) {
                            mainData.add(searchFilter);
                        } else {
                            // 明细条件的 fieldName 含逗号时只保留第一个值
                            String fieldName = searchFilter.getFieldName();
                            if (fieldName.contains(",")) {
                                // The filter object is changed in place, keeping only the text
                                // before the first comma. "amount,tax" becomes "amount".
                                searchFilter.setFieldName(fieldName.substring(0, fieldName.indexOf(",")));
                                itemData.add(searchFilter);
                            } else {
                                itemData.add(searchFilter);
                            }
                        }
                    }
                }

                mainGroups.add(mainData);
                itemGroups.add(itemData);
            }
        }
        // Both lists are always set. When the request has no groups, they become empty lists, and
        // the original groups are replaced by the bill-level filters only.
        billSearchModel.setGroups(mainGroups);
        billSearchModel.setChildGroups(itemGroups);

    }

    /**
     * Builds checkbox filters from the user's extension permission attributes for one bill type.
     * Only the first attribute whose objType equals billType is used. The result is empty when the
     * response is null or not OK, when the JSON parses to null, or when nothing matches.
     */
    private List<SearchFilter> extensionAttribute(Long groupId, Long userId, String billType) {
        logger.info("groupId {} userId {} billType {}", groupId, userId, billType);
        List<SearchFilter> group = Lists.newArrayList();
        try {
            GetUserInfoResponse userInfoResponse = ucenterExternalCacheManager.getUserExtPermission(userId, groupId);
            logger.info("GetUserInfoResponse userInfo {}", JsonUtils.writeObjectToFastJson(userInfoResponse));
            // A response code other than Response.OK is treated like having no attributes and
            // gives an empty list.
            if (userInfoResponse != null && Response.OK.equals(userInfoResponse.getCode())) {
                String businessExtensionAttribute = userInfoResponse.getResult().getBusinessExtensionAttribute();

                logger.info("businessExtensionAttribute {}", businessExtensionAttribute);

                // The attributes arrive as a JSON string and are parsed into a list before
                // matching.
                List<BusinessExtensionAttribute> myBusinessExtensionAttributes = JsonUtils.writeJsonToListObject(businessExtensionAttribute, BusinessExtensionAttribute.class);
                // A user without extension attributes has no restrictions.
                if (myBusinessExtensionAttributes == null) {
                    return group;
                }

                for (BusinessExtensionAttribute bute : myBusinessExtensionAttributes) {
                    // Matching is an exact string comparison. The method returns at the first
                    // match, so later attributes with the same objType are ignored.
                    if (Objects.nonNull(billType) && billType.equals(bute.getObjType())) {
                        List<FieldBusinessEntity> metaList = bute.getMetaList();
                        for (FieldBusinessEntity entity : metaList) {
                            String fieldName = entity.getFieldName();
                            List<FieldEnumEntity> fieldEnumValueList = entity.getFieldEnumValue();
                            // Fields with a blank name or no enum values produce no filter.
                            if (!CollectionUtils.isEmpty(fieldEnumValueList) && !StringUtils.isEmpty(fieldName)) {
                                // Duplicate values are removed while order is kept. Values
                                // ["A","B","A"] become ["A","B"].
                                List<String> valueList = fieldEnumValueList.stream().map(item -> item.getValue()).distinct().collect(Collectors.toList());
                                if (!CollectionUtils.isEmpty(valueList)) {
                                    // Each field becomes one checkbox filter typed as String. Its
                                    // values restrict the search on that field.
                                    SearchFilter searchFilter = new SearchFilter(fieldName, valueList, Operator.checkbox);
                                    searchFilter.setClazz(String.class);
                                    group.add(searchFilter);
                                }
                            }

                        }
                        return group;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("获取用户中心业务扩展属性处理失败", e);
            throw new IllegalStateException("获取用户中心业务扩展属性处理失败", e);
        }
        return group;
    }

    /**
     * 根据授权groupId获取所在外部公司税号集合
     */
    private List<String> getExternalCompanyTaxNumList(Long groupId, Long userId) {
        // Starts as null and stays null if the lookup throws. The caller treats null the same as
        // an empty list.
        List<String> externalTaxNumList = null;
        try {
            externalTaxNumList = ucenterExternalCacheManager.getExternalCompanyTaxNumList(groupId, userId);
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("获取外部公司GroupId集合失败.", e);
        }

        return externalTaxNumList;
    }


}
