/*
 * Stores and reads bizorder mapping rows, with both data-access objects supplied through the
 * constructor. The DAO serves example-based selects and single inserts, and the extended mapper
 * serves batch inserts. selectByCondition always scopes its query to the given seller group id as
 * tenant, with no switch involved, and then lets the caller add its own conditions.
 */
package com.calnelor.phoenix.bill.services.datamanipulation;

import com.calnelor.phoenix.bill.repository.dao.BizorderMappingDao;
import com.calnelor.phoenix.bill.repository.daoext.BizorderMappingMapperExt;
import com.calnelor.phoenix.bill.repository.model.BizorderMappingEntity;
import com.calnelor.phoenix.bill.repository.model.BizorderMappingExample;

import java.util.List;
import java.util.function.Consumer;

import net.drarano.mybatis.batch.BatchParameter;

import org.springframework.stereotype.Service;

@Service
public class BizorderMappingServiceImpl implements BizorderMappingService {

    private final BizorderMappingMapperExt bizorderMappingMapperExt;
    private final BizorderMappingDao bizorderMappingDao;

    /**
     * Constructor injection makes both collaborators final, so they are set once before any method
     * runs.
     */
    public BizorderMappingServiceImpl(BizorderMappingMapperExt bizorderMappingMapperExt, BizorderMappingDao bizorderMappingDao) {
        this.bizorderMappingMapperExt = bizorderMappingMapperExt;
        this.bizorderMappingDao = bizorderMappingDao;
    }

    @Override
    public long countByCondition(Consumer<BizorderMappingExample.Criteria> condition, Long sellerGroupId) {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public List<BizorderMappingEntity> selectByCondition(Consumer<BizorderMappingExample.Criteria> condition,
                                                                 Long sellerGroupId) {
        BizorderMappingExample example = new BizorderMappingExample();
        BizorderMappingExample.Criteria criteria = example.createCriteria();
        // The tenant condition is set before the caller's consumer runs, so every query here
        // carries it regardless of configuration. This differs from the sequence service, which
        // adds it only when its sharding switch is on.
        criteria.andTenantIdEqualTo(sellerGroupId);
        condition.accept(criteria);
        return bizorderMappingDao.selectByExample(example);
    }

    @Override
    public BizorderMappingEntity selectOneByCondition(Consumer<BizorderMappingExample.Criteria> condition,
                                                              Long sellerGroupId) {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public int updateByConditionSelective(BizorderMappingEntity bizorderMappingEntity,
                                           Consumer<BizorderMappingExample.Criteria> condition,
                                           Long sellerGroupId) {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public int updateByIdSelective(BizorderMappingEntity bizorderMappingEntity, Long id,
                                           Long sellerGroupId) {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public int batchInsert(List<BizorderMappingEntity> bizorderMappingEntities) {
        // The batch goes through the extended mapper wrapped in a BatchParameter, and the mapper's
        // count is returned as is.
        return bizorderMappingMapperExt.batchInsert(BatchParameter.wrap(bizorderMappingEntities));
    }

    @Override
    public int updateByIdsSelective(BizorderMappingEntity bizorderMappingEntity,
                                    List<Long> ids, Long sellerGroupId) {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public int insert(BizorderMappingEntity bizorderMappingEntity) {
        // A single row goes straight to the DAO, with no tenant handling here.
        return bizorderMappingDao.insert(bizorderMappingEntity);
    }
}
