package com.calnelor.phoenix.bill.repository.daoext;

import com.calnelor.phoenix.bill.repository.model.OrdSalesbillHistoryDetailEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillHistoryDetailExample;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Component;

@Mapper
@Component
public interface OrdSalesbillHistoryDetailExtDao extends BaseDao {

    List<OrdSalesbillHistoryDetailEntity> selectFieldsByExample(@Param("example") OrdSalesbillHistoryDetailExample example,
                                                                @Param("fields") List<String> fields);

}
