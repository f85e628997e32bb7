/*
 * Reads auto-split log records and their item relation rows through two generated DAOs, each query
 * built as an example with one criteria group whose conditions are combined with AND. One method
 * selects failed logs still eligible for retry, one loads logs by their IDs, and one looks up the
 * relation row for a batch number.
 */
package com.calnelor.phoenix.bill.manager;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.constant.enums.AutoSplitLogStatus;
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
     * 查询失败且重试次数不超过6次的自动拆分日志
     */
    public List<OrdSalesbillAutoSplitLogEntity> queryFailSalesbillAutoSplitLog(){
        // Status must be REQUEST_FAIL or FAIL and retryNum at most 6, so a log with 6 retries is
        // still returned while one with 7 is excluded.
        OrdSalesbillAutoSplitLogExample example = new OrdSalesbillAutoSplitLogExample();
        OrdSalesbillAutoSplitLogExample.Criteria criteria = example.createCriteria();
        criteria.andStatusIn(Lists.newArrayList(AutoSplitLogStatus.REQUEST_FAIL.value(), AutoSplitLogStatus.FAIL.value()));
        criteria.andRetryNumLessThanOrEqualTo(6);
        return orgSalesbillAutoSplitLogDao.selectByExample(example);
    }


    public List<OrdSalesbillAutoSplitLogEntity> querySalesbillAutoSplitLog(List<Long> ids){
        // Filters only by primary key, returning whatever logs match the given IDs regardless of
        // status or retry count.
        OrdSalesbillAutoSplitLogExample example = new OrdSalesbillAutoSplitLogExample();
        OrdSalesbillAutoSplitLogExample.Criteria criteria = example.createCriteria();
        criteria.andIdIn(ids);
        return orgSalesbillAutoSplitLogDao.selectByExample(example);
    }


    public OrdAutoSalesbillItemRalationEntity querySalesbillItemRalation(Long batchNo){
        // Matches on batch number alone and returns the single entity the DAO's selectOneByExample
        // yields for it.
        OrdAutoSalesbillItemRalationExample example = new OrdAutoSalesbillItemRalationExample();
        OrdAutoSalesbillItemRalationExample.Criteria criteria = example.createCriteria();
        criteria.andBatchNoEqualTo(batchNo);
        return ordAutoSalesbillItemRalationDao.selectOneByExample(example);
    }

}
