package com.calnelor.phoenix.bill.core.service;

import com.calnelor.phoenix.bill.client.model.BillConfigRequest;
import com.calnelor.xplatframework.model.Response;

/**
 * Despite the method name, the result is a generic Response, not a bare count.
 */
public interface BillConfigService {

    /**
     * 根据参数获取账单配置信息
     * 1.phxBillType、
     * 2.infoTypeCode、
     * 3.itemName、
     * 4.specName、
     * 5.unitName
     * 匹配账单和商品的对应配置界面，点击一个超链接后，跳转至当前页面，在列表上展示符合条件的账单列表（只显示未开票账单）
     *
     * @param config 包含以上五个条件的对象
     * @return 满足
     */
    Response getBillCountByBillType(BillConfigRequest config);


}
