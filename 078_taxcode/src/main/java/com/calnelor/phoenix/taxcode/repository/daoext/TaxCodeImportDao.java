/*
 * MyBatis mapper that reads the results of one import batch.
 */
package com.calnelor.phoenix.taxcode.repository.daoext;

import com.calnelor.phoenix.taxcode.repository.model.modelext.ImportResultEntity;
import com.calnelor.phoenix.taxcode.repository.model.modelext.TaxCodeImportFailReasonExtEntity;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 * 税码导入结果查询
 * </p>
 *
 */
@Mapper
public interface TaxCodeImportDao  {


    /**
     * The parameter is a primitive long, so a null Long from a caller fails on unboxing before the
     * query runs; the sibling query takes a boxed Long.
     */
    List<ImportResultEntity> queryGoodsProcessStatusByImportBatchNo(long importBatchNo);


    List<TaxCodeImportFailReasonExtEntity> queryBillFailByImportBatchNo(Long importBatchNo);
}
