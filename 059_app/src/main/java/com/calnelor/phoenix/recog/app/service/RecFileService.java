/*
 * Declares the file operations of the recognition app: uploading, submitting, querying, deleting,
 * downloading and exporting files, plus a batch-wide submit and hierarchy regeneration. Most
 * methods take a request model and return a matching response model, while several return the
 * generic MsRecResponse wrapper, whose type argument carries the payload, such as a Long from both
 * upload methods or a SubmitProcessDto from submitProcess.
 */
package com.calnelor.phoenix.recog.app.service;

import com.calnelor.phoenix.recog.api.model.MsRecResponse;
import com.calnelor.phoenix.recog.api.model.file.MsCancelHookRequest;
import com.calnelor.phoenix.recog.api.model.file.MsFindUnSubmitFilesRequest;
import com.calnelor.phoenix.recog.api.model.file.SubmitProcessDto;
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
import com.calnelor.tenant.security.core.domain.IAuthorizedUser;

import java.io.IOException;

import org.springframework.web.multipart.MultipartFile;

public interface RecFileService {

    MsRecResponse<Long> uploadFile(FileUploadDto body);

    /**
     * Unlike uploadFile, which takes a single FileUploadDto, this variant receives the raw
     * multipart file with its identifiers, a batch number, an int splitUri and the caller as
     * IAuthorizedUser, and declares IOException, so callers must handle read failures.
     */
    MsRecResponse<Long> uploadFileU(MultipartFile file, Long platformFileId, Long fileSource, String batchNo, int splitUri, IAuthorizedUser user) throws IOException;

    ReGenerateHierarchyResponse reGenerateHierarchy(ReGenerateHierarchyRequest reGenerateHierarchyRequest);

    /**
     * Takes the Ms-prefixed request model from the api package, while findUnSubmitFilesByRedis
     * takes the app-level FindUnSubmitFilesRequest; both return the same response type.
     */
    FindUnSubmitFilesResponse findUnSubmitFiles(MsFindUnSubmitFilesRequest findUnSubmitFilesRequest);

    FindSubmittedFilesResponse findSubmittedFiles(FindSubmittedFilesRequest findSubmittedFilesRequest);

    FileDeleteResponse deleteFile(FileDeleteRequest fileDeleteRequest);

    /**
     * Takes no arguments and returns a wildcard payload, so callers cannot rely on a payload type.
     */
    MsRecResponse<?> submit();

    /**
     * Marked deprecated, so the compiler warns at every call site.
     */
    @Deprecated
    FileSubmitResponse submitFile(FileSubmitRequest fileSubmitRequest);

    FindStatResponse findStat(FindStatRequest findStatRequest);

    MsRecResponse<SubmitProcessDto> submitProcess(SubmitProcessRequest request);

    DownLoadResponse downLoadFiles(DownLoadRequest request);

    FindUnSubmitFilesResponse findUnSubmitFilesByRedis(FindUnSubmitFilesRequest findUnSubmitFilesRequest);

    GetDataPermissionResponse getDataPermission(GetDataPermissionRequest request);

    /**
     * Raw MsRecResponse, like checkSection below, so any payload reaches callers untyped and
     * unchecked at compile time.
     */
    MsRecResponse cancelHook(MsCancelHookRequest request);

    MsRecResponse checkSection(CheckSectionRequest request);

    ExportResponse exportFile(ExportRequest request);
}
