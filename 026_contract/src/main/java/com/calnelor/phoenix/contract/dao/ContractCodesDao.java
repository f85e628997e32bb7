/*
 * MyBatis mapper for ContractCodesEntity that adds one lookup, queryCodes, on top of the CRUD
 * inherited from BaseMapper.
 */
package com.calnelor.phoenix.contract.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.calnelor.phoenix.contract.entity.ContractCodesEntity;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface ContractCodesDao extends BaseMapper<ContractCodesEntity> {
    /**
     * 查询
     *
     * @param codeType
     * @param codeId
     * @param codeName
     * @return
     */
    List<ContractCodesEntity> queryCodes(@Param("codeType") Integer codeType, @Param("codeId") Integer codeId, @Param("codeName") String codeName);
}
