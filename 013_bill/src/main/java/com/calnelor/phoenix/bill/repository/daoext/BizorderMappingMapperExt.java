package com.calnelor.phoenix.bill.repository.daoext;

import com.calnelor.phoenix.bill.repository.model.BizorderMappingEntity;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import net.drarano.mybatis.batch.BatchParameter;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface BizorderMappingMapperExt extends BaseDao {

    /**
     * Returns the number of rows deleted, which can be lower than the size of idList.
     */
    int deleteByIdList(List<Long> idList);

    /**
     * Callers wrap entities in BatchParameter for the net.drarano batch plugin. The int is the
     * affected row count.
     */
    int batchInsert(BatchParameter<BizorderMappingEntity> entities);
}
