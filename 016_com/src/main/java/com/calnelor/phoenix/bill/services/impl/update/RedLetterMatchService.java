/*
 * Finds red-letter match records for a business order, for callers that need to know whether any
 * exist.
 */
package com.calnelor.phoenix.bill.services.impl.update;

import com.calnelor.phoenix.bill.repository.dao.RedLetterBillMatchDao;
import com.calnelor.phoenix.bill.repository.model.RedLetterBillMatchEntity;
import com.calnelor.phoenix.bill.repository.model.RedLetterBillMatchExample;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RedLetterMatchService {

    @Autowired private RedLetterBillMatchDao billMatchDao;

    /**
     * Matches rows for the order that either have status 1 and no blue invoice id, or status 2 and
     * a blue invoice id. The first createCriteria call registers itself on the example, while the
     * second must be added with or, which gives an OR of the two groups.
     */
    public List<RedLetterBillMatchEntity> filterMatchRedLetter(Long billId) {
        RedLetterBillMatchExample matchExample = new RedLetterBillMatchExample();
        RedLetterBillMatchExample.Criteria criteria1 = matchExample.createCriteria();
        criteria1.andBizorderIdEqualTo(billId)
                .andStatusEqualTo(1)
                .andBlueInvoiceIdIsNull();
        RedLetterBillMatchExample.Criteria criteria2 = matchExample.createCriteria();
        criteria2.andBizorderIdEqualTo(billId)
                .andStatusEqualTo(2)
                .andBlueInvoiceIdIsNotNull();
        matchExample.or(criteria2);

        return billMatchDao.selectByExample(matchExample);
    }

    /**
     * True when at least one such row exists.
     */
    public Boolean hasAllMatchAndNonConfirmRedLetterInfo(Long billId) {
        return filterMatchRedLetter(billId).size() > 0;
    }

}
