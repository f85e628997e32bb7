// Stand-in for the maker's xplatframework library (not served): file upload request, written from its callers.
package com.calnelor.xplatframework.apimodel;

import java.util.List;

public class UploadFileRequest {

    private List<UploadFileInfo> fileInfoList;

    public List<UploadFileInfo> getFileInfoList() {
        return fileInfoList;
    }

    public void setFileInfoList(List<UploadFileInfo> fileInfoList) {
        this.fileInfoList = fileInfoList;
    }
}
