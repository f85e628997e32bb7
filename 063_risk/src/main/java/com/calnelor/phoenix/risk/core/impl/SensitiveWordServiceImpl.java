/*
 * Forwards sensitive-word maintenance within a collection (add, delete, import, update, paged
 * keyword search, export) to SensitiveWordClient. Each operation except export first reads the
 * session user and returns a locally built Fail response with a message when none is present.
 * Otherwise it copies the session identity into an MsUserInfo, or passes the UserInfo itself, and
 * attaches it to a client request. The client's response is returned unchanged.
 */
package com.calnelor.phoenix.risk.core.impl;

import com.calnelor.phoenix.risk.client.SensitiveWordClient;
import com.calnelor.phoenix.risk.client.model.MsBlackListResponse;
import com.calnelor.phoenix.risk.client.model.MsExportBlackRequest;
import com.calnelor.phoenix.risk.client.model.MsImportWordsDatarequest;
import com.calnelor.phoenix.risk.client.model.MsRecordListSearchRequest;
import com.calnelor.phoenix.risk.client.model.MsRecordsListSearchResponse;
import com.calnelor.phoenix.risk.client.model.MsSenWordsListResponse;
import com.calnelor.phoenix.risk.client.model.MsSenWordsListResult;
import com.calnelor.phoenix.risk.client.model.MsSensitiveListInfoRequest;
import com.calnelor.phoenix.risk.client.model.MsUpdateSenWordsListInfo;
import com.calnelor.phoenix.risk.client.model.MsUserInfo;
import com.calnelor.phoenix.risk.client.model.UploadFileRequest;
import com.calnelor.phoenix.risk.core.SensitiveWordService;
import com.calnelor.phoenix.risk.dto.DeleteSensitiveRequest;
import com.calnelor.phoenix.risk.dto.SensitiveListRequest;
import com.calnelor.phoenix.risk.dto.UpdateSenWordsListInfoRequest;
import com.calnelor.phoenix.risk.dto.UploadFileRequestDto;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import com.calnelor.xplatframework.utils.JsonUtils;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class SensitiveWordServiceImpl implements SensitiveWordService {


    private static final Logger logger = LoggerFactory.getLogger(SensitiveWordServiceImpl.class);

    @Autowired
    UserInfoHolder<UserInfo> userInfoHolder;

    @Autowired
    SensitiveWordClient sensitiveWordClient;

    @Override
    public MsSenWordsListResponse addSenWordsListInfo(Long musterId, SensitiveListRequest request) {
        MsSenWordsListResponse response = new MsSenWordsListResponse();
        MsSensitiveListInfoRequest serverRequest = new MsSensitiveListInfoRequest();
        serverRequest.setAddParam(request.getAddParam());
        UserInfo userInfo = userInfoHolder.get();
        if(null == userInfo ){
            return response.code(Response.Fail).message("用户信息不存在");
        }
        MsUserInfo msUserInfo = new MsUserInfo();
        msUserInfo.setUserId(userInfo.getUserId());
        msUserInfo.setUserGroupId(userInfo.getGroupId());
        msUserInfo.setUserOrgId(userInfo.getOrgId());
        msUserInfo.setUserName(userInfo.getUserName());
        serverRequest.setUserInfo(msUserInfo);
        serverRequest.setMusterId(musterId);
        serverRequest.setTenantId(userInfo.getGroupId());

        return sensitiveWordClient.addSenWordsListInfo(serverRequest);
    }


    @Override
    public MsSenWordsListResponse deleteSenWordsListInfo(DeleteSensitiveRequest request){
        MsSenWordsListResponse response = new MsSenWordsListResponse();
        UserInfo userInfo = userInfoHolder.get();
        if(null == userInfo ){
            return response.code(Response.Fail).message("用户信息不存在");
        }
        // A null or empty id list returns Fail without a remote call. Otherwise the ids alone are
        // sent, with no user or tenant attached.
        List<Long> sensitiveIds = request.getSensitiveIds();
        if (CollectionUtils.isEmpty(sensitiveIds)){
            return response.code(Response.Fail).message("删除的敏感词不存在！");
        }

        return sensitiveWordClient.deleteSenWordsListInfo(sensitiveIds);
    }


    @Override
    public MsSenWordsListResponse importSenWordsListData(UploadFileRequestDto request) {
        // The whole upload DTO is logged as JSON before the user check, so every attempt is logged
        // even when it is then rejected.
        logger.info("敏感词上传 {}", JsonUtils.writeObjectToFastJson(request));
        MsSenWordsListResponse response = new MsSenWordsListResponse();
        MsImportWordsDatarequest serviceRequest = new MsImportWordsDatarequest();
        UploadFileRequest uploadFileRequest = new UploadFileRequest();
        // Spring BeanUtils copies the properties whose names and types match between the DTO and
        // the client model; properties with no counterpart stay unset.
        BeanUtils.copyProperties(request, uploadFileRequest);

        UserInfo userInfo = userInfoHolder.get();
        if(null == userInfo ){
            return response.code(Response.Fail).message("用户信息不存在");
        }
        serviceRequest.setRequest(uploadFileRequest);
        // Here the full session UserInfo is sent rather than the reduced MsUserInfo the other
        // methods build.
        serviceRequest.setUserInfo(userInfo);
        return sensitiveWordClient.importSenWordsListData(serviceRequest);
    }


    @Override
    public MsSenWordsListResponse updateSenWordsListInfo(UpdateSenWordsListInfoRequest request, Long id, Long musterId) {
        MsUpdateSenWordsListInfo serviceRequest = new MsUpdateSenWordsListInfo();
        MsSenWordsListResponse response = new MsSenWordsListResponse();

        UserInfo userInfo = userInfoHolder.get();
        if(null == userInfo ){
            return response.code(Response.Fail).message("用户信息不存在");
        }
        MsUserInfo msUserInfo = new MsUserInfo();
        msUserInfo.setUserId(userInfo.getUserId());
        msUserInfo.setUserGroupId(userInfo.getGroupId());
        msUserInfo.setUserOrgId(userInfo.getOrgId());
        msUserInfo.setUserName(userInfo.getUserName());

        serviceRequest.setUserInfo(msUserInfo);
        serviceRequest.setKeyWord(request.getKeyWord());
        serviceRequest.setLevel(request.getLevel());
        serviceRequest.setId(id);
        serviceRequest.setMusterId(musterId);
        serviceRequest.setStatus(request.getStatus());
        return sensitiveWordClient.updateSenWordsListInfo(serviceRequest);
    }


    @Override
    public MsRecordsListSearchResponse<MsSenWordsListResult> getSenWordsListByKeyWord(Long musterId, Integer pageNo, Integer pageSize, String keyword){
        MsRecordsListSearchResponse response = new MsRecordsListSearchResponse();
        UserInfo userInfo = userInfoHolder.get();
        if(null == userInfo ){
            return response.code(Response.Fail).message("用户信息不存在");
        }
        MsRecordListSearchRequest request = new MsRecordListSearchRequest();
        request.setCollectId(musterId);
        request.setKeyWord(keyword);
        request.setPageNo(pageNo);
        request.setPageSize(pageSize);

        return sensitiveWordClient.getSenWordsListByKeyWord(request);
    }

    @Override
    public MsBlackListResponse exportSensitivelist(MsExportBlackRequest request) {
        MsUserInfo userInfo=new MsUserInfo();
        userInfo.setUserGroupId(userInfoHolder.get().getGroupId());
        userInfo.setUserOrgId(userInfoHolder.get().getOrgId());
        userInfo.setUserId(userInfoHolder.get().getUserId());
        userInfo.setUserName(userInfoHolder.get().getUserName());
        request.setUserInfo(userInfo);
        return sensitiveWordClient.exportSensitivelist(request);
    }

}
