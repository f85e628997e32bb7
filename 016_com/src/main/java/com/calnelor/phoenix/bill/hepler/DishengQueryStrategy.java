/*
 * Supplies the custom invoice-list search filters for one seller tenant. QueryStrategyHelper
 * registers it under the id returned by getSellerGroupId, and buildQueryCondition turns the user's
 * purchaser companies and groups into search filters.
 */
package com.calnelor.phoenix.bill.hepler;

import com.calnelor.phoenix.esutils.bean.SearchFilter;
import com.calnelor.phoenix.esutils.enums.Operator;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

/**
 * 定制发票列表查询策略
 */
@Component
public class DishengQueryStrategy implements QueryStrategy {

    /**
     * 配置的租户id
     */
    private Long sellerGroupId = 0L;
    /**
     * This id is the registry key, and with the value 0 set here the strategy is found by
     * getByTenantId(0L).
     */
    @Override
    public Long getSellerGroupId() {
        return sellerGroupId;
    }

    @Override
    public List<SearchFilter> buildQueryCondition() {
        // Each filter is added only when its id list is non-null and non-empty, so the result can
        // be an empty list but is never null.
        List<SearchFilter> searchFilters = new ArrayList<>();
        List<Long> ownerPurchaseCompanyIds = getOwnerPurchaseCompany();
        if (!CollectionUtils.isEmpty(ownerPurchaseCompanyIds)) {
            // 主体，用户所属的购方公司
            SearchFilter searchFilter = new SearchFilter("purchaserTenantId",
                    ownerPurchaseCompanyIds, Operator.radio);
            searchFilters.add(searchFilter);
        }
        List<String> ownerPurchaseGroupIds = getOwnerPurchaseGroup();
        if (!CollectionUtils.isEmpty(ownerPurchaseGroupIds)) {
            // TODO 哪一个字段表示各方的用户组
            SearchFilter searchFilter = new SearchFilter("ext5", ownerPurchaseGroupIds, Operator.radio);
            searchFilters.add(searchFilter);
        }
        return searchFilters;
    }

    /**
     * 获取用户所属的购方公司
     *
     */
    private List<Long> getOwnerPurchaseCompany(){
        return null;
    }

    /**
     * 获取用户对应的分组列表
     */
    private List<String> getOwnerPurchaseGroup(){
        return null;
    }
}
