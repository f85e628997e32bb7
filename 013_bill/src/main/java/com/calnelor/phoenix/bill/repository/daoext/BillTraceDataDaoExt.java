/*
 * MyBatis mapper with two separate select statements over bill trace data that take the same
 * BillTraceDataExample; the caller decides which statement runs by picking the method.
 */
package com.calnelor.phoenix.bill.repository.daoext;

import com.calnelor.phoenix.bill.repository.model.BillTraceDataEntity;
import com.calnelor.phoenix.bill.repository.model.BillTraceDataExample;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface BillTraceDataDaoExt extends BaseDao {

    List<BillTraceDataEntity> selectByExampleTable1(BillTraceDataExample billTraceDataExample);


    List<BillTraceDataEntity> selectByExampleTable2(BillTraceDataExample billTraceDataExample);

}
