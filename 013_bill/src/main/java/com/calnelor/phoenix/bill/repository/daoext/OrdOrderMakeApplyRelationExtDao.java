package com.calnelor.phoenix.bill.repository.daoext;

import com.calnelor.phoenix.bill.repository.model.OrdOrderMakeApplyRelationEntity;
import com.calnelor.xplatdata.base.BaseDao;

import net.drarano.mybatis.batch.BatchParameter;

import org.apache.ibatis.annotations.Mapper;
import org.springframework.stereotype.Component;

/**
 * @Class OrdOrderMakeApplyRelationExtDao
 */
@Mapper
@Component
public interface OrdOrderMakeApplyRelationExtDao extends BaseDao {

    /**
     * Relations are inserted through the net.drarano BatchParameter wrapper. The int is the
     * affected row count.
     */
    int applyRelationBatchInsert(BatchParameter<OrdOrderMakeApplyRelationEntity> batchParameter);
}
