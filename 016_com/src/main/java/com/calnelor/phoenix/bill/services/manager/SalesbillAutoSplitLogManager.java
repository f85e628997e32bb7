/*
 * Queries the auto-split log and the item-relation tables through their example-based DAOs. One
 * query returns failed batches that may still be retried; the other two fetch rows by id list or
 * by batch number.
 */
package com.calnelor.phoenix.bill.services.manager;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.core.enums.AutoSplitLogStatus;
import com.calnelor.phoenix.bill.repository.dao.OrdAutoSalesbillItemRalationDao;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillAutoSplitLogDao;
import com.calnelor.phoenix.bill.repository.model.OrdAutoSalesbillItemRalationEntity;
import com.calnelor.phoenix.bill.repository.model.OrdAutoSalesbillItemRalationExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillAutoSplitLogEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillAutoSplitLogExample;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SalesbillAutoSplitLogManager {
    @Autowired
    private OrdSalesbillAutoSplitLogDao orgSalesbillAutoSplitLogDao;

    @Autowired
    private OrdAutoSalesbillItemRalationDao ordAutoSalesbillItemRalationDao;

    /**
     * 查询拆分失败的单据批次
     * @return
     */
    public List<OrdSalesbillAutoSplitLogEntity> queryFailSalesbillAutoSplitLog() {
        OrdSalesbillAutoSplitLogExample example = new OrdSalesbillAutoSplitLogExample();
        OrdSalesbillAutoSplitLogExample.Criteria criteria = example.createCriteria();
        // Both request failures and split failures count as retryable.
        criteria.andStatusIn(Lists.newArrayList(AutoSplitLogStatus.REQUEST_FAIL.value(),
                AutoSplitLogStatus.FAIL.value()));
        // Rows stay eligible while retryNum is 6 or less; once the count reaches 7 they are no
        // longer returned.
        criteria.andRetryNumLessThanOrEqualTo(6);
        return orgSalesbillAutoSplitLogDao.selectByExample(example);
    }

    /**
     * 查询拆分单据批次
     * @return
     */
    public List<OrdSalesbillAutoSplitLogEntity> querySalesbillAutoSplitLog(List<Long> ids) {
        OrdSalesbillAutoSplitLogExample example = new OrdSalesbillAutoSplitLogExample();
        OrdSalesbillAutoSplitLogExample.Criteria criteria = example.createCriteria();
        // Returns only the log rows whose ids are in the given list.
        criteria.andIdIn(ids);
        return orgSalesbillAutoSplitLogDao.selectByExample(example);
    }


    /**
     * Expects at most one relation row per batch number and returns it.
     */
    public OrdAutoSalesbillItemRalationEntity querySalesbillItemRalation(Long batchNo) {
        OrdAutoSalesbillItemRalationExample example = new OrdAutoSalesbillItemRalationExample();
        example.createCriteria().andBatchNoEqualTo(batchNo);
        return ordAutoSalesbillItemRalationDao.selectOneByExample(example);
    }
}
