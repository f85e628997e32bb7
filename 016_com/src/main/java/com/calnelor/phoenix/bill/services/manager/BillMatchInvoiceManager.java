/*
 * Sets status 2 on the matched-invoice rows of the given sales bills in one transaction. The
 * record carries only the status, and updateByExampleSelective writes only its non-null fields, so
 * the other columns of each matching row stay unchanged.
 */
package com.calnelor.phoenix.bill.services.manager;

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
     * Joins the caller's transaction when one exists and rolls back on any exception, checked ones
     * included.
     */
    @Transactional(rollbackFor = Exception.class, propagation = Propagation.REQUIRED)
    public void cancelBillMatchInvoiceRelationsAfterAbandonBill(List<Long> salesBillIds){
        // A null or empty list leaves every row untouched.
        if(!CollectionUtils.isEmpty(salesBillIds)){
            OrdSalesbillMatchedInvoiceEntity record = new OrdSalesbillMatchedInvoiceEntity();
            record.setStatus(2);
            OrdSalesbillMatchedInvoiceExample example = new OrdSalesbillMatchedInvoiceExample();
            example.createCriteria().andSalesbillIdIn(salesBillIds);
            ordSalesbillMatchedInvoiceDao.updateByExampleSelective(record, example);
        }
    }
}
