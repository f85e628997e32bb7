/*
 * MyBatis mapper for ContractRateUnionEntity offering two reads over a list of ids within one
 * group, one for contract rows and one for amount totals.
 */
package com.calnelor.phoenix.contract.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.calnelor.phoenix.contract.entity.ContractRateUnionEntity;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface ContractRateUnionDao extends BaseMapper<ContractRateUnionEntity> {

    /**
     * Both methods take the same ids and groupId keys and differ only in the mapped statement they
     * run.
     */
    List<ContractRateUnionEntity> selectContractByIds(@Param("ids") List<Long> ids, @Param("groupId") Long groupId);

    List<ContractRateUnionEntity> selectContractAmountTotalByIds(@Param("ids") List<Long> ids, @Param("groupId") Long groupId);
}
