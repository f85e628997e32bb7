/*
 * Converts between the app's address models and the remote service's Ms models. The outbound
 * methods build an MsUserInfo from the session and the supplied org ids, then copy the request
 * fields across, partly through CommonTools.copyProperties. The inbound method rebuilds the paged
 * address result. The component holds no state, and its methods treat null input differently: the
 * drop mapping tolerates nulls, while the others read the session or reply directly.
 */
package com.calnelor.phoenix.logistics.app.service.Address;

import com.calnelor.phoenix.logistics.app.model.AddrSearchParams;
import com.calnelor.phoenix.logistics.app.model.Address;
import com.calnelor.phoenix.logistics.app.model.AddressParam;
import com.calnelor.phoenix.logistics.app.model.DropAddressParam;
import com.calnelor.phoenix.logistics.app.model.LgtStatisticsAddrResponse;
import com.calnelor.phoenix.logistics.app.model.LgtStatisticsAddrResponseResult;
import com.calnelor.phoenix.logistics.app.model.LogisticsAddrRequest;
import com.calnelor.phoenix.logistics.app.model.PageParam;
import com.calnelor.phoenix.logistics.app.utils.CommonTools;
import com.calnelor.phoenix.logistics.client.model.MsAddrSearchParams;
import com.calnelor.phoenix.logistics.client.model.MsAddress;
import com.calnelor.phoenix.logistics.client.model.MsAddressParam;
import com.calnelor.phoenix.logistics.client.model.MsDropAddressParam;
import com.calnelor.phoenix.logistics.client.model.MsLgtStatisticsAddrResponse;
import com.calnelor.phoenix.logistics.client.model.MsLgtStatisticsAddrResponseResult;
import com.calnelor.phoenix.logistics.client.model.MsLogisticsAddrRequest;
import com.calnelor.phoenix.logistics.client.model.MsOrderParam;
import com.calnelor.phoenix.logistics.client.model.MsPageParam;
import com.calnelor.phoenix.logistics.client.model.MsUserInfo;
import com.calnelor.xplatsecurity.domain.UserSessionInfo;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class LogisticAddressServiceTranslate {

    /**
     * Tolerates nulls: a null param leaves id and type unset, and a null session leaves the result
     * without user info, even though an MsUserInfo is created.
     */
    public MsDropAddressParam getMsDropAddressParam(DropAddressParam param, List<Long> orgIdList, UserSessionInfo userInfo) {

        MsDropAddressParam msDropAddressParam = new MsDropAddressParam();

        if (param != null) {
            msDropAddressParam.setId(param.getId());
            msDropAddressParam.setType(param.getType());
        }


        MsUserInfo msUserInfo = new MsUserInfo();

        if (userInfo != null) {
            msUserInfo.setUserGroupId(userInfo.getGroupId());
            msUserInfo.setUserId(userInfo.getSysUserId());
            msUserInfo.setUserName(userInfo.getSysUserName());
            msUserInfo.setUserOrgIds(orgIdList);
            msDropAddressParam.setUserInfo(msUserInfo);
        }


        return msDropAddressParam;
    }

    /**
     * Always returns a request with all four parts set, so none of them is null. The session must
     * be non-null because its fields are read without a check.
     */
    public MsLogisticsAddrRequest getMsLogisticsAddrRequest(LogisticsAddrRequest logisticsAddrRequest, List<Long> ids, UserSessionInfo userSessionInfo) {

        MsLogisticsAddrRequest request= new MsLogisticsAddrRequest();
        MsUserInfo msUserInfo = new MsUserInfo();
        msUserInfo.setUserName(userSessionInfo.getSysUserName());
        msUserInfo.setUserId(userSessionInfo.getSysUserId());
        msUserInfo.setUserGroupId(userSessionInfo.getGroupId());
        msUserInfo.setUserOrgIds(ids);

        MsPageParam msPageParam = new MsPageParam();
        // The order parameter is never filled from the incoming request, so it is always sent
        // empty.
        MsOrderParam msOrderParam = new MsOrderParam();
        MsAddrSearchParams msAddrSearchParams = new MsAddrSearchParams();


        if (logisticsAddrRequest != null) {
            PageParam pageParam = logisticsAddrRequest.getPageParam();
            if (pageParam != null) {
                // A missing page param leaves MsPageParam exactly as it was newly constructed.
                CommonTools.copyProperties(pageParam, msPageParam);
            }
            AddrSearchParams addrSearchParams = logisticsAddrRequest.getAddrSearchParams();
            if (addrSearchParams != null) {
                // Search fields are copied one by one, so a field added to AddrSearchParams is not
                // forwarded until it is also added here.
                msAddrSearchParams.setCompanyName(addrSearchParams.getCompanyName());
                msAddrSearchParams.setContactName(addrSearchParams.getContactName());
                msAddrSearchParams.setContactTal(addrSearchParams.getContactTal());
                msAddrSearchParams.setOrderNo(addrSearchParams.getOrderNo());
                msAddrSearchParams.setType(addrSearchParams.getType());
            }


        }

        request.setAddrSearchParams(msAddrSearchParams);
        request.setOrderParam(msOrderParam);
        request.setPageParam(msPageParam);
        request.setUserInfo(msUserInfo);
        return request;
    }

    /**
     * The reply and its result are read without null checks, so both must be present. Code,
     * message and count are passed through unchanged.
     */
    public LgtStatisticsAddrResponse getLgtStatisticsAddrResponse(MsLgtStatisticsAddrResponse msLgtStatisticsAddrResponse) {
        LgtStatisticsAddrResponse response = new LgtStatisticsAddrResponse();


        MsLgtStatisticsAddrResponseResult result = msLgtStatisticsAddrResponse.getResult();
        List<Address> addressList = new ArrayList<>();
        // A null address list becomes an empty list, so callers always get a non-null list; for
        // example, a result with no list and a count of 0 maps to an empty list with a count of 0.
        if(result.getAddresList()!=null) {
            result.getAddresList().forEach(x -> {
                Address address = new Address();
                CommonTools.copyProperties(x, address);
                addressList.add(address);
            });
        }
        response.setCode(msLgtStatisticsAddrResponse.getCode());
        response.setMessage(msLgtStatisticsAddrResponse.getMessage());
        LgtStatisticsAddrResponseResult responseResult = new LgtStatisticsAddrResponseResult();
        responseResult.setAddresList(addressList);
        responseResult.setCount(result.getCount());
        response.setResult(responseResult);
        return response;
    }

    /**
     * The param and session must be non-null because both are dereferenced. A null address inside
     * the param yields an empty MsAddress rather than a null one.
     */
    public MsAddressParam getMsAddressParam(AddressParam param, List<Long> ids, UserSessionInfo userSessionInfo) {
        MsAddressParam msAddressParam = new MsAddressParam();
        MsUserInfo msUserInfo = new MsUserInfo();
        msUserInfo.setUserName(userSessionInfo.getSysUserName());
        msUserInfo.setUserId(userSessionInfo.getSysUserId());
        msUserInfo.setUserGroupId(userSessionInfo.getGroupId());
        msUserInfo.setUserOrgIds(ids);

        MsAddress msAddress = new MsAddress();
        Address address = param.getAddrParam();
        if (address != null) {
            CommonTools.copyProperties(address, msAddress);
        }

        msAddressParam.setUserInfo(msUserInfo);
        msAddressParam.setAddrParam(msAddress);

        return msAddressParam;
    }
}
