/*
 * Declares the data operations on sales bill vehicle-info records, built on the generic
 * DataService. Each operation is scoped by an optional seller group id.
 */
package com.calnelor.phoenix.bill.services.datamanipulation;

import com.calnelor.phoenix.bill.repository.model.OrdSalesbillVehicleInfoEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillVehicleInfoExample;

import java.util.List;
import java.util.function.Consumer;

public interface BizOrderItemVehicleDataService extends DataService<OrdSalesbillVehicleInfoEntity, OrdSalesbillVehicleInfoExample.Criteria> {

    @Override
    long countByCondition(Consumer<OrdSalesbillVehicleInfoExample.Criteria> condition, Long sellerGroupId);

    /**
     * Looks up the vehicle-info rows belonging to several bill ids within one seller group.
     */
    List<OrdSalesbillVehicleInfoEntity> selectByBizIdList(List<Long> bizIdList, Long sellerGroupId);

    OrdSalesbillVehicleInfoEntity selectOneById(Long id, Long sellerGroupId);

    @Override
    List<OrdSalesbillVehicleInfoEntity> selectByCondition(Consumer<OrdSalesbillVehicleInfoExample.Criteria> condition, Long sellerGroupId);
}
