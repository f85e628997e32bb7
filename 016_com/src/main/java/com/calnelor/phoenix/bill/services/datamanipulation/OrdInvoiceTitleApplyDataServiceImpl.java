/*
 * Delegates insert and selectByExample directly to the constructor-supplied DAO. Every other
 * DataService method keeps its default of 0 or null.
 */
package com.calnelor.phoenix.bill.services.datamanipulation;

import com.calnelor.phoenix.bill.repository.dao.OrdInvoiceTitleApplyDao;
import com.calnelor.phoenix.bill.repository.model.OrdInvoiceTitleApplyEntity;
import com.calnelor.phoenix.bill.repository.model.OrdInvoiceTitleApplyExample;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class OrdInvoiceTitleApplyDataServiceImpl implements OrdInvoiceTitleApplyDataService{

    private final OrdInvoiceTitleApplyDao ordInvoiceTitleApplyDao;


    @Override
    public int insert(final OrdInvoiceTitleApplyEntity ordInvoiceTitleApplyEntity) {
        return ordInvoiceTitleApplyDao.insert(ordInvoiceTitleApplyEntity);
    }

    @Override
    public List<OrdInvoiceTitleApplyEntity> selectByExample(final OrdInvoiceTitleApplyExample example) {
        // The caller builds the whole example, so no tenant condition is added here.
        return ordInvoiceTitleApplyDao.selectByExample(example);
    }

    public OrdInvoiceTitleApplyDataServiceImpl(final OrdInvoiceTitleApplyDao ordInvoiceTitleApplyDao) {
        this.ordInvoiceTitleApplyDao = ordInvoiceTitleApplyDao;
    }
}
