package com.calnelor.phoenix.contract.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.calnelor.phoenix.contract.entity.SalesBillAuditResultEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * 销售单审计结果表-Dao
 */
@Mapper
public interface SalesBillAuditResultDao extends BaseMapper<SalesBillAuditResultEntity> {
}
