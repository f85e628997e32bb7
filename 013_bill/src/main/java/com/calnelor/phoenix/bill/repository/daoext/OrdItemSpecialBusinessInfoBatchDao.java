/*
 * MyBatis mapper for special business info kept per bill item. It offers a wrapped batch insert,
 * an update of a list of entities, and a delete by sales bill item ids.
 */
package com.calnelor.phoenix.bill.repository.daoext;

import com.calnelor.phoenix.bill.repository.model.OrdItemSpecialBusinessInfoEntity;

import java.util.List;

import net.drarano.mybatis.batch.BatchParameter;

import org.apache.ibatis.annotations.Mapper;
import org.springframework.stereotype.Component;

/**
 * @Description save special business information by bill order item
 */
@Mapper
@Component
public interface OrdItemSpecialBusinessInfoBatchDao {

    int batchInsertWithDefaultValue(BatchParameter<OrdItemSpecialBusinessInfoEntity> batchParameter);

    /**
     * Unlike the insert, this takes a bare list, which MyBatis hands to the statement as list or
     * collection.
     */
    int updateByBatch(List<OrdItemSpecialBusinessInfoEntity> changeBizOrderOperatorResults);

    int batchDelete(List<Long> salesbillItemIds);
}
