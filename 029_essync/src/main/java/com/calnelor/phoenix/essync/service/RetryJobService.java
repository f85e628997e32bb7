/*
 * Contract for one retry pass over failed search-sync records, returning a Response.
 */
package com.calnelor.phoenix.essync.service;

import com.calnelor.xplatframework.model.Response;

public interface RetryJobService {
    /**
     * 重新同步ES失败的数据
     * @return
     */
    Response retrySyncElasticSearch();
}
