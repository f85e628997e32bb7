/*
 * Contract for the file side of recognition, from upload through hierarchy regeneration,
 * submission and result lookup to download. Most operations take one request object and return a
 * matching response type, several of them wrapped in MsRecResponse. The rest take plain ids (file,
 * org, user, batch, task) or a consumer DTO and return nothing or a simple value. Only uploadFileU
 * declares a checked IOException, so callers of the other methods have no checked exception to
 * handle. Submission is reachable through several entry points: request-based submit and
 * submitFile, doSubmit with a consumer DTO, and submitSingle with one file and org. Progress is
 * read back through submitProcess and findSubmitProcess.
 */
package com.calnelor.phoenix.recog.service;

import com.calnelor.phoenix.recog.api.model.MsRecResponse;
import com.calnelor.phoenix.recog.api.model.file.FileInfoDto;
import com.calnelor.phoenix.recog.api.model.file.MsCancelHookRequest;
import com.calnelor.phoenix.recog.api.model.file.MsFileDeleteRequest;
import com.calnelor.phoenix.recog.api.model.file.MsFileDeleteResponse;
import com.calnelor.phoenix.recog.api.model.file.MsFileSubmitRequest;
import com.calnelor.phoenix.recog.api.model.file.MsFileSubmitResponse;
import com.calnelor.phoenix.recog.api.model.file.MsFileUploadRequest;
import com.calnelor.phoenix.recog.api.model.file.MsFileUploadRequestU;
import com.calnelor.phoenix.recog.api.model.file.MsFileUploadResponse;
import com.calnelor.phoenix.recog.api.model.file.MsFindFileRequest;
import com.calnelor.phoenix.recog.api.model.file.MsFindPimInvoiceFileRequest;
import com.calnelor.phoenix.recog.api.model.file.MsFindStatRequest;
import com.calnelor.phoenix.recog.api.model.file.MsFindStatResponse;
import com.calnelor.phoenix.recog.api.model.file.MsFindSubmittedFilesRequest;
import com.calnelor.phoenix.recog.api.model.file.MsFindSubmittedFilesResponse;
import com.calnelor.phoenix.recog.api.model.file.MsFindUnSubmitFilesRequest;
import com.calnelor.phoenix.recog.api.model.file.MsFindUnSubmitFilesResponse;
import com.calnelor.phoenix.recog.api.model.file.MsGetDataPermissionRequest;
import com.calnelor.phoenix.recog.api.model.file.MsGetDataPermissionResponse;
import com.calnelor.phoenix.recog.api.model.file.MsReGenerateHierarchyRequest;
import com.calnelor.phoenix.recog.api.model.file.MsReGenerateHierarchyResponse;
import com.calnelor.phoenix.recog.api.model.file.MsRecogPimInvoiceFileInfo;
import com.calnelor.phoenix.recog.api.model.file.MsSubmitProcessRequest;
import com.calnelor.phoenix.recog.api.model.file.MsSubmitRequest;
import com.calnelor.phoenix.recog.api.model.file.SubmitProcessDto;
import com.calnelor.phoenix.recog.api.model.invoice.FileDownLoadDto;
import com.calnelor.phoenix.recog.api.model.invoice.MsDownLoadRequest;
import com.calnelor.phoenix.recog.api.model.invoice.MsDownLoadResponse;
import com.calnelor.phoenix.recog.bean.SubmitSelfConsumerDto;

import java.io.IOException;
import java.util.List;

/**
 * Each method states its own inputs; nothing here defines an order in which they must be called.
 */
public interface RecFileService {

    /**
     * 文件上传
     *
     * @param request 文件上传信息
     * @return 结果
     */
    MsFileUploadResponse uploadFile(MsFileUploadRequest request);

    /**
     * 相对路径上传
     */
    MsFileUploadResponse uploadFileU(MsFileUploadRequestU request) throws IOException;

    /**
     * 重新生成层次关系接口
     */
    MsReGenerateHierarchyResponse reGenerateHierarchy(MsReGenerateHierarchyRequest request);

    /**
     * 查询未提交的文件列表
     *
     * @param request 文件查询条件
     * @return 未提交文件列表
     */
    MsFindUnSubmitFilesResponse findUnSubmitFiles(MsFindUnSubmitFilesRequest request);

    /**
     * 查询已提交的文件列表
     */
    MsFindSubmittedFilesResponse findSubmittedFiles(MsFindSubmittedFilesRequest request);

    /**
     * 识别结果查询接口(msf)
     *
     * @param request 查询条件
     * @return 查询结果
     */
    MsRecResponse<List<FileInfoDto>> findRecogFile(MsFindFileRequest request);

    /**
     * 识别结果查询接口(msf)
     *
     * @param request 查询条件
     * @return 查询结果
     */
    MsRecResponse<MsRecogPimInvoiceFileInfo> findPimInvoiceFile(MsFindPimInvoiceFileRequest request);

    /**
     * 文件删除功能
     *
     * @param request 文件id
     * @return 结果
     */
    MsFileDeleteResponse deleteFile(MsFileDeleteRequest request);

    /**
     * 提交接口：文件、已有层次关系、提交需求均整理到SubmitDto中
     *
     * @param msSubmitRequest 整合了提交需求
     * @return 结果
     */
    MsRecResponse<Void> submit(MsSubmitRequest msSubmitRequest);

    /**
     * 文件提交
     * @param request MsFileSubmitRequest
     * @return MsFileSubmitResponse
     */
    MsFileSubmitResponse submitFile(MsFileSubmitRequest request);

    /**
     * 文件统计查询接口
     * @param request 传入用户id
     * @return 统计结果
     */
    MsFindStatResponse findStat(MsFindStatRequest request);

    /**
     * 文件提交进度轮询接口
     * @param request 传入用户id
     * @return 提交进度百分比
     */
    MsRecResponse<SubmitProcessDto> submitProcess(MsSubmitProcessRequest request);

    /**
     * Takes the consumer DTO instead of a request object and returns no result, so the outcome is
     * visible only through side effects or an exception.
     */
    void doSubmit(SubmitSelfConsumerDto consumerDto);

    /**
     * 文件提交接口步骤
     */
    void submitSingle(Long fileId, Long orgId);

    /**
     * 任务调度获取发票提交结果，在发票提交后轮询获取验证结果
     */
    void fetchSubmitResultJob();

    /**
     * Returns a primitive int for an org, so unlike submitProcess there is no wrapper carrying a
     * status or message.
     */
    int findSubmitProcess(Long orgId);

    /**
     * 下载接口
     * @param request 下载文件信息
     * @return 文件的byte
     */
    MsDownLoadResponse downLoadFile(MsDownLoadRequest request);

    /**
     * The images of these files, named as download names them.
     */
    List<FileDownLoadDto> findDownLoadFiles(List<Long> ids);

    /**
     * Takes and returns the same request and response types as findUnSubmitFiles, so callers can
     * switch between the two without changing types.
     */
    MsFindUnSubmitFilesResponse findUnSubmitFilesByRedis(MsFindUnSubmitFilesRequest msFindUnSubmitFilesRequest);

    /**
     * Returns a boxed Boolean, so a caller that unboxes it should check for null first.
     */
    Boolean setIdentifyCompletedFiles(Long taskId, Long userId, boolean rootFlag);

    /**
     * Keyed by batch and user and returns nothing.
     */
    void doFileOrderByBatchId(Long batchId, Long userId);

    /**
     * List form of findPimInvoiceFile; it takes the same request type but wraps a list of file
     * infos.
     */
    MsRecResponse<List<MsRecogPimInvoiceFileInfo>> findPimInvoiceFileList(MsFindPimInvoiceFileRequest msFindPimInvoiceFileRequest);

    /**
     * Permission lookup driven by its own request and response pair.
     */
    MsGetDataPermissionResponse getDataPermission(MsGetDataPermissionRequest msGetDataPermissionRequest);

    /**
     * 识别取消hook
     */
    MsRecResponse cancelHook(MsCancelHookRequest msCancelRequest);
}
