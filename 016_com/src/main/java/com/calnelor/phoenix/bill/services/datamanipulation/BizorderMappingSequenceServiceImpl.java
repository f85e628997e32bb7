/*
 * Stores and reads bizorder mapping sequence rows through two data-access objects. The DAO handles
 * single inserts and example-based selects, and the extended mapper handles batch inserts.
 * selectByCondition builds a fresh example, lets the caller fill its Criteria, and then may add a
 * tenant filter. That filter depends on a property switch and on whether a seller group id was
 * passed. The mapper, DAO and switch properties are field-injected beans shared by all calls, and
 * no per-call state is kept on the instance.
 */
package com.calnelor.phoenix.bill.services.datamanipulation;

import com.calnelor.phoenix.bill.configuration.QueryBillSwitchProperties;
import com.calnelor.phoenix.bill.repository.dao.BizorderMappingSequenceDao;
import com.calnelor.phoenix.bill.repository.daoext.BizorderMappingSequenceMapperExt;
import com.calnelor.phoenix.bill.repository.model.BizorderMappingSequenceEntity;
import com.calnelor.phoenix.bill.repository.model.BizorderMappingSequenceExample;

import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

import net.drarano.mybatis.batch.BatchParameter;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BizorderMappingSequenceServiceImpl implements BizorderMappingSequenceService {

    /**
     * Used only by batchInsert.
     */
    @Autowired
    BizorderMappingSequenceMapperExt bizorderMappingSequenceMapperExt;

    /**
     * Read only by selectByCondition to decide whether the tenant filter applies.
     */
    @Autowired
    QueryBillSwitchProperties queryBillSwitchProperties;

    @Autowired
    BizorderMappingSequenceDao bizorderMappingSequenceDao;

    @Override
    public long countByCondition(Consumer<BizorderMappingSequenceExample.Criteria> condition, Long sellerGroupId) {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public List<BizorderMappingSequenceEntity> selectByCondition(Consumer<BizorderMappingSequenceExample.Criteria> condition,
                                                                 Long sellerGroupId) {
        BizorderMappingSequenceExample example = new BizorderMappingSequenceExample();
        BizorderMappingSequenceExample.Criteria criteria = example.createCriteria();
        // The caller's consumer fills this same criteria in place, so the tenant condition added
        // next joins that criteria's AND group instead of forming a separate OR branch.
        condition.accept(criteria);
        // The tenant filter is added only when the switch is on and sellerGroupId is non-null. For
        // example, with the switch off, or with the switch on but the id null, only the caller's
        // conditions apply, and rows of every tenant can match.
        if (queryBillSwitchProperties.getBillShardingSwitch() && Objects.nonNull(sellerGroupId)) {
            criteria.andTenantIdEqualTo(sellerGroupId);
        }

        return bizorderMappingSequenceDao.selectByExample(example);
    }

    @Override
    public BizorderMappingSequenceEntity selectOneByCondition(Consumer<BizorderMappingSequenceExample.Criteria> condition,
                                                              Long sellerGroupId) {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public int updateByConditionSelective(BizorderMappingSequenceEntity bizorderMappingSequenceEntity,
                                           Consumer<BizorderMappingSequenceExample.Criteria> condition,
                                           Long sellerGroupId) {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public int updateByIdSelective(BizorderMappingSequenceEntity bizorderMappingSequenceEntity, Long id,
                                           Long sellerGroupId) {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public int batchInsert(List<BizorderMappingSequenceEntity> bizorderMappingSequenceEntities) {
        // The list is wrapped in a BatchParameter before it reaches the extended mapper, and the
        // mapper's int result is returned unchanged.
        return bizorderMappingSequenceMapperExt.batchInsert(BatchParameter.wrap(bizorderMappingSequenceEntities));
    }

    @Override
    public int updateByIdsSelective(BizorderMappingSequenceEntity bizorderMappingSequenceEntity,
                                    List<Long> ids, Long sellerGroupId) {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public int insert(BizorderMappingSequenceEntity bizorderMappingSequenceEntity) {
        return bizorderMappingSequenceDao.insert(bizorderMappingSequenceEntity);
    }
}
