/*
 * MyBatis mapper declaring insertSelectiveExt for Tibtc01 entities;
 * IopTransactionService.addAlipayUser calls it, then reads the entity's id to build a token.
 */
package com.calnelor.phoenix.platform.repository.daoext;

import com.calnelor.phoenix.platform.repository.model.Tibtc01Entity;
import com.calnelor.xplatdata.base.BaseDaoExt;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>Title: Tibtc01DaoExt.java</p>
 *
 * <p>Description: Tibtc01 DAO Ext</p>
 *
 */
@Mapper
public interface Tibtc01DaoExt extends BaseDaoExt {
    int insertSelectiveExt(Tibtc01Entity record);
}
