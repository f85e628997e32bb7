package com.calnelor.phoenix.file.adapter;

import com.calnelor.phoenix.esutils.bean.SearchModel;
import com.calnelor.phoenix.file.model.ExportFileRequest;
import com.calnelor.xplatframework.apimodel.UserInfo;

/**
 * Implementations turn the caller's user context and an export request into a search model.
 */
public interface SearchModelGenerator {
    /**
     * 生成搜索模型
     * @param user 用户上下文信息
     * @param exportFileRequest 导出请求参数
     * @return SearchModel
     */
    SearchModel generateSearchModel(UserInfo user, ExportFileRequest exportFileRequest);
}
