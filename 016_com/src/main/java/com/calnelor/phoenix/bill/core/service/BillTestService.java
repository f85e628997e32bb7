package com.calnelor.phoenix.bill.core.service;

import com.calnelor.xplatframework.model.Response;

import java.util.List;

/**
 * The type parameter has meaning only for the two documented codes, 1 and 2.
 */
public interface BillTestService {

    /**
     * 查询拆分结果（拆分成功部分）
     *
     * @param billNos 销售单号
     * @return
     */
    Response querySplitResult(List<String> billNos);

    /**
     * 人工批量作废 + 导入人工是为批量作废 以及
     * 自动拆分预拆结果与最终结果不符 将bill item follow_flag 置为 1
     * @param billNos 销售单号
     * @param type 1：人工作废  2：导入人工是为作废
     * @return
     */
    Response abandonOrHCCount(List<String> billNos, int type);
}
