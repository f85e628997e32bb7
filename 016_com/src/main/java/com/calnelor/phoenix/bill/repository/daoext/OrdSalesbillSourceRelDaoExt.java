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

  List<String> getSourceSalesBillNoList(String targetSalesBillNo);

  List<String> getTargetSalesBillNo(String sourceSalesBillNo);

  int batchInsertSelective(List<OrdSalesbillSourceRelEntity> records);

  List<TargetSourceBillRelation> queryBillRelationByTargetIdList(@Param("targetSalesbillIdList")List<Long> targetSalesbillIdList);

  List<Long> querySourceSalesbillItemIdListBy(Long targetSalesbillItemId);

  List<Long> querySourceSalesbillItemIdListByTargetItemIdList(@Param("targetSalesbillItemIdList")List<Long> targetSalesbillItemIdList);
}
