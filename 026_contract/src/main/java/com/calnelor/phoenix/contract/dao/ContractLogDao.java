/*
 * MyBatis mapper for ContractLogEntity that adds log lookups for one contract id or for a list of
 * contract ids.
 */
package com.calnelor.phoenix.contract.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.calnelor.phoenix.contract.entity.ContractLogEntity;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * selectContractLogInRel binds its Java parameter contractId under the plural key contractIds, and
 * the mapped SQL must use that plural key.
 */
@Mapper
public interface ContractLogDao extends BaseMapper<ContractLogEntity> {
    /**
     * 根据id查询
     *
     * @param contractId
     * @return
     */
    List<ContractLogEntity> selectLogByContractId(@Param("contractId") Long contractId);


    /**
     * 批量查询
     *
     * @param contractId
     * @return
     */
    List<ContractLogEntity> selectContractLogInRel(@Param("contractIds") List<Long> contractId);
}
