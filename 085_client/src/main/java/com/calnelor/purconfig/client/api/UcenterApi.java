/*
 * Declares five POST lookups under /ucenter. Each takes a JSON request body and answers with a
 * UcenterResponse wrapper, which callers can test with UcenterResponse.isSuccess. Three of the
 * lookups also bind an id from the path. Two of them share both the same user id path variable and
 * the same UserOrgRequest body, and differ only in how much they return.
 */
package com.calnelor.purconfig.client.api;

import com.calnelor.purconfig.client.model.Company;
import com.calnelor.purconfig.client.model.CompanyRequest;
import com.calnelor.purconfig.client.model.Org;
import com.calnelor.purconfig.client.model.OrgRequest;
import com.calnelor.purconfig.client.model.UcenterResponse;
import com.calnelor.purconfig.client.model.User;
import com.calnelor.purconfig.client.model.UserOrg;
import com.calnelor.purconfig.client.model.UserOrgRequest;
import com.calnelor.purconfig.client.model.UserRequest;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * The user center lookups the purchaser config service passes on, as its Feign clients
 * (UcenterClient of the auth, match and recog apps) call them. No part holds the service itself,
 * so the paths follow the operation names.
 */
@Api(value = "ucenter", description = "the ucenter API")
public interface UcenterApi {

    /**
     * The body holds a tenant id, and may also hold a user id and an org type. The result is a
     * list of Org, and each Org carries its companyId.
     */
    @ApiOperation(value = "按条件获取组织列表", notes = "", response = UcenterResponse.class, tags = {"Ucenter",})
    @RequestMapping(value = "/ucenter/getAllOrgListByCondition",
        produces = {"application/json"},
        method = RequestMethod.POST)
    UcenterResponse<List<Org>> getAllOrgListByCondition(@ApiParam(value = "request", required = true) @RequestBody OrgRequest request);

    /**
     * CompanyRequest carries only a tenantId, so this call can filter companies by tenant alone.
     */
    @ApiOperation(value = "按条件获取公司列表", notes = "", response = UcenterResponse.class, tags = {"Ucenter",})
    @RequestMapping(value = "/ucenter/getAllCompanyListByCondition",
        produces = {"application/json"},
        method = RequestMethod.POST)
    UcenterResponse<List<Company>> getAllCompanyListByCondition(@ApiParam(value = "request", required = true) @RequestBody CompanyRequest request);

    @ApiOperation(value = "按条件获取集团下的用户", notes = "", response = UcenterResponse.class, tags = {"Ucenter",})
    @RequestMapping(value = "/ucenter/{groupId}/getAllUserListByCondition",
        produces = {"application/json"},
        method = RequestMethod.POST)
    UcenterResponse<User> getAllUserListByCondition(@ApiParam(value = "集团id", required = true) @PathVariable("groupId") Long groupId,
                                                    @ApiParam(value = "request", required = true) @RequestBody UserRequest request);

    /**
     * userId fills {userId} in the path, and the body adds a loginId and a modules string. The
     * result is a bare list of org ids.
     */
    @ApiOperation(value = "获取用户的组织id集合", notes = "", response = UcenterResponse.class, tags = {"Ucenter",})
    @RequestMapping(value = "/ucenter/{userId}/getUserOrgIdList",
        produces = {"application/json"},
        method = RequestMethod.POST)
    UcenterResponse<List<Long>> getUserOrgIdList(@ApiParam(value = "用户id", required = true) @PathVariable("userId") Long userId,
                                                 @ApiParam(value = "request", required = true) @RequestBody UserOrgRequest request);

    /**
     * This call takes the same path variable and body as getUserOrgIdList, but returns a UserOrg
     * that holds company ids, all org ids and the companies themselves.
     */
    @ApiOperation(value = "获取用户所属组织信息", notes = "", response = UcenterResponse.class, tags = {"Ucenter",})
    @RequestMapping(value = "/ucenter/{userId}/userOrg",
        produces = {"application/json"},
        method = RequestMethod.POST)
    UcenterResponse<UserOrg> userOrg(@ApiParam(value = "用户id", required = true) @PathVariable("userId") Long userId,
                                     @ApiParam(value = "request", required = true) @RequestBody UserOrgRequest request);
}
