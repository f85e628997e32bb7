// Stand-in for the maker's xplatframework library (not served): one uploaded file of an upload request, written from its callers.
package com.calnelor.xplatframework.apimodel;

/**
 * Where an uploaded file lies: its directory and its stored name, joined to give its address.
 */
public class UploadFileInfo {

    private String fileDirectory;

    private String uploadFileName;

    public String getFileDirectory() {
        return fileDirectory;
    }

    public void setFileDirectory(String fileDirectory) {
        this.fileDirectory = fileDirectory;
    }

    public String getUploadFileName() {
        return uploadFileName;
    }

    public void setUploadFileName(String uploadFileName) {
        this.uploadFileName = uploadFileName;
    }
}
