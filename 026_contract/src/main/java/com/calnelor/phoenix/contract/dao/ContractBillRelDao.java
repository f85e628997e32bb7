/*
 * Declares the MyBatis mapper for ContractBillRelEntity rows. Generic CRUD comes from BaseMapper,
 * and two added statements save rows in batches through a BatchParameter and look rows up by sale
 * bill, contract and invoice id.
 */
package com.calnelor.phoenix.contract.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.calnelor.phoenix.contract.entity.ContractBillRelEntity;

import java.util.List;

import net.drarano.mybatis.batch.BatchParameter;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface ContractBillRelDao extends BaseMapper<ContractBillRelEntity> {

    /**
     * 批量保存
     *
     * @param parameter
     * @return
     */
    int saveBatchContractBillRef(BatchParameter<ContractBillRelEntity> parameter);

    /**
     * 查询关联关系
     *
     * @param saleBillId
     * @param contractId
     * @param invoiceId
     * @return
     */
    List<ContractBillRelEntity> queryBillRel(@Param("saleBillId") Long saleBillId, @Param("contractId") Long contractId, @Param("invoiceId") Long invoiceId);
}
