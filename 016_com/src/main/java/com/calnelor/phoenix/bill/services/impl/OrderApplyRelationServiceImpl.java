/*
 * Reads the rows that link make-apply records to sales bills, from either side: by sales bill id
 * or by make-apply id. Both lookups return an empty list without querying when given null or empty
 * input. Otherwise they return every linked row, with no status or seller group filter.
 */
package com.calnelor.phoenix.bill.services.impl;

import com.calnelor.phoenix.bill.repository.dao.OrdOrderMakeApplyRelationDao;
import com.calnelor.phoenix.bill.repository.model.OrdOrderMakeApplyRelationEntity;
import com.calnelor.phoenix.bill.repository.model.OrdOrderMakeApplyRelationExample;
import com.calnelor.phoenix.bill.services.OrderApplyRelationService;

import java.util.Collections;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class OrderApplyRelationServiceImpl implements OrderApplyRelationService {

    @Autowired
    private OrdOrderMakeApplyRelationDao ordOrderMakeApplyRelationDao;

    @Override
    public List<OrdOrderMakeApplyRelationEntity> queryMakeApplyRelationByBizOrderIds(List<Long> bizOrderIdList) {
        if (CollectionUtils.isEmpty(bizOrderIdList)) {
            return Collections.emptyList();
        }
        OrdOrderMakeApplyRelationExample applyRelationExample = new OrdOrderMakeApplyRelationExample();
        // The biz order ids are matched against the salesbill id column of the relation table.
        applyRelationExample.createCriteria().andSalesbillIdIn(bizOrderIdList);
        return ordOrderMakeApplyRelationDao.selectByExample(applyRelationExample);
    }

    @Override
    public List<OrdOrderMakeApplyRelationEntity> queryMakeApplyRelationByApplyIds(List<Long> applyIdList) {
        if (CollectionUtils.isEmpty(applyIdList)) {
            return Collections.emptyList();
        }
        OrdOrderMakeApplyRelationExample applyRelationExample = new OrdOrderMakeApplyRelationExample();
        // This is an IN filter, so repeated apply ids in the input do not repeat rows in the
        // result.
        applyRelationExample.createCriteria().andOrdOrderMakeApplyIdIn(applyIdList);
        return ordOrderMakeApplyRelationDao.selectByExample(applyRelationExample);
    }
}
