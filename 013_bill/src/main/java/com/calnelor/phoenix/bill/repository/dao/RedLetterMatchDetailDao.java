/*
 * MyBatis mapper for red-letter match detail rows, keyed by a Long id. It offers single-row reads,
 * writes and deletes, and query, count and update calls driven by a RedLetterMatchDetailExample
 * criteria object; each call stands alone.
 */
package com.calnelor.phoenix.bill.repository.dao;

import com.calnelor.phoenix.bill.repository.model.RedLetterMatchDetailEntity;
import com.calnelor.phoenix.bill.repository.model.RedLetterMatchDetailExample;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface RedLetterMatchDetailDao extends BaseDao {
    long countByExample(RedLetterMatchDetailExample example);

    int deleteByPrimaryKey(Long id);

    int insert(RedLetterMatchDetailEntity record);

    int insertSelective(RedLetterMatchDetailEntity record);

    List<RedLetterMatchDetailEntity> selectByExample(RedLetterMatchDetailExample example);

    RedLetterMatchDetailEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") RedLetterMatchDetailEntity record, @Param("example") RedLetterMatchDetailExample example);

    int updateByExample(@Param("record") RedLetterMatchDetailEntity record, @Param("example") RedLetterMatchDetailExample example);

    int updateByPrimaryKeySelective(RedLetterMatchDetailEntity record);

    int updateByPrimaryKey(RedLetterMatchDetailEntity record);

    /**
     * The result is a single object, so MyBatis returns null when nothing matches and throws when
     * the example selects more than one row.
     */
    RedLetterMatchDetailEntity selectOneByExample(RedLetterMatchDetailExample example);
}
