/*
 * MyBatis mapper for bulk inserts into the goods interface, goods, code interface, code and
 * authorised code tables. Each method takes a BatchParameter of a single entity type and returns
 * an int. Unlike the table mappers, it does not extend BaseDao.
 */
package com.calnelor.phoenix.taxcode.repository.daoext;

import com.calnelor.phoenix.taxcode.repository.model.TaxAuthCodeEntity;
import com.calnelor.phoenix.taxcode.repository.model.TaxCodeEntity;
import com.calnelor.phoenix.taxcode.repository.model.TaxGoodsEntity;
import com.calnelor.phoenix.taxcode.repository.model.TaxGoodsInterfaceEntity;
import com.calnelor.phoenix.taxcode.repository.model.modelext.TaxCodeInterfaceExtEntity;

import net.drarano.mybatis.batch.BatchParameter;

import org.apache.ibatis.annotations.Mapper;

/**
 * @Description: 用来批量插入数据
 */
@Mapper
public interface TaxCodeBatchDao {

    int taxGoodsInterfaceBatchInsert(BatchParameter<TaxGoodsInterfaceEntity> taxGoodsInterfaceEntityBatchParameter);

    int taxGoodsBatchInsert(BatchParameter<TaxGoodsEntity> taxGoodsEntityBatchParameter);

    /**
     * Takes the extended interface entity, not TaxCodeInterfaceEntity, unlike the sibling inserts,
     * which take the plain table entities.
     */
    int taxCodeInterfaceBatchInsert(BatchParameter<TaxCodeInterfaceExtEntity> taxCodeInterfaceExtEntityParameter);

    int taxCodeBatchInsert(BatchParameter<TaxCodeEntity> taxCodeEntityParameter);

    int taxAuthCodeBatchInsert(BatchParameter<TaxAuthCodeEntity> taxAuthCodeEntityParameter);

}
