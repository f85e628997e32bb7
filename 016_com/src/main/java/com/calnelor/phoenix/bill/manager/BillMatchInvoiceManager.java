/*
 * Marks sales-bill-to-invoice match rows with status 2 for a set of sales bill IDs, as one
 * transactional bulk update built from the generated DAO and its example criteria.
 */
package com.calnelor.phoenix.bill.manager;

import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillMatchedInvoiceDao;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillMatchedInvoiceEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillMatchedInvoiceExample;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Component
public class BillMatchInvoiceManager {

    @Autowired
    private OrdSalesbillMatchedInvoiceDao ordSalesbillMatchedInvoiceDao;

    /**
     * 废弃业务单后 解除已有关联关系
     */
    @Transactional(rollbackFor = Exception.class, propagation = Propagation.REQUIRED)
    public void cancelBillMatchInvoiceRelationsAfterAbandonBill(List<Long> salesBillIds) {
        // A null or empty ID list does nothing, so no update without an ID condition is ever
        // issued.
        if (!CollectionUtils.isEmpty(salesBillIds)) {
            // Only status is set on the record, and the selective update writes only non-null
            // fields, so all other columns of the matched rows keep their values.
            OrdSalesbillMatchedInvoiceEntity record = new OrdSalesbillMatchedInvoiceEntity();
            record.setStatus(2);
            OrdSalesbillMatchedInvoiceExample example = new OrdSalesbillMatchedInvoiceExample();
            example.createCriteria().andSalesbillIdIn(salesBillIds);
            ordSalesbillMatchedInvoiceDao.updateByExampleSelective(record, example);
        }
    }
}
