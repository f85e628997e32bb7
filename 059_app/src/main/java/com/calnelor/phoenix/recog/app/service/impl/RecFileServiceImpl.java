/*
 * Most methods turn a front-end request into the recognition backend's request type, fill it with
 * caller context through ContextUtils2, call RecFileClient, and copy or map the reply back. Client
 * failures are not rethrown: each client call sits in a try block, and any exception becomes a
 * response with code -1 and a fixed message. uploadFileU first stores the multipart file through
 * OSSUtils and sends the backend only the resulting URL and metadata. reGenerateHierarchy,
 * checkSection and exportFile check their input locally and can return a failure without calling
 * the client; checkSection never calls it at all.
 */
package com.calnelor.phoenix.recog.app.service.impl;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.calnelor.phoenix.recog.api.common.Response;
import com.calnelor.phoenix.recog.api.model.MsRecResponse;
import com.calnelor.phoenix.recog.api.model.file.HierarchyAdjDto;
import com.calnelor.phoenix.recog.api.model.file.HierarchyAdjInfo;
import com.calnelor.phoenix.recog.api.model.file.MsCancelHookRequest;
import com.calnelor.phoenix.recog.api.model.file.MsExportRequest;
import com.calnelor.phoenix.recog.api.model.file.MsExportResponse;
import com.calnelor.phoenix.recog.api.model.file.MsFileDeleteRequest;
import com.calnelor.phoenix.recog.api.model.file.MsFileDeleteResponse;
import com.calnelor.phoenix.recog.api.model.file.MsFileUploadRequest;
import com.calnelor.phoenix.recog.api.model.file.MsFileUploadRequestU;
import com.calnelor.phoenix.recog.api.model.file.MsFindStatRequest;
import com.calnelor.phoenix.recog.api.model.file.MsFindStatResponse;
import com.calnelor.phoenix.recog.api.model.file.MsFindSubmittedFilesRequest;
import com.calnelor.phoenix.recog.api.model.file.MsFindSubmittedFilesResponse;
import com.calnelor.phoenix.recog.api.model.file.MsFindUnSubmitFilesRequest;
import com.calnelor.phoenix.recog.api.model.file.MsFindUnSubmitFilesResponse;
import com.calnelor.phoenix.recog.api.model.file.MsGetDataPermissionRequest;
import com.calnelor.phoenix.recog.api.model.file.MsGetDataPermissionResponse;
import com.calnelor.phoenix.recog.api.model.file.MsReGenerateHierarchyRequest;
import com.calnelor.phoenix.recog.api.model.file.MsSubmitProcessRequest;
import com.calnelor.phoenix.recog.api.model.file.MsSubmitRequest;
import com.calnelor.phoenix.recog.api.model.file.SubmitProcessDto;
import com.calnelor.phoenix.recog.api.model.invoice.FileDownLoadDto;
import com.calnelor.phoenix.recog.api.model.invoice.MsDownLoadRequest;
import com.calnelor.phoenix.recog.api.model.invoice.MsDownLoadResponse;
import com.calnelor.phoenix.recog.app.api.model.file.CheckSectionRequest;
import com.calnelor.phoenix.recog.app.api.model.file.FileDeleteRequest;
import com.calnelor.phoenix.recog.app.api.model.file.FileDeleteResponse;
import com.calnelor.phoenix.recog.app.api.model.file.FileSubmitRequest;
import com.calnelor.phoenix.recog.app.api.model.file.FileSubmitResponse;
import com.calnelor.phoenix.recog.app.api.model.file.FileUploadDto;
import com.calnelor.phoenix.recog.app.api.model.file.FindStatRequest;
import com.calnelor.phoenix.recog.app.api.model.file.FindStatResponse;
import com.calnelor.phoenix.recog.app.api.model.file.FindSubmittedFilesRequest;
import com.calnelor.phoenix.recog.app.api.model.file.FindSubmittedFilesResponse;
import com.calnelor.phoenix.recog.app.api.model.file.FindUnSubmitFilesRequest;
import com.calnelor.phoenix.recog.app.api.model.file.FindUnSubmitFilesResponse;
import com.calnelor.phoenix.recog.app.api.model.file.GetDataPermissionRequest;
import com.calnelor.phoenix.recog.app.api.model.file.GetDataPermissionResponse;
import com.calnelor.phoenix.recog.app.api.model.file.ReGenerateHierarchyRequest;
import com.calnelor.phoenix.recog.app.api.model.file.ReGenerateHierarchyResponse;
import com.calnelor.phoenix.recog.app.api.model.file.SubmitProcessRequest;
import com.calnelor.phoenix.recog.app.api.model.invoice.DownLoadRequest;
import com.calnelor.phoenix.recog.app.api.model.invoice.DownLoadResponse;
import com.calnelor.phoenix.recog.app.api.model.invoice.ExportRequest;
import com.calnelor.phoenix.recog.app.api.model.invoice.ExportResponse;
import com.calnelor.phoenix.recog.app.client.RecFileClient;
import com.calnelor.phoenix.recog.app.service.RecFileService;
import com.calnelor.phoenix.recog.app.utils.ContextUtils2;
import com.calnelor.phoenix.recog.app.utils.OSSUtils;
import com.calnelor.phoenix.recog.app.utils.RecFileUtils;
import com.calnelor.purchaser.common.utils.UUIDUtils;
import com.calnelor.purconfig.client.model.Org;
import com.calnelor.tenant.security.core.domain.IAuthorizedUser;

import java.io.IOException;
import java.util.List;
import java.util.stream.Collectors;

import net.sf.json.JSONArray;

import org.apache.commons.io.FilenameUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.web.multipart.MultipartFile;

/**
 * @description: 常规识别文件相关实现类
 */
@Service
public class RecFileServiceImpl implements RecFileService {
    private static final Logger log = LoggerFactory.getLogger(RecFileServiceImpl.class);

    /**
     * Remote client that every backend call in this class goes through; none of the results are
     * cached here.
     */
    @Autowired
    private RecFileClient recFileClient;

    /**
     * Supplies caller context (setUserContextInfo, initOrgCodes, doRequst, user and group ids, org
     * lists); each method applies some of these steps to its request before the client call.
     */
    @Autowired
    private ContextUtils2 contextUtils;

    /**
     * Used only by uploadFileU to store the uploaded bytes and turn the storage key into a URL.
     */
    @Autowired
    OSSUtils ossUtils;

    /**
     * Upper bound on how many ids exportFile accepts in one call; it defaults to 500 when the
     * property is absent.
     */
    @Value("${maxFileSelectedCount:500}")
    private Integer maxFileSelectedCount;

    /**
     * 文件上传
     *
     * @param uploadDto
     * @return
     */
    @Override
    public MsRecResponse<Long> uploadFile(FileUploadDto uploadDto){
        log.info("uploadFile新批次上传文件");
        MsFileUploadRequest msRequest = new MsFileUploadRequest();
        // copyProperties only copies properties whose names match and whose types are assignable,
        // so tags and fileUrl are set again explicitly below rather than relying on this copy.
        BeanUtils.copyProperties(uploadDto, msRequest);  //拷贝uploadDto的属性到msRequest中
        contextUtils.setUserContextInfo(msRequest);
        msRequest.setTags(uploadDto.getTags());  //设置Tag属性
        msRequest.setFileUrl(uploadDto.getFileUrl());  //设置FileUrl属性
        // The file type is derived from the URL by RecFileUtils, not taken from the DTO, so it
        // follows whatever the URL's name says.
        msRequest.setFileType(RecFileUtils.getFileType(uploadDto.getFileUrl()));  //根据FileUrl设置FileType属性
        // Created before the try so the catch block has an object to put the -1 code on; on
        // success it is replaced by the client's response.
        MsRecResponse<Long> response = new MsRecResponse();
        try {
            log.info("uploadFile新批次上传文件开始");
            response = recFileClient.uploadFile(msRequest);
            log.info("uploadFile新批次上传文件结束");
        } catch (Exception e) {
            log.error("uploadFile新批次上传文件异常，入参：{}", msRequest, e);
            response.setCode(-1);
            response.setMessage("新批次上传文件异常");
        }

        return response;
    }

    /**
     * 文件上传
     *
     * @param fileU multipart文件上传对象
     * @param batchId 批次ID
     * @param headFileId  头文件ID
     * @param tagsU 标签
     * @param fileOrder 文件顺序
     * @return
     */
    @Override
    public MsRecResponse<Long> uploadFileU(MultipartFile fileU, Long batchId, Long headFileId, String tagsU,
                                           int fileOrder, IAuthorizedUser user) throws IOException {
        log.info("uploadFile新批次上传文件");

        MsFileUploadRequestU msFileUploadRequestU = new MsFileUploadRequestU();//保存上传文件信息的请求对象

        JSONArray jsonArray = null;

        // The tags string is parsed by fastjson, turned back into text, then parsed again by
        // net.sf.json; the resulting JSONArray (a raw List) is used as List<List<String>> with no
        // check that its elements really are string lists. This parsing runs outside the try, so a
        // malformed tagsU throws to the caller instead of becoming code -1.
        Object aList = JSON.parse(tagsU);
        jsonArray = JSONArray.fromObject(aList.toString());
        List<List<String>> tags = jsonArray;
        Long userId = user.getId();
        // The tenant id from the authenticated user is what is sent as groupId; this method uses
        // the passed user rather than contextUtils.
        Long groupId = user.getTenantId();

        String fileName = fileU.getOriginalFilename();
        // The stored object gets a fresh short UUID name plus the original extension, e.g.
        // "scan.PDF" becomes "<uuid>.PDF"; with no extension getExtension returns "" and the name
        // ends with a bare '.'. The original name is still passed as the third argument.
        String newFilename = UUIDUtils.shortUUID();
        String fileSuffix = FilenameUtils.getExtension(fileName);  //获取uploadFileU的后缀名
        // Storage happens before the try block, so an IOException from reading the stream or a
        // storage failure propagates out of this method, as its throws clause allows.
        String key = ossUtils.putTempObjectByInputStream(newFilename+'.'+fileSuffix, fileU.getInputStream(), fileName);
        // Only the URL made from the storage key is sent to the backend; the file bytes themselves
        // never go through recFileClient.
        String imageUrl = ossUtils.putUrl(key);
        msFileUploadRequestU.setImageUrl(imageUrl);
        msFileUploadRequestU.setFileSuffix(fileSuffix);
        msFileUploadRequestU.setBatchId(batchId);
        msFileUploadRequestU.setHeadFileId(headFileId);
        msFileUploadRequestU.setTags(tags);
        msFileUploadRequestU.setGroupId(groupId);
        msFileUploadRequestU.setFileOrder(fileOrder);
        msFileUploadRequestU.setUserId(userId);

        MsRecResponse<Long> response = new MsRecResponse();
        try {
            log.info("uploadFile新批次上传文件开始");

            response = recFileClient.uploadFileU(msFileUploadRequestU);
            log.info("uploadFile新批次上传文件结束");
        } catch (Exception e) {
            log.error("uploadFile新批次上传文件异常", e);
            response.setCode(-1);
            response.setMessage("新批次上传文件异常");
        }

        return response;
    }

    /**
     * 调整层级关系
     *
     * @param request
     * @return
     */
    @Override
    public ReGenerateHierarchyResponse reGenerateHierarchy(ReGenerateHierarchyRequest request) {
        ReGenerateHierarchyResponse response = new ReGenerateHierarchyResponse();
        HierarchyAdjInfo adjInfo = request.getAdjInfo();
        // A hierarchy change needs a head file id and at least one file to add;
        // CollectionUtils.isEmpty is true for both null and empty lists, so either case returns -1
        // without calling the backend.
        if(adjInfo == null || null == adjInfo.getHeadFileId() || CollectionUtils.isEmpty(adjInfo.getAddFileIds())) {  //检查是否封装了值
            response.setMessage("层级参数为空");
            response.setCode(-1);
            return response;
        }
        MsReGenerateHierarchyRequest msRequest = new MsReGenerateHierarchyRequest();
        HierarchyAdjDto hierarchyDto = new HierarchyAdjDto();
        // The DTO carries a list of adjustments, so the single adjInfo from the request is wrapped
        // in a one-element list.
        hierarchyDto.setAdjInfos(Lists.newArrayList(adjInfo));
        msRequest.setHierarchyAdjDto(hierarchyDto);

        contextUtils.setUserContextInfo(msRequest);
        MsRecResponse msResponse = null;
        try {
            msResponse = recFileClient.reGenerateHierarchy(msRequest);  //作用：调整层级关系
            // If the client returns null, Spring's copyProperties throws on the null source, and
            // the catch turns that into the -1 failure as well.
            BeanUtils.copyProperties(msResponse, response);
        } catch (Exception e) {
            log.error("调整层级关系异常", e);
            response.setCode(-1);
            response.setMessage("调整层级关系异常");
        }
        return response;
    }

    /**
     * 查询待提交文件
     *
     * @param msRequest
     * @return
     */
    @Override
    public FindUnSubmitFilesResponse findUnSubmitFiles(MsFindUnSubmitFilesRequest msRequest) {
        FindUnSubmitFilesResponse response = new FindUnSubmitFilesResponse();
        contextUtils.setUserContextInfo(msRequest);
        // Logged after setUserContextInfo, so it shows the group id that step put on the request.
        log.info(msRequest.getGroupId() + "");
        // Context steps run in this order here: setUserContextInfo, doRequst, then initOrgCodes;
        // the caller's request object itself is changed, since no copy is made.
        contextUtils.doRequst(msRequest);
        contextUtils.initOrgCodes(msRequest);
        try {
            MsFindUnSubmitFilesResponse msResponse = recFileClient.findUnSubmitFiles(msRequest);
            // Mapping from the backend reply is delegated to the response's own msResponse method
            // and its result is returned directly; the -1 fallback below applies only if the
            // client call or that mapping throws.
            return response.msResponse(msResponse, response);
        } catch (Exception e) {
            log.error("查询待提交文件异常", e);
            response.setCode(-1);
            response.setMessage("查询待提交文件异常");
        }
        return response;
    }

    /**
     * 查询已提交文件
     *
     * @param request
     * @return
     */
    @Override
    public FindSubmittedFilesResponse findSubmittedFiles(FindSubmittedFilesRequest request) {
        FindSubmittedFilesResponse response = new FindSubmittedFilesResponse();

        MsFindSubmittedFilesRequest msRequest = new MsFindSubmittedFilesRequest();
        BeanUtils.copyProperties(request, msRequest);
        // The two QueryExtend types differ, so copyProperties does not carry the nested object
        // over; the three biz tags are copied by hand, and an empty QueryExtend is still sent when
        // the request has none.
        MsFindSubmittedFilesRequest.QueryExtend queryExtend = new MsFindSubmittedFilesRequest.QueryExtend();
        if(request.getQueryExtend() != null) {
            queryExtend.setBizTag1(request.getQueryExtend().getBizTag1());
            queryExtend.setBizTag2(request.getQueryExtend().getBizTag2());
            queryExtend.setBizTag3(request.getQueryExtend().getBizTag3());
        }
        msRequest.setQueryExtend(queryExtend);
        contextUtils.setUserContextInfo(msRequest);
        contextUtils.initOrgCodes(msRequest);
        try {
            MsFindSubmittedFilesResponse msResponse = recFileClient.findSubmittedFiles(msRequest);
            return response.msResponse(msResponse, response);
        } catch (Exception e) {
            log.error("查询已提交文件异常", e);
            response.setCode(-1);
            response.setMessage("查询已提交文件异常");
        }
        return response;
    }

    /**
     * 文件删除
     *
     * @param request
     * @return
     */
    @Override
    public FileDeleteResponse deleteFile(FileDeleteRequest request) {
        FileDeleteResponse response = new FileDeleteResponse();
        List<Long> fileIds = request.getIds();
        MsFileDeleteRequest msRequest = new MsFileDeleteRequest();
        // The ids list is passed through as given; no check for null, empty or duplicate ids is
        // made before the backend call.
        contextUtils.setUserContextInfo(msRequest);
        msRequest.setIds(fileIds);
        try {
            MsFileDeleteResponse msResponse = recFileClient.deleteFile(msRequest);
            BeanUtils.copyProperties(msResponse, response);

        } catch (Exception e) {
            log.error("删除文件异常", e);
            response.setCode(-1);
            response.setMessage("删除文件异常");
        }
        return response;
    }

    @Override
    public MsRecResponse<?> submit() {
        // Start time for the duration log; it is only logged on success.
        long start = System.currentTimeMillis();
        log.info("开始提交");
        // The request carries no batch or file ids, only the context filled in by the three steps
        // below.
        MsSubmitRequest msRequest = new MsSubmitRequest();
        MsRecResponse<?> response = new MsRecResponse();
        contextUtils.setUserContextInfo(msRequest);
        contextUtils.initOrgCodes(msRequest);
        contextUtils.doRequst(msRequest);
        try {
            response = recFileClient.submit(msRequest);
            long end = System.currentTimeMillis();
            log.info("开始完成");
            // Integer division truncates to whole seconds, e.g. 2,500 ms is logged as 2.
            log.info("提交耗时：" + (end - start)/1000 + " 秒");
            return response;
        } catch (Exception e) {
            log.error("提交文件异常", e);
            response.setCode(-1);
            response.setMessage("提交文件异常");

        }
        return response;
    }

    /**
     * 文件提交
     *
     * @param request
     * @return
     */
    @Override
    public FileSubmitResponse submitFile(FileSubmitRequest request) {
        FileSubmitResponse response = new FileSubmitResponse();
        MsSubmitRequest msRequest = new MsSubmitRequest();
        // Unlike submit, the chosen batches and files are sent; both go to the same client submit
        // call, followed by the same three context steps in the same order.
        msRequest.setBatchIds(request.getBatchIds());
        msRequest.setFileIds(request.getFileIds());
        contextUtils.setUserContextInfo(msRequest);
        contextUtils.initOrgCodes(msRequest);
        contextUtils.doRequst(msRequest);
        try {
            MsRecResponse<?> msResponse = recFileClient.submit(msRequest);
            // The backend response's generic payload is not returned; only properties
            // FileSubmitResponse shares with it (matched by name and type) are copied.
            BeanUtils.copyProperties(msResponse, response);

        } catch (Exception e) {
            log.error("提交文件异常", e);
            response.setCode(-1);
            response.setMessage("提交文件异常");

        }
        return response;
    }

    /**
     * 查找统计信息
     *
     * @param request
     * @return
     */
    @Override
    public FindStatResponse findStat(FindStatRequest request) {
        FindStatResponse response = new FindStatResponse();

        Long batchId = request.getBatchId();
        Long billSeq = request.getBillSeq();
        String submittedFlag = request.getSubmittedFlag();
        // Only batchId, billSeq and submittedFlag are forwarded; any other field on
        // FindStatRequest is dropped.
        MsFindStatRequest msRequest = new MsFindStatRequest();
        msRequest.setBatchId(batchId);
        msRequest.setBillSeq(billSeq);
        msRequest.setSubmittedFlag(submittedFlag);
        contextUtils.setUserContextInfo(msRequest);
        try {
            MsFindStatResponse msResponse = recFileClient.findStat(msRequest);
            return response.msResponse(msResponse, response);
        } catch (Exception e) {
            log.error("查找统计信息异常", e);
            response.setCode(-1);
            response.setMessage("查找统计信息异常");

        }
        return response;
    }

    /**
     * 提交进度查询
     *
     * @param request
     * @return
     */
    @Override
    public MsRecResponse<SubmitProcessDto> submitProcess(SubmitProcessRequest request) {
        MsRecResponse<SubmitProcessDto> response = new MsRecResponse();
        // The incoming request is never read; the backend request carries only the caller context
        // set on the next line.
        MsSubmitProcessRequest msRequest = new MsSubmitProcessRequest();
        contextUtils.setUserContextInfo(msRequest);
        try {
            response = recFileClient.submitProcess(msRequest);
            return response;
        } catch (Exception e) {
            log.error("查询提交进度异常", e);
            response.setCode(-1);
            response.setMessage("查询提交进度异常");

        }

        return response;
    }

    @Override
    public DownLoadResponse downLoadFiles(DownLoadRequest request) {
        DownLoadResponse response = new DownLoadResponse();
        List<FileDownLoadDto> files = request.getFiles();
        MsDownLoadRequest msRequest = new MsDownLoadRequest();
        msRequest.setFiles(files);
        // User and group ids come from ContextUtils2 helpers instead of setUserContextInfo, so no
        // other context fields are set on this request.
        msRequest.setUserId(contextUtils.userIdNullas0());
        msRequest.setGroupId(contextUtils.groupIdNullAs0());
        try {
            MsDownLoadResponse msResponse = recFileClient.downLoadFiles(msRequest);
            BeanUtils.copyProperties(msResponse, response);

        } catch (Exception e) {
            log.error("下载文件异常", e);
            response.setCode(-1);
            response.setMessage("下载文件异常");

        }

        return response;
    }

    @Override
    public FindUnSubmitFilesResponse findUnSubmitFilesByRedis(FindUnSubmitFilesRequest request) {
        FindUnSubmitFilesResponse response = new FindUnSubmitFilesResponse();
        MsFindUnSubmitFilesRequest msRequest = new MsFindUnSubmitFilesRequest();
        // Same mapping as findUnSubmitFiles but from the front-end request type, with only
        // setUserContextInfo and initOrgCodes applied, and a call to the client's ByRedis variant.
        BeanUtils.copyProperties(request, msRequest);
        contextUtils.setUserContextInfo(msRequest);
        contextUtils.initOrgCodes(msRequest);
        try {
            MsFindUnSubmitFilesResponse msResponse = recFileClient.findUnSubmitFilesByRedis(msRequest);
            return response.msResponse(msResponse, response);
        } catch (Exception e) {
            log.error("查询待提交文件异常", e);
            response.setCode(-1);
            response.setMessage("查询待提交文件异常");
        }

        return response;
    }

    @Override
    public GetDataPermissionResponse getDataPermission(GetDataPermissionRequest request) {
        GetDataPermissionResponse response = new GetDataPermissionResponse();
        MsGetDataPermissionRequest msRequest = new MsGetDataPermissionRequest();
        BeanUtils.copyProperties(request, msRequest);
        contextUtils.setUserContextInfo(msRequest);
        // This request gets user context and doRequst but not initOrgCodes.
        contextUtils.doRequst(msRequest);
        try {
            MsGetDataPermissionResponse msResponse = recFileClient.getDataPermission(msRequest);
            return response.msResponse(msResponse, response);
        } catch (Exception e) {
            log.error("获取数据权限", e);
            response.setCode(-1);
            response.setMessage("获取数据权限异常");
        }

        return response;
    }

    @Override
    public MsRecResponse cancelHook(MsCancelHookRequest request) {
        MsRecResponse response = new MsRecResponse();
        List<Long> batchIds = request.getIds();
        // A new request carrying only the ids is built instead of forwarding the incoming one, so
        // any other fields on the incoming request are ignored and context is filled fresh.
        MsCancelHookRequest msRequest = new MsCancelHookRequest();
        msRequest.setIds(batchIds);
        contextUtils.setUserContextInfo(msRequest);
        try {
            MsRecResponse msResponse = recFileClient.cancelHook(msRequest);
            BeanUtils.copyProperties(msResponse, response);

        } catch (Exception e) {
            log.error("取消挂接异常", e);
            response.setCode(-1);
            response.setMessage("取消挂接异常");

        }

        return response;
    }

    @Override
    public MsRecResponse checkSection(CheckSectionRequest request) {
        // Loads the orgs for the current group and user and keeps only their codes; any exception
        // here is not caught and reaches the caller.
        List<Org> orgList = contextUtils.getOrgIdList(contextUtils.getGroupId(),contextUtils.getUserId());
        List<String> orgCodeList = orgList.stream().map(Org::getOrgCode).collect(Collectors.toList());
        List<String> sections = request.getSections();
        MsRecResponse response = new MsRecResponse();
        // Every requested section must be one of the user's org codes; the first one that is not
        // stops the loop with FAIL naming it. With orgs [A, B] and sections [A, C], A passes and
        // the reply is FAIL for C. When all match, the response is returned with its code
        // untouched.
        if(!CollectionUtils.isEmpty(sections)){
            for(String section:sections){
                if(!orgCodeList.contains(section)){
                    response.setCode(Response.FAIL);
                    response.setMessage("部门:"+section+" 不在用户所属部门内");
                    return  response;
                }

            }
            return response;
        }else{
            // A null or empty section list fails outright rather than passing vacuously.
            response.setCode(Response.FAIL);
            response.setMessage("参数为空");
            return  response;
        }
    }

    /**
     * 影像文件下载
     *
     * @param request
     * @return
     */
    @Override
    public ExportResponse exportFile(ExportRequest request) {
        ExportResponse response = new ExportResponse();
        List<Long> ids = request.getIds();
        
        // The check is strictly greater than, so with the default cap of 500 a request of 500 ids
        // goes through and 501 is rejected without a backend call.
        if(ids.size()>maxFileSelectedCount){
        	log.error("影像勾选数量超过最大勾选数量："+maxFileSelectedCount);
	        response.setCode(-1);
	        response.setMessage("影像勾选数量超过最大勾选数量："+maxFileSelectedCount);
	        return response; 
        }else{
	        MsExportRequest msRequest = new MsExportRequest();
	        msRequest.setIds(ids);
	        // As in downLoadFiles, only the ids and the user and group ids from ContextUtils2 are
	        // sent.
	        msRequest.setUserId(contextUtils.userIdNullas0());
	        msRequest.setGroupId(contextUtils.groupIdNullAs0());
	        try {
	            MsExportResponse msResponse = recFileClient.exportFile(msRequest);
	            // Properties of the backend reply are copied by matching name and type; a null
	            // reply makes copyProperties throw, which the catch turns into the -1 download
	            // failure.
	            BeanUtils.copyProperties(msResponse, response);
	        } catch (Exception e) {
	            log.error("下载文件异常", e);
	            response.setCode(-1);
	            response.setMessage("下载文件异常");
	
	        }
	
	        return response;
        }
    }
}
