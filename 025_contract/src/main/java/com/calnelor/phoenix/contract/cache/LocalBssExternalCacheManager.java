/*
 * Fetches company and group details from the BSS external clients and from the merchant CAS
 * service, and caches the results in one local cache. Before a remote call, most methods make sure
 * userInfoHolder holds a UserInfo. If it is empty, one is built from the current security
 * context's session through getHolderUserInfo. Default cache keys come from the arguments alone.
 * Only getTenantCodeByGroupId adds the method name to its key. A result that is thrown instead of
 * returned is never stored, so failed lookups are retried.
 */
package com.calnelor.phoenix.contract.cache;

import com.calnelor.bss.external.client.model.CompanyModel;
import com.calnelor.bss.external.client.model.GetCompanyInfoRequest;
import com.calnelor.bss.external.client.model.GetCompanyInfoResponse;
import com.calnelor.bss.external.client.model.GetGroupInfoRequest;
import com.calnelor.bss.external.client.model.GetGroupInfoResponse;
import com.calnelor.bss.external.client.model.GroupModel;
import com.calnelor.phoenix.casm.model.MsCasDetails;
import com.calnelor.phoenix.casm.model.MsCasInvoiceInfo;
import com.calnelor.phoenix.casm.model.MsListCasDetailsRequest;
import com.calnelor.phoenix.casm.model.MsListCasDetailsResult;
import com.calnelor.phoenix.contract.client.bssexternal.BssExternalCompanyClient;
import com.calnelor.phoenix.contract.client.bssexternal.BssExternalGroupClient;
import com.calnelor.phoenix.contract.client.casm.CasmServiceClient;
import com.calnelor.phoenix.contract.exception.NotFoundException;
import com.calnelor.phoenix.contract.util.CommonTools;
import com.calnelor.phoenix.contract.util.JsonUtils;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import com.calnelor.xplatsecurity.domain.ContextHolder;
import com.calnelor.xplatsecurity.domain.UserContext;
import com.calnelor.xplatsecurity.domain.UserSessionInfo;

import java.util.List;
import java.util.Objects;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

@Service
public class LocalBssExternalCacheManager {
    private Logger logger = LoggerFactory.getLogger(getClass());


    /**
     * 缓存名称
     */
    private static final String cacheName = "BSS_EXTERNAL_LOCAL_CACHE";

    private BssExternalCompanyClient bssExternalCompanyClient;
    private BssExternalGroupClient bssExternalGroupClient;
    private LocalUcenterExternalCacheManager localUcenterExternalCacheManager;
    private CasmServiceClient casmServiceClient;
    private ContextHolder<UserContext> contextHolder;
    private UserInfoHolder<UserInfo> userInfoHolder;



    @Autowired
    public LocalBssExternalCacheManager(
            BssExternalCompanyClient bssExternalCompanyClient,
            BssExternalGroupClient bssExternalGroupClient,
            LocalConfigMetadataCacheManager configMetadataCacheManager,
            LocalUcenterExternalCacheManager localUcenterExternalCacheManager,
            CasmServiceClient casmServiceClient,
            UserInfoHolder<UserInfo> userInfoHolder,
            ContextHolder<UserContext>  contextHolder
    ) {
        this.bssExternalCompanyClient = bssExternalCompanyClient;
        this.bssExternalGroupClient = bssExternalGroupClient;
        this.localUcenterExternalCacheManager = localUcenterExternalCacheManager;
        this.casmServiceClient = casmServiceClient;
        this.userInfoHolder = userInfoHolder;
        this.contextHolder = contextHolder;
    }


    /**
     * The default key is the pair (companyNo, groupId). A NotFoundException leaves nothing cached,
     * so a missing company is queried again on every call.
     */
    @Cacheable(cacheNames = cacheName)
    public CompanyModel getCompanyMainInfoByNo(String companyNo, Long groupId) {
        logger.info("groupId:{},companyNo:{}",groupId,companyNo);
        GetCompanyInfoResponse getCompanyInfoResponseResp =
                bssExternalCompanyClient.getCompanyByTenantIdAndCompanyNo(groupId, companyNo);

        logger.info("查询结果：{}", JsonUtils.writeObjectToFastJson(getCompanyInfoResponseResp));

        // 当获取成功时返回企业信息，失败时抛出异常
        if (getCompanyInfoResponseResp.getResult() != null) {
            CompanyModel result = getCompanyInfoResponseResp.getResult();
            // Only the listed fields are copied into a fresh model. companyCode is the requested
            // companyNo, not a value from the response.
            CompanyModel companyModel = new CompanyModel();
            companyModel.setGroupId(result.getGroupId());
            companyModel.setCompanyName(result.getCompanyName());
            companyModel.setCompanyCode(companyNo);
            companyModel.setCompanyPhone(result.getCompanyPhone());
            companyModel.setLocationAddr(result.getLocationAddr());
            companyModel.setCompanyId(result.getCompanyId());
            companyModel.setTaxNum(result.getTaxNum());
            companyModel.setBankName(result.getBankName());
            companyModel.setBankNo(result.getBankNo());
            return companyModel;
        } else {
            // Raised whenever the response has no result, so callers never receive null from this
            // method.
            throw new NotFoundException("查询销方信息失败");
        }
    }



    /**
     * The cache key is the tax number alone.
     */
    @Cacheable(cacheNames = cacheName)
    public CompanyModel getCompanyMainInfoByTaxNo(String companyTaxNo) {
        GetCompanyInfoRequest request = new GetCompanyInfoRequest();
        request.setDataType(GetCompanyInfoRequest.DataTypeEnum.TAXNUM);
        request.setDataValue(companyTaxNo);
        request.setAppid("phoenix-contract-service");
        // Each request gets a new random UUID, while the appid is fixed.
        request.setRid(UUID.randomUUID().toString());
        // The holder is filled only when empty, so a UserInfo already present is kept. Filling it
        // requires contextHolder to return a context with a session.
        if (userInfoHolder.get() == null) {
            userInfoHolder.put(getHolderUserInfo(contextHolder.get().getUserSessionInfo()));
        }
        UserInfo userInfo = userInfoHolder.get();
        logger.info("上下文信息为{}:", JsonUtils.writeObjectToFastJson(userInfo));
        logger.debug("======================getCompanyMainInfoByTaxNo-request-{}============================",request);
        GetCompanyInfoResponse companyInfo = bssExternalCompanyClient.getCompanyInfo(request);
        logger.debug("=================CompanyModeByTaxNo-{}============================",companyInfo.getResult());
        return companyInfo.getResult();
    }


    /**
     * Looks up the full GroupModel by company id. The default key is companyId alone.
     */
    @Cacheable(cacheNames = cacheName)
    public GroupModel getTenantCodeByCompanyId(long companyId) {
        GetGroupInfoRequest request = new GetGroupInfoRequest();
        request.setDataType(GetGroupInfoRequest.DataTypeEnum.COMPANYID);
        request.setDataValue(String.valueOf(companyId));
        request.setAppid("phoenix-contract-service");
        request.setRid(UUID.randomUUID().toString());
        if(userInfoHolder.get() == null){
            userInfoHolder.put(getHolderUserInfo(contextHolder.get().getUserSessionInfo()));
        }
        UserInfo userInfo = userInfoHolder.get();
        logger.info("上下文信息为{}:", JsonUtils.writeObjectToFastJson(userInfo));
        logger.debug("======================getTenantCodeByCompanyId-request-{}============================",request);
        GetGroupInfoResponse groupInfo = bssExternalGroupClient.getGroupInfo(request);
        logger.debug("=================GroupModel-{}===========================",groupInfo.getResult());
        return groupInfo.getResult();
    }

    /**
     * The key is a list of the method name and groupId, such as [getTenantCodeByGroupId, 42]. So
     * it cannot match getTenantCodeByCompanyId(42), whose key is just 42.
     */
    @Cacheable(cacheNames = cacheName, key = "{#root.methodName, #p0}")
    public GroupModel getTenantCodeByGroupId(long groupId) {
        GetGroupInfoRequest request = new GetGroupInfoRequest();
        request.setDataType(GetGroupInfoRequest.DataTypeEnum.GROUPID);
        request.setDataValue(String.valueOf(groupId));
        request.setAppid("phoenix-contract-service");
        request.setRid(UUID.randomUUID().toString());
        if(userInfoHolder.get() == null){
            userInfoHolder.put(getHolderUserInfo(contextHolder.get().getUserSessionInfo()));
        }
        UserInfo userInfo = userInfoHolder.get();
        logger.info("上下文信息为{}:", JsonUtils.writeObjectToFastJson(userInfo));
        logger.debug("======================getTenantCodeByCompanyId-request-{}============================",request);
        GetGroupInfoResponse groupInfo = bssExternalGroupClient.getGroupInfo(request);
        logger.debug("=================GroupModel-{}===========================",groupInfo.getResult());
        return groupInfo.getResult();
    }


    /**
     * The default key is built from all four arguments. The result is null if groupId or companyNo
     * is null. It is an empty CompanyModel if CAS does not answer with code 1 or returns no
     * details. Both outcomes are cached.
     */
    @Cacheable(cacheNames = cacheName)
    public CompanyModel getCompanyInfoFromMerchant(String companyNo, String companyName,String companyTaxNo,Long groupId) {
        //统一赋值
        if(userInfoHolder.get() == null){
            userInfoHolder.put(getHolderUserInfo(contextHolder.get().getUserSessionInfo()));
        }
        CompanyModel companyModel = new CompanyModel();
        MsListCasDetailsRequest request = new MsListCasDetailsRequest();
        // Only groupId and companyNo go into the CAS request. companyName and companyTaxNo affect
        // nothing but the cache key.
        if(!(Objects.isNull(groupId)) && Objects.nonNull(companyNo)){
            request.setGroupid(groupId);
            request.setIdentifierNo(companyNo);
            MsListCasDetailsResult msListCasDetailsResult = casmServiceClient.listCasDetails(request);
            if(msListCasDetailsResult.getCode() == 1){
                List<MsCasDetails> results = msListCasDetailsResult.getResult();
                if(!CommonTools.isEmpty(results)){
                    // Only the first matching CAS record is used.
                    MsCasDetails m = results.get(0);
                    List<MsCasInvoiceInfo> casInvoiceInfos = m.getCasInvoiceInfos();
                    MsCasInvoiceInfo info = null;
                    // A single invoice info is taken whatever its flag. With several, the loop
                    // keeps the last one whose default flag is 1. For flags 0, 1, 1 the third is
                    // chosen. If none is flagged, or the list is empty, info stays null.
                    if(casInvoiceInfos.size() == 1){
                        info = casInvoiceInfos.get(0);
                    }else{
                        for(MsCasInvoiceInfo item:casInvoiceInfos){
                            if( item.getDefaultFlag() == 1 ) info = item;
                        }
                    }

                    // Bank, address and phone are filled only when an invoice info was chosen.
                    if(info != null){
                        companyModel.setBankNo(info.getBankAccount());
                        companyModel.setLocationAddr(info.getAddress());
                        companyModel.setBankName(info.getBankName());
                        companyModel.setCompanyPhone(info.getTel());
                    }
                    // Tax number, name and code are set for any found record, even without invoice
                    // info.
                    companyModel.setTaxNum(m.getCasTaxNo());
                    companyModel.setCompanyName(m.getEnterpriseName());
                    companyModel.setCompanyCode(companyNo);
                }
            }
            return companyModel;
        }
        return null;
    }

    /**
     * Maps the session's system user name and id to userName and userId. It copies group name, id
     * and code, mobile and email unchanged.
     */
    public static UserInfo getHolderUserInfo(UserSessionInfo userSessionInfo) {
        UserInfo userInfo = new UserInfo();
        userInfo.setUserName(userSessionInfo.getSysUserName());
        userInfo.setGroupName(userSessionInfo.getGroupName());
        userInfo.setGroupId(userSessionInfo.getGroupId());
        userInfo.setMobile(userSessionInfo.getMobile());
        userInfo.setUserId(userSessionInfo.getSysUserId());
        userInfo.setEmail(userSessionInfo.getEmail());
        userInfo.setGroupCode(userSessionInfo.getGroupCode());
        return userInfo;
    }
}
