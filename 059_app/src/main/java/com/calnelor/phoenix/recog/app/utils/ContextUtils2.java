/*
 * Fills a shared request object with the calling user's context and with the organisations and tax
 * numbers they can reach. The current user comes from UserInfoHolder, and the getters return null
 * when no user is set. The NullAs variants turn those nulls into defaults, and setUserContextInfo
 * copies them into the request. doRequst runs three lookups in parallel against the user-centre
 * clients and merges the results into org ids and two tax-number maps. Failed lookup responses
 * become empty lists, so later steps see no entries rather than an error.
 */
package com.calnelor.phoenix.recog.app.utils;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.calnelor.phoenix.recog.api.model.MSUserRequest;
import com.calnelor.phoenix.recog.api.model.MsCompanyModel;
import com.calnelor.phoenix.recog.api.model.MsRecBaseRequest;
import com.calnelor.phoenix.recog.app.client.UcenterClient;
import com.calnelor.phoenix.recog.app.client.UserClient;
import com.calnelor.purchaser.common.utils.CommonUtils;
import com.calnelor.purconfig.client.model.Company;
import com.calnelor.purconfig.client.model.CompanyRequest;
import com.calnelor.purconfig.client.model.Org;
import com.calnelor.purconfig.client.model.OrgRequest;
import com.calnelor.purconfig.client.model.UcenterResponse;
import com.calnelor.tenant.security.core.context.UserInfoHolder;
import com.calnelor.tenant.security.core.domain.IAuthorizedUser;
import com.calnelor.xplatframework.model.MSResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ContextUtils2 {

    private static final Logger log = LoggerFactory.getLogger(ContextUtils2.class);

    private static final Logger logger = LoggerFactory.getLogger(ContextUtils2.class);

    @Autowired
    UcenterClient ucenterClient;

    @Autowired
    UserClient userClient;


    /**
     * Expects UserInfoHolder to hold a user, because tenant id and user id are read from it with
     * no null check. The org codes are then taken from getOrgIdList in the order the service
     * returns them.
     */
    public void initOrgCodes(MsRecBaseRequest request) {
        IAuthorizedUser user = UserInfoHolder.get();
        List<Org> orgList = getOrgIdList(user.getTenantId(), user.getId());
        List<String> orgCodeList = orgList.stream().map(Org::getOrgCode).collect(Collectors.toList());
        request.setOrgCodes(orgCodeList);
    }

    /**
     * 根据gid UID获取用户下的组织
     */
    public List<Org> getOrgIdList(Long groupId, Long userId) {

        logger.info("开始查询组织groupId:" + this.groupIdNullAs0());
        OrgRequest request = new OrgRequest(groupId);
        UcenterResponse<List<Org>> response = ucenterClient.getAllOrgListByCondition(request);

        if (!UcenterResponse.isSuccess(response)) {
            logger.info("获取用户[{}]权限组织列表失败，入参：{}，结果：{}", userId, request, response);
            return Lists.newArrayList();
        }
        return response.getResult();
    }

    /**
     * Looks up the companies for a tenant and, like getOrgIdList, returns an empty list when the
     * response is not a success.
     */
    private List<Company> getTaxMumList(Long groupId) {

        logger.info("开始查询税号groupId:" + this.groupIdNullAs0());
        CompanyRequest request = CompanyRequest.builder().tenantId(groupId).build();
        UcenterResponse<List<Company>> response = ucenterClient.getAllCompanyListByCondition(request);
        if (!UcenterResponse.isSuccess(response)) {
            logger.info("获取税号列表失败，入参：{}，结果：{}", request, response);
            return Lists.newArrayList();
        }
        return response.getResult();
    }

    /**
     * 获取最新的税号组与orgId
     */
    public void doRequst(MsRecBaseRequest request) {

        // 税号可能为空
        Map<String, MsCompanyModel> taxs = new HashMap<>();
        // Keyed by tax number and filled inside the second async task with every company of the
        // group, whether or not the user's orgs reach it.
        Map<String, MsCompanyModel> taxsGroup = new HashMap<>();

        CompletableFuture<List<Org>> future1 = CompletableFuture.supplyAsync(() -> {
            log.info("task1 doing...");
            List<Org> list = getOrgIdList(request.getGroupId(), request.getUserId());
            return list;
        });

        CompletableFuture<List<Company>> future2 = CompletableFuture.supplyAsync(() -> {
            log.info("task2 doing...");
            List<Company> listCom = getTaxMumList(request.getGroupId());

            for (Company com : listCom) {
                MsCompanyModel model = new MsCompanyModel();
                BeanUtils.copyProperties(com, model);
                // A duplicate tax number overwrites the earlier entry, so the last company with
                // that number wins.
                taxsGroup.put(com.getTaxNum(), model);
            }
            return listCom;
        });

        CompletableFuture<List<String>> future3 = CompletableFuture.supplyAsync(() -> {

            List<String> taxNumSet = Lists.newArrayList();

            log.info("task3 doing...");

            MSUserRequest userRequest = new MSUserRequest();
            userRequest.setUserId(request.getUserId());
            // Passes the constant 8 as the extra-info flag of the user tax-number query.
            userRequest.setExtraInfo(8);
            MSResponse<List<String>> userInfo = userClient.getUserTaxNum(userRequest);

            // 获取发票用户对应的税号信息
            if (userInfo.getResult() != null) {
                taxNumSet = userInfo.getResult();
            }

            return taxNumSet;
        });

        CompletableFuture<Void> allResult = CompletableFuture.allOf(future1, future2, future3);
        // Blocks until all three tasks finish, so the get calls below return completed values
        // instead of waiting.
        allResult.join();//所有子线程执行完之后，返回主线程，继续执行
        List<Org> orgModelList;
        List<Company> companyModelList;
        List<String> taxNumSet;
        try {
            // 获取所有权限组 与所有税号
            orgModelList = future1.get();
            companyModelList = future2.get();
            // 根据userId，查出用户和税号之间的关系获取
            taxNumSet = future3.get();
        } catch (Exception e) {
            log.error("调用用户中心接口错误,", e);
            throw new RuntimeException("调用用户中心接口错误");
        }

        List<Long> orgIds = orgModelList.stream().map(Org::getOrgId).collect(Collectors.toList());

        for (Org org : orgModelList) {

            for (Company com : companyModelList) {

                // Skips a pair when either company id fails CommonUtils.isEdit, which keeps the
                // equals call below from running on those ids.
                if (!CommonUtils.isEdit(org.getCompanyId()) || !CommonUtils.isEdit(com.getCompanyId())) {
                    continue;
                }

                // Joins orgs to companies on company id. For example, with orgs on company 5 and
                // companies 5 (taxA) and 7 (taxB), only taxA is added here, with a copy of company
                // 5.
                if (org.getCompanyId().equals(com.getCompanyId())) {
                    // 查出对应的税号信息
                    MsCompanyModel model = new MsCompanyModel();
                    BeanUtils.copyProperties(com, model);
                    if (StringUtils.isNotEmpty(model.getTaxNum())) {
                        taxs.put(model.getTaxNum(), model);
                    }
                }
            }
        }

        // Adds each tax number the user is linked to that the org join did not produce, mapped to
        // an empty model. Continuing the example, user numbers [taxB, taxC] add taxB and taxC with
        // blank models. Empty strings are left out.
        for (String taxNum : taxNumSet) {
            if (!taxs.containsKey(taxNum) && StringUtils.isNotEmpty(taxNum)) {
                taxs.put(taxNum, new MsCompanyModel());
            }
        }

        logger.info("task1纯粹获取组织，orgs:{}", JSONObject.toJSONString(orgModelList));
        logger.info("task3根据用户查税号，taxs：{}", JSONObject.toJSONString(taxNumSet));
        logger.info("task2获取权限组织列表tax结果，taxsGroup：{}", taxsGroup);

        request.setOrgIds(orgIds);
        request.setTaxsMap(taxs);
        request.setTaxsMapGroup(taxsGroup);
    }

    /**
     * Returns whatever UserInfoHolder holds, which may be null.
     */
    public IAuthorizedUser getUserInfo() {
        IAuthorizedUser user = UserInfoHolder.get();
        return user;
    }

    public Long getUserId() {
        IAuthorizedUser user = UserInfoHolder.get();
        if (user != null) {
            return user.getId();
        } else {
            return null;
        }
    }

    public Long getGroupId() {
        IAuthorizedUser user = UserInfoHolder.get();
        if (user != null) {
            return user.getTenantId();
        } else {
            return null;
        }
    }

    public String getGroupName() {
        IAuthorizedUser user = UserInfoHolder.get();
        if (user != null) {
            return user.getTenantName();
        } else {
            return null;
        }
    }

    public String getGroupCode() {
        IAuthorizedUser user = UserInfoHolder.get();
        if (user != null) {
            return user.getTenantCode();
        } else {
            return null;
        }
    }

    public String getUserName() {
        IAuthorizedUser user = UserInfoHolder.get();
        if (user != null) {
            return user.getUserName();
        } else {
            return null;
        }
    }

    /**
     * Falls back to 0 when there is no user, for example userId null gives 0L.
     */
    public Long userIdNullas0() {
        if (getUserId() == null) {
            return 0L;
        } else {
            return getUserId();
        }
    }

    public Long groupIdNullAs0() {
        // The literal 0 is boxed to a Long because of the Long on the other branch, so a missing
        // group gives 0L.
        return getGroupId() == null ? 0 : getGroupId();
    }

    public String userNameNullAsEmpty() {
        // Empty and null names both become the empty string.
        return StringUtils.isEmpty(getUserName()) ? "" : getUserName();
    }

    public String groupNameNullAsEmpty() {
        // Falls back to the text GROUP rather than an empty string when the tenant name is null or
        // empty.
        return StringUtils.isEmpty(getGroupName()) ? "GROUP" : getGroupName();
    }

    public String groupCodeNullAsEmpty() {
        return StringUtils.isEmpty(getGroupCode()) ? "" : getGroupCode();
    }

    /**
     * Fills user id, creator name and group id, name and code from the current user, using the
     * fallbacks above so no field is set to null.
     */
    public void setUserContextInfo(MsRecBaseRequest request) {
        request.setUserId(userIdNullas0());
        request.setCreateUser(userNameNullAsEmpty());
        request.setGroupId(groupIdNullAs0());
        request.setGroupName(groupNameNullAsEmpty());
        request.setGroupCode(groupCodeNullAsEmpty());
    }

}
