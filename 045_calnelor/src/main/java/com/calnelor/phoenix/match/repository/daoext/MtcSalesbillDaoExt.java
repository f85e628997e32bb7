/*
 * Extends sales bill queries by pairing MtcSalesbillExample criteria with lists of keyword
 * strings, and with item keywords for the join variants. This mapper does not extend BaseDao.
 * Every parameter is named with @Param, so the mapped statements refer to example, keyword,
 * itemKeyword and record.
 */
package com.calnelor.phoenix.match.repository.daoext;

import com.calnelor.phoenix.match.repository.model.MtcSalesbillEntity;
import com.calnelor.phoenix.match.repository.model.MtcSalesbillExample;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface MtcSalesbillDaoExt {

    List<MtcSalesbillEntity> selectByExample(@Param("example") MtcSalesbillExample example, @Param("keyword") List<String> keyword);

    long countByExample(@Param("example") MtcSalesbillExample example, @Param("keyword") List<String> keyword);

    int updateByExampleSelective(@Param("record") MtcSalesbillEntity record, @Param("example") MtcSalesbillExample example);

    /**
     * Paired with countByExampleJoinItem, which takes the same three arguments; keep their
     * parameter names in step with the mapped statements.
     */
    List<MtcSalesbillEntity> selectByExampleJoinItem(@Param("example") MtcSalesbillExample example,
            @Param("keyword") List<String> keyword,
            @Param("itemKeyword") List<String> itemKeyword);

    long countByExampleJoinItem(@Param("example") MtcSalesbillExample example,
            @Param("keyword") List<String> keyword,
            @Param("itemKeyword") List<String> itemKeyword);

}
