/*
 * Reads the vehicle-info rows of sales bills through the generated example DAO. Each query builds
 * a new example and lets the caller's consumer, or a fixed sales bill id rule, fill its single
 * criteria. When the bill sharding switch is on and a seller group id is given, it then adds an
 * equality on seller group id before passing the example to the DAO. selectByBizIdList goes
 * through selectByCondition, so the same group rule applies to it.
 */
package com.calnelor.phoenix.bill.services.datamanipulation;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.configuration.QueryBillSwitchProperties;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillVehicleInfoDao;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillVehicleInfoEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillVehicleInfoExample;

import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

import lombok.AllArgsConstructor;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.stereotype.Service;

@Service
@AllArgsConstructor
public class BizOrderItemVehicleDataServiceImpl implements BizOrderItemVehicleDataService {

    private final OrdSalesbillVehicleInfoDao ordSalesbillVehicleInfoDao;
    /**
     * The switch is read on every call and not stored, so each query sees the value the properties
     * hold at that moment.
     */
    private final QueryBillSwitchProperties queryBillSwitchProperties;

    @Override
    public long countByCondition(Consumer<OrdSalesbillVehicleInfoExample.Criteria> condition, Long sellerGroupId) {
        OrdSalesbillVehicleInfoExample example = new OrdSalesbillVehicleInfoExample();
        OrdSalesbillVehicleInfoExample.Criteria criteria = example.createCriteria();
        // The caller's conditions go in first. They and the group filter share one criteria, so
        // all of them are joined by AND.
        condition.accept(criteria);

        // Both parts must hold. With the switch off, or with a null sellerGroupId, the count
        // covers every seller group. With the switch on and an id of 7, only rows whose seller
        // group id equals 7 are counted.
        if (queryBillSwitchProperties.getBillShardingSwitch() && Objects.nonNull(sellerGroupId)) {
            criteria.andSellerGroupIdEqualTo(sellerGroupId);
        }

        return ordSalesbillVehicleInfoDao.countByExample(example);
    }

    @Override
    public List<OrdSalesbillVehicleInfoEntity> selectByBizIdList(List<Long> bizIdList, Long sellerGroupId){
        // A null or empty list returns a new empty list without calling the DAO, so no empty IN
        // list ever reaches the criteria.
        if(CollectionUtils.isEmpty(bizIdList)){
            return Lists.newArrayList();
        }
        return selectByCondition(criteria -> criteria.andSalesbillIdIn(bizIdList), sellerGroupId);
    }

    @Override
    public OrdSalesbillVehicleInfoEntity selectOneById(Long bizId, Long sellerGroupId){
        OrdSalesbillVehicleInfoExample example = new OrdSalesbillVehicleInfoExample();
        OrdSalesbillVehicleInfoExample.Criteria criteria = example.createCriteria();
        // Filters on the sales bill id column, the same column that selectByBizIdList matches with
        // its list.
        criteria.andSalesbillIdEqualTo(bizId);
        if (queryBillSwitchProperties.getBillShardingSwitch() && Objects.nonNull(sellerGroupId)) {
            criteria.andSellerGroupIdEqualTo(sellerGroupId);
        }
        return ordSalesbillVehicleInfoDao.selectOneByExample(example);
    }

    @Override
    public List<OrdSalesbillVehicleInfoEntity> selectByCondition(Consumer<OrdSalesbillVehicleInfoExample.Criteria> condition, Long sellerGroupId) {
        OrdSalesbillVehicleInfoExample example = new OrdSalesbillVehicleInfoExample();
        OrdSalesbillVehicleInfoExample.Criteria criteria = example.createCriteria();
        condition.accept(criteria);

        if (queryBillSwitchProperties.getBillShardingSwitch() && Objects.nonNull(sellerGroupId)) {
            criteria.andSellerGroupIdEqualTo(sellerGroupId);
        }

        return ordSalesbillVehicleInfoDao.selectByExample(example);
    }
}
