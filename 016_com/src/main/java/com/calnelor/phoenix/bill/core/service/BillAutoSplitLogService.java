/*
 * Declares two ways to handle failed split-log records: one returns an XXL-JOB ReturnT for
 * scheduled runs, the other takes explicit ids.
 */
package com.calnelor.phoenix.bill.core.service;

import com.calnelor.xplatframework.model.Response;
import com.xxl.job.core.biz.model.ReturnT;

import java.util.List;

public interface BillAutoSplitLogService {


    /**
     *  定时任务处理错单
     */
    ReturnT<String> dealFailAutoSplitLog();

    /**
     *  手动处理错单
     * @return
     */
    Response dealFailAutoSplitLog(List<Long> ids);
}
