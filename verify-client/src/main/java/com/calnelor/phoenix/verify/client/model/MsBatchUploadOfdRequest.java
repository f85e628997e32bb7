package com.calnelor.phoenix.verify.client.model;

import java.util.List;

import lombok.Data;

/**
 * 批量ofd验真请求: storage keys of the OFD files.
 */
@Data
public class MsBatchUploadOfdRequest {

    private List<String> ossUrl;

    private MsUserInfo userInfo;
}
