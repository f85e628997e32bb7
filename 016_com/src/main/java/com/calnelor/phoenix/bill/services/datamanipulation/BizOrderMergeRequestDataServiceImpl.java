/*
 * Stores and looks up automatic merge requests for sales bills. Lookups by task id and by split
 * task id both go through selectOneByCondition, and updateByIdSelective goes through
 * updateByConditionSelective. In these two condition methods the seller group is matched against
 * the group id column, and only when the bill sharding switch is on and a seller group id is
 * given. insert and updateByEntitySelective call the generated DAO directly, the latter by primary
 * key, so no group filter applies to them.
 */
package com.calnelor.phoenix.bill.services.datamanipulation;

import com.calnelor.phoenix.bill.configuration.QueryBillSwitchProperties;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillAutoMergeRequestDao;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillAutoMergeRequestEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillAutoMergeRequestExample;

import java.util.Objects;
import java.util.function.Consumer;

import lombok.AllArgsConstructor;

import org.springframework.stereotype.Service;

@Service
@AllArgsConstructor
public class BizOrderMergeRequestDataServiceImpl implements BizOrderMergeRequestDataService {

    private final OrdSalesbillAutoMergeRequestDao ordSalesbillAutoMergeRequestDao;
    private final QueryBillSwitchProperties queryBillSwitchProperties;

    @Override
    public int insert(OrdSalesbillAutoMergeRequestEntity entity) {
        return ordSalesbillAutoMergeRequestDao.insert(entity);
    }

    @Override
    public int updateByEntitySelective(OrdSalesbillAutoMergeRequestEntity request) {
        // Updates by the entity's own primary key and writes only its non-null fields. Unlike
        // updateByIdSelective, it takes neither a separate id nor a seller group.
        return ordSalesbillAutoMergeRequestDao.updateByPrimaryKeySelective(request);
    }


    @Override
    public OrdSalesbillAutoMergeRequestEntity selectByTaskId(String taskId, Long sellerGroupId) {
        // Returns whatever the DAO's single-row select yields for this task id, narrowed by group
        // when the switch is on.
        return selectOneByCondition(criteria -> criteria.andTaskIdEqualTo(taskId), sellerGroupId);
    }

    @Override
    public OrdSalesbillAutoMergeRequestEntity selectBySplitTaskId(String splitTaskId, Long sellerGroupId) {
        return selectOneByCondition(criteria -> criteria.andSplitTaskIdEqualTo(splitTaskId), sellerGroupId);
    }

    @Override
    public OrdSalesbillAutoMergeRequestEntity selectOneByCondition (Consumer<OrdSalesbillAutoMergeRequestExample.Criteria> condition, Long sellerGroupId) {
        OrdSalesbillAutoMergeRequestExample example = new OrdSalesbillAutoMergeRequestExample();
        OrdSalesbillAutoMergeRequestExample.Criteria criteria = example.createCriteria();
        condition.accept(criteria);

        if (queryBillSwitchProperties.getBillShardingSwitch() && Objects.nonNull(sellerGroupId)){
            // The seller group id is compared with this entity's group id column. For example,
            // sellerGroupId 7 adds the condition group id = 7.
            criteria.andGroupIdEqualTo(sellerGroupId);
        }

        return ordSalesbillAutoMergeRequestDao.selectOneByExample(example);
    }

    @Override
    public int updateByIdSelective(OrdSalesbillAutoMergeRequestEntity ordSalesbillAutoMergeRequestEntity, Long id, Long sellerGroupId) {
        // Matches on the id column. With the switch on, a request belonging to another group is
        // left unchanged and the DAO's affected-row count of 0 is returned.
        return updateByConditionSelective(ordSalesbillAutoMergeRequestEntity, criteria -> criteria.andIdEqualTo(id), sellerGroupId);
    }

    @Override
    public int updateByConditionSelective(OrdSalesbillAutoMergeRequestEntity autoMergeRequestEntity, Consumer<OrdSalesbillAutoMergeRequestExample.Criteria> condition, Long sellerGroupId) {
        OrdSalesbillAutoMergeRequestExample example = new OrdSalesbillAutoMergeRequestExample();
        OrdSalesbillAutoMergeRequestExample.Criteria criteria = example.createCriteria();
        condition.accept(criteria);

        if (queryBillSwitchProperties.getBillShardingSwitch() && Objects.nonNull(sellerGroupId)) {
            // Same group rule as selectOneByCondition. Here it also limits which rows the
            // selective update can write.
            criteria.andGroupIdEqualTo(sellerGroupId);
        }

        return ordSalesbillAutoMergeRequestDao.updateByExampleSelective(autoMergeRequestEntity, example);
    }
}
