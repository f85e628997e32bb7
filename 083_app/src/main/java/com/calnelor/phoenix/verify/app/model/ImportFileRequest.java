/*
 * The list of uploaded files, each given by its directory and uploaded name.
 */
package com.calnelor.phoenix.verify.app.model;

import java.util.List;

import lombok.Data;

/**
 * 已上传文件的对象存储地址.
 */
@Data
public class ImportFileRequest {

    private List<ImportFileInfo> fileInfoList;
}
