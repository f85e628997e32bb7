package com.calnelor.phoenix.auth.app.model;

import lombok.Data;

/**
 * 修改付款状态导入的文件.
 */
@Data
public class ImportModifyPaymentStatusFileInfo {

    /** 目录，以 / 结尾 */
    private String fileDirectory;

    /** 上传后的文件名 */
    private String uploadFileName;
}
