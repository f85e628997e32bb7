package com.calnelor.phoenix.bill.hepler;

import com.calnelor.phoenix.esutils.bean.SearchFilter;

import java.util.List;

/**
 * 发票列表查询模式选择
 * 普通查询：根据账号查询不同范围的发票
 * 定制模式：根据用户所属公司以及用户所有分组查询所有相关发票
 */
public interface QueryStrategy {

    /**
     * 查询所配置的本租户id
     * @return
     */
    Long getSellerGroupId();

    /**
     * 构建个性化的查询条件
     * @return
     */
    List<SearchFilter> buildQueryCondition();
}
