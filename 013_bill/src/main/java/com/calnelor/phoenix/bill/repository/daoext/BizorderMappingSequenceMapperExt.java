package com.calnelor.phoenix.bill.repository.daoext;

import com.calnelor.phoenix.bill.repository.model.BizorderMappingSequenceEntity;
import com.calnelor.xplatdata.base.BaseDao;

import net.drarano.mybatis.batch.BatchParameter;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface BizorderMappingSequenceMapperExt extends BaseDao {

    /**
     * Insert goes through the net.drarano BatchParameter wrapper. There is no single-row insert
     * on this mapper.
     */
    int batchInsert(BatchParameter<BizorderMappingSequenceEntity> entities);
}
