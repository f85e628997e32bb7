package com.calnelor.phoenix.contract.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.calnelor.phoenix.contract.entity.SalesbillItemEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * 销售单明细表-Dao
 */
@Mapper
public interface SalesbillItemDao extends BaseMapper<SalesbillItemEntity> {
}
