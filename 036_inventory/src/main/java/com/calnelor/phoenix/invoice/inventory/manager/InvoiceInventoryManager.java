/*
 * Builds one example from the filter condition and runs it twice through InvInvoiceInventoryDao:
 * first to count, then, only if the count is positive, to select the ordered page. The count and
 * the rows go back together in a PageData, so callers get the total even for a page past the last
 * row.
 */
package com.calnelor.phoenix.invoice.inventory.manager;

import com.calnelor.phoenix.invoice.inventory.client.model.InventoryFilterCondition;
import com.calnelor.phoenix.invoice.inventory.manager.domian.PageData;
import com.calnelor.phoenix.invoice.inventory.repository.dao.InvInvoiceInventoryDao;
import com.calnelor.phoenix.invoice.inventory.repository.model.InvInvoiceInventoryEntity;
import com.calnelor.phoenix.invoice.inventory.repository.model.InvInvoiceInventoryExample;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 发票库存数据管理
 */
@Component
public class InvoiceInventoryManager {

    @Autowired
    InvInvoiceInventoryDao invInvoiceInventoryDao;

    /**
     * Rows whose tax number, device and invoice type equal those of the conditions (a blank one
     * does not filter), in the order they were stored. pageNo counts from 1; without pageNo or
     * pageSize the page holds every matching row.
     */
    public PageData<List<InvInvoiceInventoryEntity>> queryInvInvoiceInventoryByPage(InventoryFilterCondition inventoryFilterCondition,
                                                                                  Integer pageNo, Integer pageSize) {
        InvInvoiceInventoryExample example = new InvInvoiceInventoryExample();
        InvInvoiceInventoryExample.Criteria criteria = example.createCriteria();
        // A null condition leaves the criteria empty, so the count and the select cover the whole
        // table.
        if (Objects.nonNull(inventoryFilterCondition)) {
            // Whitespace-only values count as blank and do not filter, which also keeps null away
            // from addCriterion, where it would throw.
            if (StringUtils.isNotBlank(inventoryFilterCondition.getCompanyTaxNo())) {
                criteria.andCompanyTaxNoEqualTo(inventoryFilterCondition.getCompanyTaxNo());
            }
            if (StringUtils.isNotBlank(inventoryFilterCondition.getDeviceUn())) {
                criteria.andDeviceUnEqualTo(inventoryFilterCondition.getDeviceUn());
            }
            if (StringUtils.isNotBlank(inventoryFilterCondition.getInvoiceType())) {
                criteria.andInvoiceTypeEqualTo(inventoryFilterCondition.getInvoiceType());
            }
        }
        // The count runs before limit and offset are set, so the total is that of all matching
        // rows, not of the page.
        long count = invInvoiceInventoryDao.countByExample(example);
        // Returning here skips the select when nothing matches.
        if (count == 0) {
            return new PageData<>(0, Collections.emptyList());
        }
        // Ordering by id keeps pages in the same order from call to call, so offsets neither skip
        // nor repeat rows.
        example.setOrderByClause("id");
        if (Objects.nonNull(pageNo) && Objects.nonNull(pageSize)) {
            example.setLimit(pageSize);
            // A pageNo below 1 is treated as 1. For example, pageNo 2 with pageSize 1 gives offset
            // 1, the second match; pageNo 3 with pageSize 10 gives offset 20.
            example.setOffset((Math.max(pageNo, 1) - 1) * pageSize);
        }
        return new PageData<>(count, invInvoiceInventoryDao.selectByExample(example));
    }
}
