package com.calnelor.phoenix.logistics.client.model;

import java.util.List;
import lombok.Data;

/**
 * 地址统计: count addresses, addresList holds them
 */
@Data
public class MsLgtStatisticsAddrResponseResult {

    private Integer count;

    private List<MsAddress> addresList;
}
