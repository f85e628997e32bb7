/*
 * MyBatis mapper that reads auto split log entries through a raw Map of filters and pairs that
 * read with a count query.
 */
package com.calnelor.phoenix.bill.repository.daoext;

import com.calnelor.phoenix.bill.repository.model.OrdSalesbillAutoSplitLogEntity;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface OrdSplitLogExtDao {


    /**
     * The map reaches the mapped SQL under the name paramsMap, so its keys must match what that
     * SQL reads.
     */
    List<OrdSalesbillAutoSplitLogEntity> querySplitFailRequest(@Param("paramsMap") Map paramsMap);

    int querySplitFailRequestCount(@Param("paramsMap") Map paramsMap);

}
