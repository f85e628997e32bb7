/*
 * Implements the shared DataService operations and two bulk operations for the matched-invoice
 * rows of sales bills. Counts, reads, single-row reads and updates by condition all follow one
 * pattern: a new example whose single criteria the caller's consumer fills. When the bill sharding
 * switch is on and a seller group id is passed, that criteria is narrowed by seller group id.
 * updateByIdSelective and selectBySalesbillIdListAndStatus route through those methods, so the
 * group rule applies to them too. Inserts and the batch update skip it: batch insert and batch
 * update go to the extension DAO, and single insert goes to the generated DAO.
 */
package com.calnelor.phoenix.bill.services.datamanipulation;

import com.calnelor.phoenix.bill.configuration.QueryBillSwitchProperties;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillMatchedInvoiceDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdSalesbillMatchedInvoiceDaoExt;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillMatchedInvoiceEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillMatchedInvoiceExample;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

import lombok.AllArgsConstructor;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.stereotype.Service;

@Service
@AllArgsConstructor
public class BizOrderMatchedInvoiceDataServiceImpl implements BizOrderMatchedInvoiceDataService {

    private final OrdSalesbillMatchedInvoiceDao ordSalesbillMatchedInvoiceDao;
    private final QueryBillSwitchProperties queryBillSwitchProperties;
    /**
     * Extension DAO, used only by batchInsert and batchUpdateByIdSelective.
     */
    private final OrdSalesbillMatchedInvoiceDaoExt ordSalesbillMatchedInvoiceDaoExt;

    @Override
    public long countByCondition(Consumer<OrdSalesbillMatchedInvoiceExample.Criteria> condition, Long sellerGroupId) {
        OrdSalesbillMatchedInvoiceExample example = new OrdSalesbillMatchedInvoiceExample();
        OrdSalesbillMatchedInvoiceExample.Criteria criteria = example.createCriteria();
        condition.accept(criteria);

        // A false switch or a null sellerGroupId leaves the count spanning all seller groups.
        if (queryBillSwitchProperties.getBillShardingSwitch() && Objects.nonNull(sellerGroupId)) {
            criteria.andSellerGroupIdEqualTo(sellerGroupId);
        }

        return ordSalesbillMatchedInvoiceDao.countByExample(example);
    }

    @Override
    public List<OrdSalesbillMatchedInvoiceEntity> selectByCondition(Consumer<OrdSalesbillMatchedInvoiceExample.Criteria> condition, Long sellerGroupId) {
        OrdSalesbillMatchedInvoiceExample example = new OrdSalesbillMatchedInvoiceExample();
        OrdSalesbillMatchedInvoiceExample.Criteria criteria = example.createCriteria();
        condition.accept(criteria);

        if (queryBillSwitchProperties.getBillShardingSwitch() && Objects.nonNull(sellerGroupId)) {
            criteria.andSellerGroupIdEqualTo(sellerGroupId);
        }

        return ordSalesbillMatchedInvoiceDao.selectByExample(example);
    }

    @Override
    public OrdSalesbillMatchedInvoiceEntity selectOneByCondition(Consumer<OrdSalesbillMatchedInvoiceExample.Criteria> condition, Long sellerGroupId) {
        OrdSalesbillMatchedInvoiceExample example = new OrdSalesbillMatchedInvoiceExample();
        OrdSalesbillMatchedInvoiceExample.Criteria criteria = example.createCriteria();
        condition.accept(criteria);

        if (queryBillSwitchProperties.getBillShardingSwitch() && Objects.nonNull(sellerGroupId)) {
            criteria.andSellerGroupIdEqualTo(sellerGroupId);
        }

        return ordSalesbillMatchedInvoiceDao.selectOneByExample(example);
    }

    @Override
    public int updateByConditionSelective(OrdSalesbillMatchedInvoiceEntity ordSalesbillMatchedInvoiceEntity, Consumer<OrdSalesbillMatchedInvoiceExample.Criteria> condition, Long sellerGroupId) {
        OrdSalesbillMatchedInvoiceExample example = new OrdSalesbillMatchedInvoiceExample();
        OrdSalesbillMatchedInvoiceExample.Criteria criteria = example.createCriteria();
        // For updates the group filter also limits which rows get written. With the switch on, a
        // sellerGroupId that doesn't match the rows updates zero rows.
        condition.accept(criteria);

        if (queryBillSwitchProperties.getBillShardingSwitch() && Objects.nonNull(sellerGroupId)) {
            criteria.andSellerGroupIdEqualTo(sellerGroupId);
        }

        // This is a selective update through the generated DAO, so only the entity's non-null
        // fields are set on the rows the example matches.
        return ordSalesbillMatchedInvoiceDao.updateByExampleSelective(ordSalesbillMatchedInvoiceEntity, example);
    }

    @Override
    public int updateByIdSelective(OrdSalesbillMatchedInvoiceEntity ordSalesbillMatchedInvoiceEntity, Long id, Long sellerGroupId) {
        // The row is chosen by matching id against the match id column, plus the group filter when
        // it is enabled. The entity only supplies the values to write.
        return updateByConditionSelective(ordSalesbillMatchedInvoiceEntity, criteria -> criteria.andMatchIdEqualTo(id), sellerGroupId);
    }

    @Override
    public int batchInsert(List<OrdSalesbillMatchedInvoiceEntity> ordSalesbillMatchedInvoiceEntities) {
        // A null or empty list returns 0 without a database call.
        if (CollectionUtils.isEmpty(ordSalesbillMatchedInvoiceEntities)) {
            return 0;
        }

        return ordSalesbillMatchedInvoiceDaoExt.batchInsertBillInvoice(ordSalesbillMatchedInvoiceEntities);
    }

    @Override
    public int insert(OrdSalesbillMatchedInvoiceEntity ordSalesbillMatchedInvoiceEntity) {
        // Goes straight to the generated DAO with no seller group handling and returns that DAO's
        // count.
        return ordSalesbillMatchedInvoiceDao.insert(ordSalesbillMatchedInvoiceEntity);
    }

    @Override
    public List<OrdSalesbillMatchedInvoiceEntity> selectBySalesbillIdListAndStatus(List<Long> salesbillIdList,
                                                                                          Integer status,Long sellerGroupId) {
        // A null or empty id list short-circuits to a new empty list.
        if (CollectionUtils.isEmpty(salesbillIdList)) {
            return new ArrayList<>();
        }
        // Both conditions sit in one criteria, so a row must have a listed sales bill id and the
        // given status. For example, ids [1, 2] with status 1 return only the rows of bills 1 or 2
        // whose status is 1.
        return selectByCondition(
                criteria -> criteria.andSalesbillIdIn(salesbillIdList).andStatusEqualTo(status),sellerGroupId);
    }

    @Override
    public int batchUpdateByIdSelective(List<OrdSalesbillMatchedInvoiceEntity> hList) {
        // Same empty guard as batchInsert. The extension DAO receives the whole list, and no
        // seller group filter is applied on this path.
        if (CollectionUtils.isEmpty(hList)) {
            return 0;
        }

        return ordSalesbillMatchedInvoiceDaoExt.batchUpdateBillMatchInvoiceById(hList);
    }
}
