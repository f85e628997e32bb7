/*
 * Extension mapper for source-to-target sales bill relations. It walks the relation in both
 * directions by bill number, bill id or item id, and it adds a batch insert and an existence check
 * on a target bill.
 */
package com.calnelor.phoenix.bill.repository.daoext;

import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRelEntity;
import com.calnelor.phoenix.bill.repository.model.modelext.TargetSourceBillRelation;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Component;

@Mapper
@Component
public interface OrdSalesbillSourceRelDaoExt extends BaseDao {

  /**
   * This method and getTargetSalesBillNo walk the relation in opposite directions, one from a
   * target number and one from a source number.
   */
  List<String> getSourceSalesBillNoList(String targetSalesBillNo);

  List<String> getTargetSalesBillNo(String sourceSalesBillNo);

  int batchInsertSelective(List<OrdSalesbillSourceRelEntity> records);

  List<TargetSourceBillRelation> queryBillRelationByTargetIdList(@Param("targetSalesbillIdList")List<Long> targetSalesbillIdList);

  List<Long> querySourceSalesbillItemIdListBy(Long targetSalesbillItemId);

  /**
   * The item id list is bound as targetSalesbillItemIdList.
   */
  List<Long> querySourceSalesbillItemIdListByTargetItemIdList(@Param("targetSalesbillItemIdList")List<Long> targetSalesbillItemIdList);

  List<OrdSalesbillSourceRelEntity> queryTargetBillIdBySourceBillIds(@Param("sourceBillIds") List<Long> sourceBillIds);

  /**
   * This method and queryDistinctByTargetBillIds bind their lists as sourceBillIds and
   * targetBillIds respectively.
   */
  List<OrdSalesbillSourceRelEntity> queryDistinctBySourceBillIds(@Param("sourceBillIds") List<Long> sourceBillIds);

  List<OrdSalesbillSourceRelEntity> queryDistinctByTargetBillIds(@Param("targetBillIds") List<Long> targetBillIds);

  List<Long> queryTargetSalesbillIdListBySource(@Param("sourceSalesbillIdList") List<Long> sourceSalesbillIdList);

  /**
   * Returns a boxed Integer that can be null when the statement yields no row, so unboxing it
   * straight to int would throw NullPointerException.
   */
  Integer existRelByTargetBillId(@Param("targetSalesbillId") Long targetSalesbillId);
}
