package com.calnelor.phoenix.bill.services;

import com.calnelor.xplatframework.model.Response;

import java.util.List;

/**
 * 自动分单日志
 */
public interface BillAutoSplitLogService {

    /**
     * 失败分单重试
     * @param ids
     * @return
     */
    Response dealFailAutoSplitLog(List<Long> ids);

}
