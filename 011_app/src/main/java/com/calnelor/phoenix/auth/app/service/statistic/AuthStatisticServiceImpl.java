/*
 * Implements the statistics operations by checking the caller and forwarding to remote clients.
 * Each query first fetches the user's organisation ids and fails early when none come back. The
 * statistic, detail and export paths then reject a tax reform flag other than 0 or 1.
 * AuthStatisticTranslate builds outbound requests and maps replies back, while the export and
 * draw-back paths copy reply fields by name instead. Failures are returned as codes and messages
 * rather than thrown.
 */
package com.calnelor.phoenix.auth.app.service.statistic;

import com.calnelor.phoenix.auth.app.client.AuthStatisticClient;
import com.calnelor.phoenix.auth.app.client.PimInvoiceQueryClient;
import com.calnelor.phoenix.auth.app.model.AuthDrawBackRequest;
import com.calnelor.phoenix.auth.app.model.AuthDrawBackResponse;
import com.calnelor.phoenix.auth.app.model.AuthStatisticDetailResponse;
import com.calnelor.phoenix.auth.app.model.AuthStatisticInfoResponse;
import com.calnelor.phoenix.auth.app.model.AuthStatisticRequest;
import com.calnelor.phoenix.auth.app.model.CompanyMainResponse;
import com.calnelor.phoenix.auth.app.model.GetAuthListExportRequest;
import com.calnelor.phoenix.auth.app.service.UserCenterService;
import com.calnelor.phoenix.auth.app.service.index.AuthIndexService;
import com.calnelor.phoenix.auth.client.model.MsAuthDrawBackRequest;
import com.calnelor.phoenix.auth.client.model.MsAuthDrawBackResponse;
import com.calnelor.phoenix.auth.client.model.MsAuthStatisticDetailResponse;
import com.calnelor.phoenix.auth.client.model.MsAuthStatisticInfoResponse;
import com.calnelor.phoenix.auth.client.model.MsAuthStatisticRequest;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceGetAuthListExportRequest;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceResponse;
import com.calnelor.tenant.security.core.domain.IAuthorizedUser;
import com.calnelor.xplatframework.enums.ErrorCodeEnum;
import com.calnelor.xplatframework.model.Response;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AuthStatisticServiceImpl implements AuthStatisticService {

    private static final Logger log = LoggerFactory.getLogger(AuthStatisticServiceImpl.class);

    @Autowired
    private AuthStatisticClient authStatisticClient;
    @Autowired
    private AuthStatisticTranslate authStatisticTranslate;
    @Autowired
    private AuthIndexService authIndexService;
    @Autowired
    private PimInvoiceQueryClient pimInvoiceQueryClient;
    @Resource
    private UserCenterService userCenterService;

    @Override
    public CompanyMainResponse listCompanyInfosForStatistic(IAuthorizedUser user) {
        // Delegates straight to the index service's company listing, with no org-id or flag check
        // here.
        return authIndexService.listCompanyInfos("",user);
    }

    @Override
    public AuthStatisticDetailResponse listStatisticData(AuthStatisticRequest request, IAuthorizedUser user) {
        AuthStatisticDetailResponse response = new AuthStatisticDetailResponse();
        // A null or an empty org-id list both count as no permission, since
        // CollectionUtils.isEmpty covers both; the caller gets FAIL with a message and the client
        // is never called.
        List<Long> orgIds = userCenterService.getOrgIds(user);
        if(CollectionUtils.isEmpty(orgIds)){
            response.setCode(ErrorCodeEnum.FAIL.code());
            response.setMessage("获取用户所属组织权限为空，请检查");
            return response;
        }
        // checkTaxReformFlag returns true for an invalid flag, so true means reject: null or 2
        // fail, while 0 and 1 pass.
        if(checkTaxReformFlag(request.getTaxReformFlag())){
            return response
                    .code(ErrorCodeEnum.FAIL.code())
                    .message("税改标识不符合规范");
        }
        MsAuthStatisticRequest clientRequest = authStatisticTranslate.getMsAuthStatisticRequest(request,user,orgIds);
        MsAuthStatisticDetailResponse clientResponse = authStatisticClient.listStatisticData(clientRequest);
        // The translator copies code and message from the client reply, so a remote failure
        // reaches the caller unchanged.
        return authStatisticTranslate.getMsAuthStatisticDetailResponse(clientResponse);
    }

    @Override
    public AuthStatisticInfoResponse getStatisticDetail(AuthStatisticRequest request, IAuthorizedUser user) {
        AuthStatisticInfoResponse response = new AuthStatisticInfoResponse();
        List<Long> orgIds = userCenterService.getOrgIds(user);
        if(CollectionUtils.isEmpty(orgIds)){
            response.setCode(ErrorCodeEnum.FAIL.code());
            response.setMessage("获取用户所属组织权限为空，请检查");
            return response;
        }
        // Uses the same guard order as listStatisticData: org ids first, then the flag, so a user
        // without organisations sees the permission message even when the flag is also bad.
        if(checkTaxReformFlag(request.getTaxReformFlag())){
            return response
                    .code(ErrorCodeEnum.FAIL.code())
                    .message("税改标识不符合规范");
        }
        MsAuthStatisticRequest clientRequest = authStatisticTranslate.getMsAuthStatisticRequest(request,user,orgIds);
        MsAuthStatisticInfoResponse clientResponse = authStatisticClient.getStatisticDetail(clientRequest);
        return authStatisticTranslate.getAuthStatisticInfoResponse(clientResponse);
    }

    @Override
    public Response getAuthListExport(GetAuthListExportRequest request, IAuthorizedUser user) {
        List<Long> orgIds = userCenterService.getOrgIds(user);
        if(CollectionUtils.isEmpty(orgIds)){
            // Uses Response.failed because this method returns the generic Response rather than a
            // typed model.
            return Response.failed("获取用户所属组织权限为空，请检查");
        }

        if(checkTaxReformFlag(request.getTaxReformFlag())){
            return Response.failed("税改标识不符合规范");
        }

        MsPimInvoiceGetAuthListExportRequest msRequest = authStatisticTranslate.getAuthListExportRequest(request,user,orgIds);
        // The export goes to the invoice query client, not the statistic client.
        MsPimInvoiceResponse msResponse = pimInvoiceQueryClient.getAuthListExport(msRequest);
        Response<String> response = new Response();
        // Spring's copyProperties carries over only properties with matching names and assignable
        // types; anything else in the invoice reply is dropped.
        BeanUtils.copyProperties(msResponse, response);
        return response;
    }

    @Override
    public AuthDrawBackResponse listDrawBack(AuthDrawBackRequest request, IAuthorizedUser user) {

        AuthDrawBackResponse response = new AuthDrawBackResponse();
        MsAuthDrawBackRequest msRequest = new MsAuthDrawBackRequest();
        // Request fields are copied by name before the org check, and the user-derived fields set
        // below overwrite whatever the copy put in them.
        BeanUtils.copyProperties(request,msRequest);
        List<Long> orgIds = userCenterService.getOrgIds(user);
        // No tax reform flag check on this path; only the org-id guard applies.
        if(CollectionUtils.isEmpty(orgIds)){
            return response.code(Response.Fail).message("获取用户所属组织权限为空，请检查");
        }
        msRequest.setOrgIdList(orgIds);
        msRequest.setPurchaserGroupId(user.getTenantId());
        msRequest.setSysUserId(user.getId());
        msRequest.setSysUserName(user.getUserName());
        MsAuthDrawBackResponse msResponse = authStatisticClient.listDrawBack(msRequest);
        // Reply fields are copied onto the app response by matching name.
        BeanUtils.copyProperties(msResponse,response);
        return response;
    }

    /**
     * Returns true when the tax reform flag is missing or neither 1 nor 0.
     */
    private Boolean checkTaxReformFlag(Integer taxReformFlag) {
        // intValue is reached only after the short-circuit || has ruled out null.
        return null == taxReformFlag
                || (1 != taxReformFlag.intValue()
                && 0 != taxReformFlag.intValue());
    }
}
