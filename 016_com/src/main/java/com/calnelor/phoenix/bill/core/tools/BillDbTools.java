/*
 * Reads and updates sales bills and their items for the bill core. Bills are selected by id and
 * status, and items are counted by batch number. Bulk updates hand "previous" and "new" status or
 * batch values to the extension DAOs. Each method packs its arguments into a criteria or parameter
 * object, makes one DAO call and returns that call's result; only the abandon method checks the
 * affected-row count. The four injected DAOs are the only state, and no method depends on another
 * having run first.
 */
package com.calnelor.phoenix.bill.core.tools;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.constant.enums.SalesBillStatus;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillDao;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillItemDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdSalesbillExtDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdSalesbillItemExtDao;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemExample;
import com.calnelor.phoenix.bill.repository.model.modelext.OrdSalesbillExtExample;
import com.calnelor.phoenix.bill.repository.model.modelext.OrdSalesbillItemExtBatchNoUpdate;
import com.calnelor.phoenix.bill.repository.model.modelext.OrdSalesbillItemExtExample;
import com.calnelor.phoenix.bill.repository.model.modelext.OrdSalesbillItemExtQueryItemIdByBillId;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring bean whose DAOs arrive through the constructor, so every field is set before any method
 * can be called.
 */
@Component
public class BillDbTools {

    private static final Logger LOGGER = LoggerFactory.getLogger(BillDbTools.class);

    private OrdSalesbillDao ordSalesbillDao;

    private OrdSalesbillExtDao ordSalesbillExtDao;

    private OrdSalesbillItemDao ordSalesbillItemDao;

    private OrdSalesbillItemExtDao ordSalesbillItemExtDao;


    @Autowired
    public BillDbTools(OrdSalesbillDao ordSalesbillDao,
                       OrdSalesbillExtDao ordSalesbillExtDao,
                       OrdSalesbillItemDao ordSalesbillItemDao,
                       OrdSalesbillItemExtDao ordSalesbillItemExtDao) {
        this.ordSalesbillDao = ordSalesbillDao;
        this.ordSalesbillExtDao = ordSalesbillExtDao;
        this.ordSalesbillItemDao = ordSalesbillItemDao;
        this.ordSalesbillItemExtDao = ordSalesbillItemExtDao;
    }

    /**
     * Both conditions go on one Criteria, so a bill is returned only if its id is in the list and
     * its status equals salesBillStatus.value(); a null status fails at value() before any query
     * runs.
     */
    public List<OrdSalesbillEntity> getOrdSalesbillEntityByIds(List<Long> salesBillIdList, SalesBillStatus salesBillStatus) {
        OrdSalesbillExample ordSalesbillExample = new OrdSalesbillExample();
        OrdSalesbillExample.Criteria criteria = ordSalesbillExample.createCriteria();
        criteria.andSalesbillIdIn(salesBillIdList);
        criteria.andStatusEqualTo(salesBillStatus.value());
        List<OrdSalesbillEntity> ordSalesbillEntityList = ordSalesbillDao.selectByExample(ordSalesbillExample);
        // Logs the requested ids next to the number of rows found; for example, 5 ids and a size
        // of 3 means two bills were absent or in another status.
        LOGGER.info("BillItemTools.getOrdSalesbillEntityByIds():" + salesBillIdList.toString() + "-" + ordSalesbillEntityList.size());
        return ordSalesbillEntityList;
    }

    /**
     * Returns the DAO's affected-row count without checking it, so a caller that needs every item
     * updated must compare this count with the list size itself.
     */
    public int updateOrdSalesbillItemEntityStatusByIds(List<Long> idSalesbillItemList, Integer preStatus, Integer afterStatus) {
        OrdSalesbillItemExtExample ordSalesbillItemExtExample = new OrdSalesbillItemExtExample();
        ordSalesbillItemExtExample.setSalesbillItemIdList(idSalesbillItemList);
        ordSalesbillItemExtExample.setPreStatus(preStatus);
        ordSalesbillItemExtExample.setAfterStatus(afterStatus);
        return ordSalesbillItemExtDao.updateOrdSalesbillItemEntityByIds(ordSalesbillItemExtExample);
    }

    /**
     * With rollbackFor set to Exception, the RuntimeException thrown below undoes this method's
     * bill update within the transaction.
     */
    @Transactional(
            rollbackFor = Exception.class
    )
    public int abandonOrdSalesbillEntityStatusByIds(List<Long> salesbillIdList, Integer preStatus,
                                             Integer afterStatus, Long deleteToken,
                                             String businessBillType, Long updateUser) {
        OrdSalesbillExtExample ordSalesbillExtExample = new OrdSalesbillExtExample();
        ordSalesbillExtExample.setSalesbillIdList(salesbillIdList);
        ordSalesbillExtExample.setDeleteToken(deleteToken);
        ordSalesbillExtExample.setAfterStatus(afterStatus);
        // The update time comes from the JVM clock at call time, so every row in this batch gets
        // the same timestamp.
        ordSalesbillExtExample.setUpdateTime(new Timestamp(System.currentTimeMillis()));
        ordSalesbillExtExample.setUpdateUser(updateUser);
        ordSalesbillExtExample.setPreStatus(preStatus);
        ordSalesbillExtExample.setBusinessBillType(businessBillType);
        // Besides the status change, the already-made amount without tax is reset to zero on each
        // abandoned bill.
        ordSalesbillExtExample.setAlreadyMakeAmountWithoutTax(BigDecimal.ZERO);
        int affected = ordSalesbillExtDao.updateOrdSalesbillEntityByIds(ordSalesbillExtExample);
        // The update must touch exactly one row per requested id; for example, with 4 ids and 3
        // affected rows it throws, and the whole batch is rolled back rather than left partly
        // abandoned.
        if (affected  != salesbillIdList.size()) {
            throw new RuntimeException("单据批量作废失败.");
        }
        LOGGER.info("abandonOrdSalesbillEntityStatusByIds =============== {}", salesbillIdList);
        return affected;
    }

    /**
     * Runs in a transaction, but the row count is returned without any check, so a partial match
     * does not cause a rollback.
     */
    @Transactional(
            rollbackFor = Exception.class
    )
    public int updateOrdSalesbillItemEntityBatchNoByIds(List<Long> salesbillItemIdList, Long preBatchNo,
                                                 Long afterBatchNo, Long ruleId,
                                                 Integer preStatus, Integer afterStatus) {
        OrdSalesbillItemExtBatchNoUpdate ordSalesbillItemExtBatchNoUpdate = new OrdSalesbillItemExtBatchNoUpdate();
        ordSalesbillItemExtBatchNoUpdate.setSalesbillItemIdList(salesbillItemIdList);
        ordSalesbillItemExtBatchNoUpdate.setPreBatchNo(preBatchNo);
        ordSalesbillItemExtBatchNoUpdate.setAfterBatchNo(afterBatchNo);
        ordSalesbillItemExtBatchNoUpdate.setRuleId(ruleId);
        ordSalesbillItemExtBatchNoUpdate.setPreStatus(preStatus);
        ordSalesbillItemExtBatchNoUpdate.setAfterStatus(afterStatus);
        return ordSalesbillItemExtDao.updateOrdSalesbillItemEntityBatchNoByIds(ordSalesbillItemExtBatchNoUpdate);
    }


    /**
     * Returns the item ids belonging to the given bills and having the given status, ready to pass
     * to the item update methods above.
     */
    public List<Long> getSalesBillItemIdList(List<Long> salesbillIdList, Integer status) {
        OrdSalesbillItemExtQueryItemIdByBillId ordSalesbillItemExtQueryItemIdByBillId = new OrdSalesbillItemExtQueryItemIdByBillId();
        ordSalesbillItemExtQueryItemIdByBillId.setSalesbillIdList(salesbillIdList);
        ordSalesbillItemExtQueryItemIdByBillId.setStatus(status);
        return ordSalesbillItemExtDao.getSalesBillItemIdList(ordSalesbillItemExtQueryItemIdByBillId);
    }


    /**
     * Counts only this bill's items whose batch number is greater than 0, so items with a batch
     * number of 0 are not counted; a result of 0 means no item has a positive batch number.
     */
    public long countBatchNoSalesBillItemBySalesbillId(Long salesbillId) {
        OrdSalesbillItemExample ordSalesbillItemExample = new OrdSalesbillItemExample();
        OrdSalesbillItemExample.Criteria criteria = ordSalesbillItemExample.createCriteria();
        criteria.andSalesbillIdEqualTo(salesbillId);
        criteria.andBatchNoGreaterThan(0L);
        return ordSalesbillItemDao.countByExample(ordSalesbillItemExample);
    }

    /**
     * The single bill id is wrapped in a one-element list so that the list-based parameter object
     * used by the abandon method can be reused here.
     */
    public int updateCooperateModifyStatus(Long salesbillId, Integer setCooperateModifyStatus, Integer neqReceiveConfirmFlag) {
        OrdSalesbillExtExample ordSalesbillExtExample = new OrdSalesbillExtExample();
        ordSalesbillExtExample.setSalesbillIdList(Lists.newArrayList(salesbillId));
        ordSalesbillExtExample.setCooperateModifyStatus(setCooperateModifyStatus);
        ordSalesbillExtExample.setReceiveConfirmFlag(neqReceiveConfirmFlag);
        return ordSalesbillExtDao.updateCooperateModifyStatus(ordSalesbillExtExample);
    }
}
