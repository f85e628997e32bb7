package com.calnelor.phoenix.taxcode.web.core.service;

import com.calnelor.phoenix.taxcode.client.model.TaxConvertCodeModel;
import com.calnelor.xplatframework.model.Response;

/**
 * Write-only contract: both methods return the generic Response, and no lookup is offered here.
 */
public interface TaxConvertCodeService {

    /**
     * 新增或更新
     *
     * @param model 转换税收编码对象
     * @return 返回操作结果
     */
    Response saveOrUpdate(TaxConvertCodeModel model);

    /**
     * 根据主键删除
     *
     * @param id 主键
     * @return 返回操作结果
     */
    Response delete(String id);
}
