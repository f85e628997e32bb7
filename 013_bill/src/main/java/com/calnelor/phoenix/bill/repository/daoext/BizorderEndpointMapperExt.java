package com.calnelor.phoenix.bill.repository.daoext;

import com.calnelor.phoenix.bill.repository.model.BizorderEndpointEntity;

import java.util.List;

import net.drarano.mybatis.batch.BatchParameter;

import org.apache.ibatis.annotations.Mapper;

/**
 * This mapper does not extend BaseDao, unlike most siblings in this package.
 */
@Mapper
public interface BizorderEndpointMapperExt {

    int deleteEndpointByIdList(List<Long> idList);

    /**
     * Entities must be wrapped in BatchParameter to reach the net.drarano batch plugin. A plain
     * List does not match this signature.
     */
    int batchInsertEndpoint(BatchParameter<BizorderEndpointEntity> entities);
}
