/*
 * Request to import logistics send data from a file given by URL and size, for a user.
 */
package com.calnelor.phoenix.logistics.client.model;

import lombok.Data;

/**
 * 物流信息导入的请求
 */
@Data
public class MsImportLogisticsSendDataRequest {

    private String fileUrl;

    private Integer fileSize;

    private MsUserInfo userInfo;
}
