/*
 * Serves the file endpoints of RecFileApi: upload, submission, lookups, statistics, data
 * permissions, hook cancellation, hierarchy regeneration and image download or export. Most
 * methods pass their request body straight to RecFileService and return its reply. downLoadFiles
 * differs: it checks the size of the file list itself and then hands the download to the
 * asyncExecutor, so the caller gets an answer before any file is fetched. exportFile turns ids
 * into files through the service and then calls downLoadFiles, so both endpoints share the same
 * limits and background path.
 */
package com.calnelor.phoenix.recog.controller;

import com.calnelor.phoenix.recog.api.RecFileApi;
import com.calnelor.phoenix.recog.api.model.MsRecResponse;
import com.calnelor.phoenix.recog.api.model.file.FileInfoDto;
import com.calnelor.phoenix.recog.api.model.file.MsCancelHookRequest;
import com.calnelor.phoenix.recog.api.model.file.MsExportRequest;
import com.calnelor.phoenix.recog.api.model.file.MsExportResponse;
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
import com.calnelor.phoenix.recog.api.model.invoice.MsDownLoadRequest;
import com.calnelor.phoenix.recog.api.model.invoice.MsDownLoadResponse;
import com.calnelor.phoenix.recog.service.RecFileService;
import com.calnelor.xplatframework.controller.BaseController;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Executor;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class RecFileController extends BaseController implements RecFileApi {
    @Autowired
    private RecFileService recFileService;

    /**
     * This is the pool that runs downloads off the request thread; the qualifier selects the bean
     * named asyncExecutor.
     */
    @Autowired
    @Qualifier("asyncExecutor")
    private Executor executor;

    @Override
    public MsFileUploadResponse uploadFile(@RequestBody MsFileUploadRequest request) {
        return recFileService.uploadFile(request);
    }

    @Override
    public MsFileUploadResponse uploadFileU(@RequestBody MsFileUploadRequestU msFileUploadRequestU) throws IOException{
        return recFileService.uploadFileU(msFileUploadRequestU);
    }

    @Override
    public MsRecResponse cancelHook(MsCancelHookRequest request) {
        return recFileService.cancelHook(request);
    }

    @Override
    public MsReGenerateHierarchyResponse reGenerateHierarchy(@RequestBody MsReGenerateHierarchyRequest request) {
        return recFileService.reGenerateHierarchy(request);
    }

    @Override
    public MsFindUnSubmitFilesResponse findUnSubmitFiles(@RequestBody MsFindUnSubmitFilesRequest request) {
        return recFileService.findUnSubmitFiles(request);
    }

    @Override
    public MsFindSubmittedFilesResponse findSubmittedFiles(@RequestBody MsFindSubmittedFilesRequest request) {
        return recFileService.findSubmittedFiles(request);
    }

    @Override
    public MsRecResponse<List<FileInfoDto>> findFile(@RequestBody MsFindFileRequest request) {
        return recFileService.findRecogFile(request);
    }

    @Override
    public MsRecResponse<MsRecogPimInvoiceFileInfo> findPimInvoiceFile(@RequestBody MsFindPimInvoiceFileRequest request) {
        return recFileService.findPimInvoiceFile(request);
    }

    @Override
    public MsFileDeleteResponse deleteFile(@RequestBody MsFileDeleteRequest request) {
        return recFileService.deleteFile(request);
    }

    @Override
    public MsRecResponse<Void> submit(@RequestBody MsSubmitRequest request) {
        return recFileService.submit(request);
    }

    @Override
    public MsFileSubmitResponse submitFile(@RequestBody MsFileSubmitRequest request) {
        return recFileService.submitFile(request);
    }

    @Override
    public void fetchSubmitResultJob() {
        recFileService.fetchSubmitResultJob();
    }

    @Override
    public MsFindStatResponse findStat(@RequestBody MsFindStatRequest request) {
        return recFileService.findStat(request);
    }

    @Override
    public MsRecResponse<SubmitProcessDto> submitProcess(@RequestBody MsSubmitProcessRequest request) {
        return recFileService.submitProcess(request);
    }


    @Override
    public MsDownLoadResponse downLoadFiles(@RequestBody MsDownLoadRequest request) {

        // This response is used only for the two rejections; the accepted path returns a separate
        // new one.
        MsDownLoadResponse msDownLoadResponse=new MsDownLoadResponse();
        // Rejects a null or empty list with code -1 and a message saying the download list is
        // empty; since size() is never negative, <=0 catches only zero.
        if(request.getFiles()==null||request.getFiles().size()<=0){
            msDownLoadResponse.setCode(-1);
            msDownLoadResponse.setMessage("下载列表为空");
            return msDownLoadResponse;
        }else if(request.getFiles().size()>900){
            msDownLoadResponse.setCode(-1);
            msDownLoadResponse.setMessage("最多支持下载九百张影像");
            return msDownLoadResponse;
        }else{
            // This method never starts the Thread; the executor receives it as a Runnable and runs
            // its body on a thread of its own, after this method may already have returned.
            Thread thread=new Thread(()->{
                recFileService.downLoadFile(request);
            },"downLoadThread");
            executor.execute(thread);
            // A fresh response is returned once the task is handed over, so the caller learns only
            // that the request was accepted; how downLoadFile fares stays in the background.
            return new MsDownLoadResponse();
        }




    }

    @Override
    public MsFindUnSubmitFilesResponse findUnSubmitFilesByRedis(@RequestBody MsFindUnSubmitFilesRequest request) {
        return recFileService.findUnSubmitFilesByRedis(request);
    }

    @Override
    public MsRecResponse<List<MsRecogPimInvoiceFileInfo>> findPimInvoiceFileList(@RequestBody MsFindPimInvoiceFileRequest request) {
        return recFileService.findPimInvoiceFileList(request);
    }


    @Override
    public MsGetDataPermissionResponse getDataPermission(@RequestBody MsGetDataPermissionRequest request) {

        return recFileService.getDataPermission(request);
    }

    /**
     * Exports the images of these files as download does: the archive is built in the background
     * and the user is notified with its address.
     */
    @Override
    public MsExportResponse exportFile(@RequestBody MsExportRequest request) {
        // Only the code and message are copied here from the download path; no other field of the
        // export response is set.
        MsExportResponse response = new MsExportResponse();
        MsDownLoadRequest downLoadRequest = new MsDownLoadRequest();
        downLoadRequest.setUserId(request.getUserId());
        downLoadRequest.setGroupId(request.getGroupId());
        // The service resolves the ids to files before any limit applies, so the empty check and
        // the 900 cap count the files returned, not the ids sent. For example, if 950 ids yield
        // 950 files, the export is refused with code -1.
        downLoadRequest.setFiles(recFileService.findDownLoadFiles(request.getIds()));
        // Calls the controller method directly rather than over HTTP, so the same checks and
        // background hand-off run inside this request.
        MsDownLoadResponse downLoadResponse = downLoadFiles(downLoadRequest);
        response.setCode(downLoadResponse.getCode());
        response.setMessage(downLoadResponse.getMessage());
        return response;
    }
}
