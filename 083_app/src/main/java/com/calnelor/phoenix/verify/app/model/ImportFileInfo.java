package com.calnelor.phoenix.verify.app.model;

import lombok.Data;

/**
 * 一个上传到对象存储的文件.
 */
@Data
public class ImportFileInfo {

    /** 目录，以 / 结尾 */
    private String fileDirectory;

    /** 上传后的文件名 */
    private String uploadFileName;
}
