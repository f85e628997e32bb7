/*
 * MyBatis mapper for tax-rate rows tied to contracts. It lists rows by contract and rate, inserts
 * in batches, reads rows for many contract ids at once, and updates the with-tax waiting and
 * locked amounts of one contract and tax rate. That update takes the waiting amount before the
 * locked amount, the reverse of the order in its own doc comment.
 */
package com.calnelor.phoenix.contract.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.calnelor.phoenix.contract.entity.ContractRateRelEntity;

import java.math.BigDecimal;
import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 合同关联的税率信息表-Dao
 */
@Mapper
public interface ContractRateRelDao extends BaseMapper<ContractRateRelEntity> {

    /**
     * contractId is a String here, though queryRatesByConIds and updateContractRateRelByConIdRate
     * take Long ids; taxRate is a String in every method.
     */
    List<ContractRateRelEntity> queryList(@Param("contractId") String contractId, @Param("taxRate") String taxRate);

    /**
     * The whole list is bound under the key contractRateRelEntities, and the Integer result is the
     * row count MyBatis reports.
     */
    Integer insertBatch(@Param("contractRateRelEntities") List<ContractRateRelEntity> contractRateRelEntities);

    /**
     * 获取合同关联的税率信息
     *
     * @param contractIds
     * @return
     */
    List<ContractRateRelEntity> queryRatesByConIds(@Param("contractIds") List<Long> contractIds);

    /**
     * 修改合同关联的税率的待开票额
     * @param afterLockWaitAuditAmountWithTax，冻结金额，含税
     * @param afterWaitMakeAmountWithTax，解冻金额，含税
     * @return
     */
    Integer updateContractRateRelByConIdRate(@Param("contractId") Long contractId,
                                             @Param("taxRate") String taxRate,
                                             @Param("afterWaitMakeAmountWithTax") BigDecimal afterWaitMakeAmountWithTax,
                                             @Param("afterLockWaitAuditAmountWithTax") BigDecimal afterLockWaitAuditAmountWithTax);
}
