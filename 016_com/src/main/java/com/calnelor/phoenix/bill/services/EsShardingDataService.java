package com.calnelor.phoenix.bill.services;

import java.util.List;

/**
 * Index names are resolved from a prefix, a String date range and a seller. The createIndex flag
 * decides whether missing indices may be created. clearStaticMap resets shared state.
 */
public interface EsShardingDataService {

    /**
     * 根据索引前缀和日期获取已存
     * @param indexPrefix 索引前缀
     * @param dateFrom 开始时间
     * @param dateTo 结束时间
     * @param sellerId 销方ID
     * @return
     */
    List<String> queryAllEsIndex(String indexPrefix, String dateFrom, String dateTo, Long sellerId, boolean createIndex);

    /**
     * 清空静态Map
     */
    void clearStaticMap();
}
