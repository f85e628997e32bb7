/*
 * MyBatis mapper adding one query whose only parameter is a RecBillsInfoExample, so the statement
 * reads the example's properties directly; it returns matching RecBillsInfoEntity rows.
 */
package com.calnelor.phoenix.recog.repository.daoext;

import com.calnelor.phoenix.recog.repository.model.RecBillsInfoEntity;
import com.calnelor.phoenix.recog.repository.model.RecBillsInfoExample;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface RecBillsInfoDaoExt extends BaseDao{

    /**
     * 自定义选择，处理重复生成的数据
     * @param example
     * @return
     */
    List<RecBillsInfoEntity> selectDuplicateAccountNoByExample(RecBillsInfoExample example);

}
