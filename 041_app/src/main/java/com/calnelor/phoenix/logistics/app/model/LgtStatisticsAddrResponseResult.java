package com.calnelor.phoenix.logistics.app.model;

import java.util.List;

import lombok.Data;

/**
 * 地址统计: count 个地址, addresList 为地址.
 */
@Data
public class LgtStatisticsAddrResponseResult {

    /** 总数 */
    private Integer count;

    /** 地址 */
    private List<Address> addresList;
}
