package com.calnelor.phoenix.contract.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.calnelor.phoenix.contract.entity.SalesbillInterfaceEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * 销售单临时表-Dao
 */
@Mapper
public interface SalesbillInterfaceDao extends BaseMapper<SalesbillInterfaceEntity> {
}
