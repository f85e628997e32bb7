/*
 * Lists uploaded payment-status files; each entry pairs a directory with an uploaded name.
 */
package com.calnelor.phoenix.auth.app.model;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * 导入修改付款状态数据的请求.
 */
@Data
public class ImportModifyPaymentStatusDataRequest {

    private List<ImportModifyPaymentStatusFileInfo> fileInfoList;
}
