package com.calnelor.phoenix.split.model;

import java.util.List;

/**
 * 拆票结果, 上传对象存储后通过回调通知
 */
public class SplitResponse extends BaseResponse<List<SplitPreInvoiceInfo>> {
}
