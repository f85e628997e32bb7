/*
 * Serves the recognition file endpoints by forwarding each call to the shared RecFileService and
 * returning its result directly. Two handlers do extra work before delegating. findUnSubmitFiles
 * converts the app-level request into the MsFindUnSubmitFilesRequest that the service expects.
 * uploadFileU reads the current user from UserInfoHolder and passes it along. submitProcess has no
 * input of its own and calls the service with null.
 */
package com.calnelor.phoenix.recog.app.controller;

import com.calnelor.phoenix.recog.api.model.MsRecResponse;
import com.calnelor.phoenix.recog.api.model.file.MsCancelHookRequest;
import com.calnelor.phoenix.recog.api.model.file.MsFindUnSubmitFilesRequest;
import com.calnelor.phoenix.recog.api.model.file.SubmitProcessDto;
import com.calnelor.phoenix.recog.app.api.RecFileApi;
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
import com.calnelor.phoenix.recog.app.api.model.invoice.DownLoadRequest;
import com.calnelor.phoenix.recog.app.api.model.invoice.DownLoadResponse;
import com.calnelor.phoenix.recog.app.api.model.invoice.ExportRequest;
import com.calnelor.phoenix.recog.app.api.model.invoice.ExportResponse;
import com.calnelor.phoenix.recog.app.service.RecFileService;
import com.calnelor.tenant.security.core.context.UserInfoHolder;

import io.swagger.annotations.ApiParam;

import java.io.IOException;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * 文件表Controller
 */
@RestController
public class RecFileController implements RecFileApi {

    /**
     * This one service instance is shared by every handler; the controller keeps no state of its
     * own.
     */
    @Autowired
    private RecFileService recFileService;

    /**
     * JSON upload: the file data arrives inside FileUploadDto, and the service's
     * MsRecResponse<Long> is returned as is.
     */
    @Override
    public MsRecResponse<Long> uploadFile(@RequestBody FileUploadDto request) {
        return recFileService.uploadFile(request);
    }

    /**
     * Multipart upload: the file part and its batchId, headFileId, tags and fileOrder arrive as
     * separate form fields. All are required by default, so a missing one fails binding before
     * this method runs. fileOrder is a primitive int and cannot be absent.
     */
    @Override
    public MsRecResponse<Long> uploadFileU(@ApiParam(value = "fileU") @RequestPart(value = "fileU") MultipartFile fileU,
                                           @RequestParam(value = "batchId") Long batchId,
                                           @RequestParam(value = "headFileId") Long headFileId,
                                           @RequestParam(value = "tags") String tags,
                                           @RequestParam(value = "fileOrder") int fileOrder) throws IOException {
        // The current user is read from UserInfoHolder on the request thread and passed to the
        // service as an explicit argument. Any IOException from the service propagates out of this
        // handler.
        return recFileService.uploadFileU(fileU, batchId, headFileId, tags, fileOrder, UserInfoHolder.get());
    }

    @Override
    public ReGenerateHierarchyResponse reGenerateHierarchy(@RequestBody ReGenerateHierarchyRequest request) {
        return recFileService.reGenerateHierarchy(request);
    }

    @Override
    public MsRecResponse cancelHook(@RequestBody MsCancelHookRequest request) {
        return recFileService.cancelHook(request);
    }

    @Override
    public FindUnSubmitFilesResponse findUnSubmitFiles(@RequestBody FindUnSubmitFilesRequest request) {
        // The service takes the Ms request type, so the app request is converted first.
        MsFindUnSubmitFilesRequest msRequest = new MsFindUnSubmitFilesRequest();
        // copyProperties copies each property whose name and type match, reading source getters
        // and writing target setters. Properties with no match keep the default values of the new
        // MsFindUnSubmitFilesRequest.
        BeanUtils.copyProperties(request, msRequest);
        return recFileService.findUnSubmitFiles(msRequest);
    }

    @Override
    public FindSubmittedFilesResponse findSubmittedFiles(@RequestBody FindSubmittedFilesRequest request) {
        return recFileService.findSubmittedFiles(request);
    }

    @Override
    public FileDeleteResponse deleteFile(@RequestBody FileDeleteRequest request) {
        return recFileService.deleteFile(request);
    }

    /**
     * Takes no body, so what gets submitted is decided by the service.
     */
    @Override
    public MsRecResponse<?> submit() {
        return recFileService.submit();
    }

    @Override
    @Deprecated
    public FileSubmitResponse submitFile(@RequestBody FileSubmitRequest request) {
        return recFileService.submitFile(request);
    }

    @Override
    public FindStatResponse findStat(@RequestBody FindStatRequest request) {
        return recFileService.findStat(request);
    }

    @Override
    public MsRecResponse<SubmitProcessDto> submitProcess() {
        // This endpoint accepts no input, so the service is called with null as its argument.
        return recFileService.submitProcess(null);
    }

    @Override
    public DownLoadResponse downLoadFile(@RequestBody DownLoadRequest request) {
        // A single DownLoadRequest is forwarded to downLoadFiles, whose DownLoadResponse is
        // returned unchanged.
        return recFileService.downLoadFiles(request);
    }

    @Override
    public FindUnSubmitFilesResponse listRecognizedFiles(@RequestBody FindUnSubmitFilesRequest request) {
        // Unlike findUnSubmitFiles, the request is not converted: it goes straight to
        // findUnSubmitFilesByRedis, and both endpoints return the same FindUnSubmitFilesResponse
        // type.
        return recFileService.findUnSubmitFilesByRedis(request);
    }

    @Override
    public GetDataPermissionResponse getDataPermission(@RequestBody GetDataPermissionRequest request) {
        return recFileService.getDataPermission(request);
    }

    @Override
    public MsRecResponse checkSection(@RequestBody CheckSectionRequest request) {
        // The raw MsRecResponse from the service is returned without inspecting its outcome.
        return recFileService.checkSection(request);
    }

    @Override
    public ExportResponse exportFile(@RequestBody ExportRequest request) {
        // The export's result comes back as an ExportResponse; this handler only relays it.
        return recFileService.exportFile(request);
    }
}
