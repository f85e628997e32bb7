/*
 * Queries the user-center service through UserCenterClient and reduces its responses to plain
 * values. getOrgIdList yields the organisation ids a user may operate on within a group.
 * getUserIdByUserNumber resolves an account name to a user id. Neither method throws on an
 * unsuccessful response: each logs it and returns an empty list or 0 instead.
 */
package com.calnelor.phoenix.purchaser.openapi.service;

import com.calnelor.phoenix.purchaser.openapi.client.UserCenterClient;
import com.calnelor.purconfig.client.model.Org;
import com.calnelor.purconfig.client.model.OrgRequest;
import com.calnelor.purconfig.client.model.UcenterResponse;
import com.calnelor.purconfig.client.model.User;
import com.calnelor.purconfig.client.model.UserRequest;

import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.compress.utils.Lists;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CommonService {

    private static final Logger log = LoggerFactory.getLogger(CommonService.class);

    @Autowired
    private UserCenterClient userCenterClient;

    /**
     * @Description 获取操作用户操作权限的方法
     */
    public List<Long> getOrgIdList(Long groupId,Long userId,Integer orgType) {
        log.info("获取用户组织权限,用户id:{},集团id:{}",userId, groupId);
        // A null orgType stays null rather than becoming the text "null"; for example, 3 is sent
        // as "3". The org filter and user id are set on the same request object.
        OrgRequest request = new OrgRequest(groupId).setOrgType(orgType == null ? null : orgType.toString()).setUserId(userId);
        UcenterResponse<List<Org>> response= userCenterClient.getAllOrgListByCondition(request);
        // Only code 1 with a non-null result counts as success. A null response, any other code or
        // a null result falls through to an empty list. Callers therefore cannot tell "no
        // organisations" apart from a failed lookup.
        if (response != null && response.getCode() == 1 ) {
            if (response.getResult() != null) {
                return response.getResult().stream().map(Org::getOrgId).collect(Collectors.toList());
            }
        }
        log.info("获取用户组织权限,用户id:{},集团id:{},返回异常:{}",userId, groupId,response);
        return Lists.newArrayList();
    }

    /**
     * @Description 根据补录用户代码，获取对应用户的用户id
     */
    public Long getUserIdByUserNumber(Long groupId,String userNumber){
        log.info("获取用户信息,用户编号:{},集团id:{}",userNumber, groupId);
        // The user number is matched against the account name field of the user-center query.
        UserRequest request = UserRequest.builder().accountName(userNumber).build();
        UcenterResponse<User> response = userCenterClient.getAllUserListByCondition(groupId, request);
        // On failure 0 is returned, so callers must treat 0 as "not found" rather than as a real
        // id.
        if (!UcenterResponse.isSuccess(response)){
            log.error("请求用户中心获取用户【{}】信息异常。异常信息：{}", userNumber, response);
            return 0L;
        }
        return response.getResult().getId();
    }

}
