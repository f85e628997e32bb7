/*
 * MyBatis mapper for sales bills that adds two queries: apply reasons filtered by department name,
 * contract type, business type and seller number, and bills chosen by a list of bill numbers
 * within a group.
 */
package com.calnelor.phoenix.contract.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.calnelor.phoenix.contract.entity.SalesbillEntity;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 销售单表-Dao
 */
@Mapper
public interface SalesbillDao extends BaseMapper<SalesbillEntity> {

    /**
     * None of the four filters is checked here, so how a null filter is treated is decided by the
     * mapped SQL.
     */
    List<SalesbillEntity> queryApplyReason(@Param("applyDeptName") String applyDeptName, @Param("contractType") Integer contractType
            , @Param("businessType") Integer businessType, @Param("sellerNo") String sellerNo);


    /**
     * 获取销售单对象
     *
     * @param salesbillNoList
     * @param groupId
     * @return
     */
    List<SalesbillEntity> querySalesbillByNoList(@Param("salesbillNoList") List<String> salesbillNoList, @Param("groupId") Long groupId);
}
