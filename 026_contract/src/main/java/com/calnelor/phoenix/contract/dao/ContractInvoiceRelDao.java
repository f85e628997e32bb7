/*
 * MyBatis mapper for the contract-to-invoice link table, adding an amount-or-invoice update and a
 * batch insert to the BaseMapper CRUD.
 */
package com.calnelor.phoenix.contract.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.calnelor.phoenix.contract.entity.ContractInvoiceRelEntity;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 合同与发票表-Dao
 */
@Mapper
public interface ContractInvoiceRelDao extends BaseMapper<ContractInvoiceRelEntity> {

    /**
     * Every argument is passed as a String, ids and amounts alike, while ContractInvoiceRelEntity
     * holds Long ids and BigDecimal amounts, so callers convert first.
     */
    Integer updateAmountOrInvoice(@Param("contractId") String contractId,
                                  @Param("contractAmount") String contractAmount,
                                  @Param("invoiceId") String invoiceId,
                                  @Param("invoiceAmount") String invoiceAmount);

    /**
     * The list is bound under the key contractInvoiceRelEntities for the mapped insert.
     */
    Integer insertBatch(@Param("contractInvoiceRelEntities") List<ContractInvoiceRelEntity> contractInvoiceRelEntities);
}
