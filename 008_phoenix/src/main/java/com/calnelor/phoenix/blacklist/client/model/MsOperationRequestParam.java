package com.calnelor.phoenix.blacklist.client.model;

import lombok.Data;

/**
 * 黑名单操作(删除)的请求
 */
@Data
public class MsOperationRequestParam {

    private MsBlackListInfoRequestParam conditions;

    private MsUserInfo userInfo;
}
