package com.calnelor.phoenix.contract.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.calnelor.phoenix.contract.entity.ContractMqExceptionEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * MQ
 */
@Mapper
public interface ContractMqExceptionDao extends BaseMapper<ContractMqExceptionEntity> {
}
