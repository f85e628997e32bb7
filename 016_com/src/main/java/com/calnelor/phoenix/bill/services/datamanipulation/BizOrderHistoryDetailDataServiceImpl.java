/*
 * Provides the history detail data service using the same pattern as the history service. Each
 * condition method builds a fresh example, applies the caller's consumer, and adds a seller tenant
 * filter when the sharding switch is on and a tenant id is given. It then calls the generated DAO.
 * Field-limited reads go instead to a separate extension DAO, which receives the example together
 * with a list of field names. Bulk inserts go to the shared batch DAO in chunks whose size comes
 * from configuration.
 */
package com.calnelor.phoenix.bill.services.datamanipulation;

import com.calnelor.phoenix.bill.configuration.QueryBillSwitchProperties;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillHistoryDetailDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdSalesbillHistoryDetailExtDao;
import com.calnelor.phoenix.bill.repository.daoext.SalesBillBatchDao;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillHistoryDetailEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillHistoryDetailExample;

import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

import net.drarano.mybatis.batch.BatchParameter;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.stereotype.Service;

@Service
public class BizOrderHistoryDetailDataServiceImpl implements BizOrderHistoryDetailDataService {

    /**
     * Generated DAO for counts, reads, selective updates and single inserts on detail rows.
     */
    private final OrdSalesbillHistoryDetailDao ordSalesbillHistoryDetailDao;

    /**
     * Source of the sharding switch and the batch insert chunk size; it is consulted on every
     * call.
     */
    private final QueryBillSwitchProperties queryBillSwitchProperties;

    /**
     * Shared batch DAO; here only its detail insert is used.
     */
    private final SalesBillBatchDao salesBillBatchDao;

    /**
     * Extension DAO used only by selectFieldsByCondition.
     */
    private final OrdSalesbillHistoryDetailExtDao ordSalesbillHistoryDetailExtDao;

    @Override
    public long countByCondition(Consumer<OrdSalesbillHistoryDetailExample.Criteria> condition, Long sellerGroupId) {
        OrdSalesbillHistoryDetailExample example = new OrdSalesbillHistoryDetailExample();
        OrdSalesbillHistoryDetailExample.Criteria criteria = example.createCriteria();
        // The consumer fills the same criteria that receives the tenant filter, so the two are
        // ANDed; a null consumer throws here.
        condition.accept(criteria);
        // With the switch on and id 12, a tenant 12 filter is added; with the switch off or a null
        // id, the query spans every tenant that matches the condition.
        if (queryBillSwitchProperties.getBillShardingSwitch() && sellerGroupId != null) {
            criteria.andSellerTenantIdEqualTo(sellerGroupId);
        }
        return ordSalesbillHistoryDetailDao.countByExample(example);
    }

    @Override
    public List<OrdSalesbillHistoryDetailEntity> selectByCondition(Consumer<OrdSalesbillHistoryDetailExample.Criteria> condition, Long sellerGroupId) {
        OrdSalesbillHistoryDetailExample example = new OrdSalesbillHistoryDetailExample();
        OrdSalesbillHistoryDetailExample.Criteria criteria = example.createCriteria();
        condition.accept(criteria);
        if (queryBillSwitchProperties.getBillShardingSwitch() && sellerGroupId != null) {
            criteria.andSellerTenantIdEqualTo(sellerGroupId);
        }
        return ordSalesbillHistoryDetailDao.selectByExample(example);
    }

    @Override
    public OrdSalesbillHistoryDetailEntity selectOneByCondition(Consumer<OrdSalesbillHistoryDetailExample.Criteria> condition, Long sellerGroupId) {
        OrdSalesbillHistoryDetailExample example = new OrdSalesbillHistoryDetailExample();
        OrdSalesbillHistoryDetailExample.Criteria criteria = example.createCriteria();
        condition.accept(criteria);
        if (queryBillSwitchProperties.getBillShardingSwitch() && sellerGroupId != null) {
            criteria.andSellerTenantIdEqualTo(sellerGroupId);
        }
        // The combined condition should identify at most one row, since the DAO is asked for a
        // single result.
        return ordSalesbillHistoryDetailDao.selectOneByExample(example);
    }

    @Override
    public int updateByConditionSelective(OrdSalesbillHistoryDetailEntity ordSalesbillHistoryDetailEntity, Consumer<OrdSalesbillHistoryDetailExample.Criteria> condition, Long sellerGroupId) {
        OrdSalesbillHistoryDetailExample example = new OrdSalesbillHistoryDetailExample();
        OrdSalesbillHistoryDetailExample.Criteria criteria = example.createCriteria();
        condition.accept(criteria);
        if (queryBillSwitchProperties.getBillShardingSwitch() && sellerGroupId != null) {
            criteria.andSellerTenantIdEqualTo(sellerGroupId);
        }
        // Writes only the entity's non-null fields to every matching row and returns the updated
        // count.
        return ordSalesbillHistoryDetailDao.updateByExampleSelective(ordSalesbillHistoryDetailEntity, example);
    }

    @Override
    public int updateByIdSelective(OrdSalesbillHistoryDetailEntity ordSalesbillHistoryDetailEntity, Long id, Long sellerGroupId) {
        // Narrows the update to one detail id; with sharding on, the row must also belong to the
        // given tenant, or nothing is updated.
        return updateByConditionSelective(ordSalesbillHistoryDetailEntity, criteria -> criteria.andSalesbillHistoryDetailIdEqualTo(id), sellerGroupId);
    }

    @Override
    public int batchInsert(List<OrdSalesbillHistoryDetailEntity> ordSalesbillHistoryDetailEntities) {
        // Null or empty input returns zero without calling the batch DAO.
        if (CollectionUtils.isEmpty(ordSalesbillHistoryDetailEntities)) {
            return 0;
        }
        // Wraps the list with the configured chunk size and delegates to the detail variant of the
        // batch insert.
        return salesBillBatchDao.historyDetailBatchInsert(BatchParameter.wrap(ordSalesbillHistoryDetailEntities, queryBillSwitchProperties.getBillBatchInsertSize().intValue()));
    }

    @Override
    public int insert(OrdSalesbillHistoryDetailEntity ordSalesbillHistoryDetailEntity) {
        return ordSalesbillHistoryDetailDao.insert(ordSalesbillHistoryDetailEntity);
    }

    @Override
    public List<OrdSalesbillHistoryDetailEntity> selectFieldsByCondition(Consumer<OrdSalesbillHistoryDetailExample.Criteria> condition,
                                                                         List<String> fields,
                                                                         Long sellerGroupId) {
        OrdSalesbillHistoryDetailExample example = new OrdSalesbillHistoryDetailExample();
        OrdSalesbillHistoryDetailExample.Criteria criteria = example.createCriteria();
        condition.accept(criteria);
        // Same tenant rule as the other methods, written with Objects.nonNull instead of a direct
        // null comparison.
        if (queryBillSwitchProperties.getBillShardingSwitch() && Objects.nonNull(sellerGroupId)) {
            criteria.andSellerTenantIdEqualTo(sellerGroupId);
        }
        // The field name list is passed as given, together with the combined example, to the
        // extension DAO.
        return ordSalesbillHistoryDetailExtDao.selectFieldsByExample(example, fields);
    }

    /**
     * Constructor injection; the four collaborators are final and fixed once built.
     */
    public BizOrderHistoryDetailDataServiceImpl(final OrdSalesbillHistoryDetailDao ordSalesbillHistoryDetailDao,
                                                final QueryBillSwitchProperties queryBillSwitchProperties,
                                                final SalesBillBatchDao salesBillBatchDao,
                                                final OrdSalesbillHistoryDetailExtDao ordSalesbillHistoryDetailExtDao) {
        this.ordSalesbillHistoryDetailDao = ordSalesbillHistoryDetailDao;
        this.queryBillSwitchProperties = queryBillSwitchProperties;
        this.salesBillBatchDao = salesBillBatchDao;
        this.ordSalesbillHistoryDetailExtDao = ordSalesbillHistoryDetailExtDao;
    }
}
