package com.calnelor.phoenix.bill.services;

import com.calnelor.phoenix.bill.models.MidBlacklistItem;
import com.calnelor.xplatframework.model.Response;

import java.util.List;

/**
 * The blacklist lookup takes the tax number, its key and the registered name, and returns a list
 * of items.
 */
public interface CompanyBlackListService {

    /**
     * 获取纳税人状态信息(负面清单)
     *
     * @param taxNo    企业税号
     * @param taxNoKey 企业税号key
     * @param registerName 纳税人名称
     * @return
     */
    Response<List<MidBlacklistItem>> getBlackList(String taxNo, String taxNoKey, String registerName);
}
