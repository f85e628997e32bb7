/*
 * Wraps the generated history-table DAO so that callers describe a query by filling in a criteria
 * object through a consumer. Each method builds the example itself and, when the bill sharding
 * switch in the configuration is on, adds an equality filter on the seller tenant column. Counts,
 * lists, single-row reads, updates, and ordered or paged reads all follow this path: build the
 * example, add the filter, call the DAO. The id-based helpers reuse the generic condition methods
 * with a fixed id criterion. Single inserts go straight to the DAO, while bulk inserts go through
 * the batch DAO in chunks whose size comes from the same configuration object.
 */
package com.calnelor.phoenix.bill.services.datamanipulation;

import com.calnelor.phoenix.bill.configuration.QueryBillSwitchProperties;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillHistoryDao;
import com.calnelor.phoenix.bill.repository.daoext.SalesBillBatchDao;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillHistoryEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillHistoryExample;

import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

import net.drarano.mybatis.batch.BatchParameter;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

/**
 * @description: 历史数据表服务实现类
 */
@Service
public class BizOrderHistoryDataServiceImpl implements BizOrderHistoryDataService {

    /**
     * Generated DAO that runs the example-based reads and updates and the single-row inserts on
     * the history table.
     */
    private final OrdSalesbillHistoryDao ordSalesbillHistoryDao;

    /**
     * Supplies the sharding switch checked before each tenant filter and the chunk size used by
     * batch inserts; both are read on every call rather than kept here.
     */
    private final QueryBillSwitchProperties queryBillSwitchProperties;

    /**
     * Extension DAO used only for the bulk history insert.
     */
    private final SalesBillBatchDao salesBillBatchDao;

    /**
     * 根据条件统计数量
     *
     * @param condition OrdSalesbillHistoryExample的查询条件
     * @param sellerGroupId 销方ID
     */
    @Override
    public long countByCondition(Consumer<OrdSalesbillHistoryExample.Criteria> condition, Long sellerGroupId) {
        OrdSalesbillHistoryExample example = new OrdSalesbillHistoryExample();
        OrdSalesbillHistoryExample.Criteria criteria = example.createCriteria();
        // The caller's consumer runs first on the fresh criteria, so its conditions and the tenant
        // filter added below sit in the same criteria and are combined with AND; a null consumer
        // throws here.
        condition.accept(criteria);
        // The tenant filter needs both conditions: with the switch on and sellerGroupId 7 the
        // count is limited to tenant 7, while with the switch off or a null id it covers every
        // tenant matching the condition.
        if (queryBillSwitchProperties.getBillShardingSwitch() && Objects.nonNull(sellerGroupId)) {
            criteria.andSellerTenantIdEqualTo(sellerGroupId);
        }
        return ordSalesbillHistoryDao.countByExample(example);
    }

    /**
     * 根据条件查询
     *
     * @param condition OrdSalesbillHistoryExample的查询条件
     * @param sellerGroupId 销方ID
     */
    @Override
    public List<OrdSalesbillHistoryEntity> selectByCondition(Consumer<OrdSalesbillHistoryExample.Criteria> condition, Long sellerGroupId) {
        OrdSalesbillHistoryExample example = new OrdSalesbillHistoryExample();
        OrdSalesbillHistoryExample.Criteria criteria = example.createCriteria();
        condition.accept(criteria);
        if (queryBillSwitchProperties.getBillShardingSwitch() && Objects.nonNull(sellerGroupId)) {
            criteria.andSellerTenantIdEqualTo(sellerGroupId);
        }
        return ordSalesbillHistoryDao.selectByExample(example);
    }

    /**
     * 根据条件查询一条
     *
     * @param condition OrdSalesbillHistoryExample的查询条件
     * @param sellerGroupId 销方ID
     */
    @Override
    public OrdSalesbillHistoryEntity selectOneByCondition(Consumer<OrdSalesbillHistoryExample.Criteria> condition, Long sellerGroupId) {
        OrdSalesbillHistoryExample example = new OrdSalesbillHistoryExample();
        OrdSalesbillHistoryExample.Criteria criteria = example.createCriteria();
        condition.accept(criteria);
        if (queryBillSwitchProperties.getBillShardingSwitch() && Objects.nonNull(sellerGroupId)) {
            criteria.andSellerTenantIdEqualTo(sellerGroupId);
        }
        // Returns the single row the DAO's select-one yields for the combined criteria, so the
        // condition should be narrow enough, for example an id, to match at most one row.
        return ordSalesbillHistoryDao.selectOneByExample(example);
    }

    /**
     * 根据条件更新
     *
     * @param ordSalesbillHistoryEntity 待更行的数据
     * @param condition OrdSalesbillHistoryExample的查询条件
     * @param sellerGroupId 销方ID
     */
    @Override
    public int updateByConditionSelective(OrdSalesbillHistoryEntity ordSalesbillHistoryEntity, Consumer<OrdSalesbillHistoryExample.Criteria> condition, Long sellerGroupId) {
        OrdSalesbillHistoryExample example = new OrdSalesbillHistoryExample();
        OrdSalesbillHistoryExample.Criteria criteria = example.createCriteria();
        condition.accept(criteria);
        if (queryBillSwitchProperties.getBillShardingSwitch() && Objects.nonNull(sellerGroupId)) {
            criteria.andSellerTenantIdEqualTo(sellerGroupId);
        }
        // Writes only the entity's non-null fields, to every row matching the combined criteria,
        // and returns the DAO's updated row count.
        return ordSalesbillHistoryDao.updateByExampleSelective(ordSalesbillHistoryEntity, example);
    }

    /**
     * 根据ID更新
     *
     * @param ordSalesbillHistoryEntity 待更行的数据
     * @param id 需更新记录的ID
     * @param sellerGroupId 销方ID
     */
    @Override
    public int updateByIdSelective(OrdSalesbillHistoryEntity ordSalesbillHistoryEntity, Long id, Long sellerGroupId) {
        // Reuses the condition update with a single id criterion, so with sharding on the row must
        // match both the id and the seller tenant, otherwise zero rows are updated.
        return updateByConditionSelective(ordSalesbillHistoryEntity, criteria -> criteria.andSalesbillHistoryIdEqualTo(id), sellerGroupId);
    }

    /**
     * 批量插入
     *
     * @param ordSalesbillHistoryEntities 待插入的数据集
     */
    @Override
    public int batchInsert(List<OrdSalesbillHistoryEntity> ordSalesbillHistoryEntities) {
        // A null or empty list returns zero without touching the database.
        if (CollectionUtils.isEmpty(ordSalesbillHistoryEntities)) {
            return 0;
        }
        // The list is wrapped together with the configured batch insert size, read fresh on each
        // call, and the batch DAO's returned count is passed back.
        return salesBillBatchDao.historyBatchInsert(BatchParameter.wrap(ordSalesbillHistoryEntities, queryBillSwitchProperties.getBillBatchInsertSize().intValue()));
    }

    /**
     * 插入
     *
     * @param ordSalesbillHistoryEntity 待插入数据
     */
    @Override
    public int insert(OrdSalesbillHistoryEntity ordSalesbillHistoryEntity) {
        return ordSalesbillHistoryDao.insert(ordSalesbillHistoryEntity);
    }

    /**
     * 选择性插入
     *
     * @param entity 待插入数据
     */
    @Override
    public int insertSelective(OrdSalesbillHistoryEntity entity) {
        return ordSalesbillHistoryDao.insertSelective(entity);
    }

    /**
     * 根据条件排序查询
     *
     * @param condition OrdSalesbillHistoryExample查询条件
     * @param sort 排序规则
     * @param sellerTenantId 销方ID
     */
    @Override
    public List<OrdSalesbillHistoryEntity> selectByConditionWithSort(Consumer<OrdSalesbillHistoryExample.Criteria> condition, String sort, Long sellerTenantId) {
        OrdSalesbillHistoryExample example = new OrdSalesbillHistoryExample();
        OrdSalesbillHistoryExample.Criteria criteria = example.createCriteria();
        condition.accept(criteria);
        if (queryBillSwitchProperties.getBillShardingSwitch() && Objects.nonNull(sellerTenantId)) {
            criteria.andSellerTenantIdEqualTo(sellerTenantId);
        }
        // A null, empty or whitespace-only sort leaves the order unset, so rows come back in the
        // database's default order; otherwise the string becomes the ORDER BY clause text.
        if (StringUtils.isNotBlank(sort)) {
            example.setOrderByClause(sort);
        }
        return ordSalesbillHistoryDao.selectByExample(example);
    }

    /**
     * 根据条件分页排序查询
     *
     * @param condition     OrdSalesbillHistoryExample查询条件
     * @param sellerGroupId 销方ID
     * @param pageNo        页码
     * @param pageSize      每页条数
     * @param sort          排序规则
     */
    @Override
    public List<OrdSalesbillHistoryEntity> selectByConditionWithPageAndSort(Consumer<OrdSalesbillHistoryExample.Criteria> condition, Long sellerGroupId, int pageNo, int pageSize, String sort) {
        OrdSalesbillHistoryExample example = new OrdSalesbillHistoryExample();
        OrdSalesbillHistoryExample.Criteria criteria = example.createCriteria();
        condition.accept(criteria);
        if (queryBillSwitchProperties.getBillShardingSwitch() && Objects.nonNull(sellerGroupId)) {
            criteria.andSellerTenantIdEqualTo(sellerGroupId);
        }
        // Page numbers start at 1: pageNo 3 with pageSize 20 gives offset (3 - 1) * 20 = 40 and
        // limit 20, which is rows 41 through 60 of the result.
        example.setOffset((pageNo - 1) * pageSize);
        example.setLimit(pageSize);
        if (StringUtils.isNotBlank(sort)) {
            example.setOrderByClause(sort);
        }
        return ordSalesbillHistoryDao.selectByExample(example);
    }

    /**
     * 根据历史订单ID和销方ID查询数据
     *
     * @param historyId             销方历史订单ID
     * @param sellerTenantId        销方ID
     */
    @Override
    public OrdSalesbillHistoryEntity selectByHistoryId(Long historyId, Long sellerTenantId) {
        // Delegates to selectOneByCondition, so the tenant filter follows the same switch and null
        // rules.
        return this.selectOneByCondition(criteria -> criteria.andSalesbillHistoryIdEqualTo(historyId), sellerTenantId);
    }

    /**
     * 根据销方ID、条件、orderBySql查询数据列表
     *
     * @param condition             查询条件
     * @param sellerGroupId         销方ID
     * @param orderByClause         orderBySql语句
     */
    @Override
    public List<OrdSalesbillHistoryEntity> selectByConditionWithOrder(Consumer<OrdSalesbillHistoryExample.Criteria> condition, Long sellerGroupId, String orderByClause) {
        OrdSalesbillHistoryExample example = new OrdSalesbillHistoryExample();
        OrdSalesbillHistoryExample.Criteria criteria = example.createCriteria();
        condition.accept(criteria);
        if (queryBillSwitchProperties.getBillShardingSwitch() && Objects.nonNull(sellerGroupId)) {
            criteria.andSellerTenantIdEqualTo(sellerGroupId);
        }
        // The clause is set as given, with no blank check, unlike the two sort variants above.
        example.setOrderByClause(orderByClause);
        return ordSalesbillHistoryDao.selectByExample(example);
    }

    /**
     * Constructor injection of the three collaborators; the fields are final and fixed once built.
     */
    public BizOrderHistoryDataServiceImpl(final OrdSalesbillHistoryDao ordSalesbillHistoryDao,
                                          final QueryBillSwitchProperties queryBillSwitchProperties,
                                          final SalesBillBatchDao salesBillBatchDao) {
        this.ordSalesbillHistoryDao = ordSalesbillHistoryDao;
        this.queryBillSwitchProperties = queryBillSwitchProperties;
        this.salesBillBatchDao = salesBillBatchDao;
    }

}
