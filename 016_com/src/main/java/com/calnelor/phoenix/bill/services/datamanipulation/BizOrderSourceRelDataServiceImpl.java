/*
 * Reads, updates and inserts the source relation rows of sales bills. Each condition method builds
 * a new example and lets the caller's consumer fill its criteria. The sellerGroupId parameter,
 * present in every DataService method, adds no condition in this class, and the switch properties
 * are read only for the batch insert size. updateByIdSelective delegates to
 * updateByConditionSelective keyed on the source relation id. batchInsert hands the whole list,
 * wrapped with that size, to a separate batch DAO, while single insert uses the generated DAO.
 */
package com.calnelor.phoenix.bill.services.datamanipulation;

import com.calnelor.phoenix.bill.configuration.QueryBillSwitchProperties;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillSourceRelDao;
import com.calnelor.phoenix.bill.repository.daoext.SalesBillBatchDao;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRelEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRelExample;

import java.util.List;
import java.util.function.Consumer;

import lombok.AllArgsConstructor;

import net.drarano.mybatis.batch.BatchParameter;

import org.springframework.stereotype.Service;

/**
 * DataService 实现类
 */
@Service
@AllArgsConstructor
public class BizOrderSourceRelDataServiceImpl implements BizOrderSourceRelDataService {

    private final OrdSalesbillSourceRelDao ordSalesbillSourceRelDao;
    private final SalesBillBatchDao salesBillBatchDao;
    /**
     * Read only in batchInsert, for the configured batch insert size.
     */
    private final QueryBillSwitchProperties queryBillSwitchProperties;

    @Override
    public long countByCondition(Consumer<OrdSalesbillSourceRelExample.Criteria> condition, Long sellerGroupId) {
        OrdSalesbillSourceRelExample example = new OrdSalesbillSourceRelExample();
        OrdSalesbillSourceRelExample.Criteria criteria = example.createCriteria();
        // The consumer's conditions are the whole filter, and no seller group condition is
        // appended, even when the sharding switch is on.
        condition.accept(criteria);

        return ordSalesbillSourceRelDao.countByExample(example);
    }

    @Override
    public List<OrdSalesbillSourceRelEntity> selectByCondition(Consumer<OrdSalesbillSourceRelExample.Criteria> condition, Long sellerGroupId) {
        OrdSalesbillSourceRelExample example = new OrdSalesbillSourceRelExample();
        OrdSalesbillSourceRelExample.Criteria criteria = example.createCriteria();
        condition.accept(criteria);

        // As with the count, the result covers every seller group that matches the consumer's
        // conditions.
        return ordSalesbillSourceRelDao.selectByExample(example);
    }

    @Override
    public OrdSalesbillSourceRelEntity selectOneByCondition(Consumer<OrdSalesbillSourceRelExample.Criteria> condition, Long sellerGroupId) {
        OrdSalesbillSourceRelExample example = new OrdSalesbillSourceRelExample();
        OrdSalesbillSourceRelExample.Criteria criteria = example.createCriteria();
        condition.accept(criteria);

        return ordSalesbillSourceRelDao.selectOneByExample(example);
    }

    @Override
    public int updateByConditionSelective(OrdSalesbillSourceRelEntity ordSalesbillSourceRelEntity, Consumer<OrdSalesbillSourceRelExample.Criteria> condition, Long sellerGroupId) {
        OrdSalesbillSourceRelExample example = new OrdSalesbillSourceRelExample();
        OrdSalesbillSourceRelExample.Criteria criteria = example.createCriteria();
        condition.accept(criteria);

        // Only the entity's non-null fields are written, to every row the consumer's criteria
        // match.
        return ordSalesbillSourceRelDao.updateByExampleSelective(ordSalesbillSourceRelEntity, example);
    }

    @Override
    public int updateByIdSelective(OrdSalesbillSourceRelEntity ordSalesbillSourceRelEntity, Long id, Long sellerGroupId) {
        // Keyed on the source relation id column. sellerGroupId is passed along but, as in the
        // other methods here, not applied.
        return updateByConditionSelective(ordSalesbillSourceRelEntity, criteria -> criteria.andSourceSalesbillRelIdEqualTo(id), sellerGroupId);
    }

    @Override
    public int batchInsert(List<OrdSalesbillSourceRelEntity> ordSalesbillSourceRelEntities) {
        // BatchParameter.wrap pairs the list with the configured batch size, which is narrowed
        // from the Long setting with intValue(). The count the batch DAO returns is passed back
        // unchanged.
        return salesBillBatchDao.billSourceRelBatchInsert(BatchParameter.wrap(ordSalesbillSourceRelEntities, queryBillSwitchProperties.getBillBatchInsertSize().intValue()));
    }

    @Override
    public int insert(OrdSalesbillSourceRelEntity ordSalesbillSourceRelEntity) {
        // A single insert uses the generated DAO, not the batch DAO.
        return ordSalesbillSourceRelDao.insert(ordSalesbillSourceRelEntity);
    }
}
