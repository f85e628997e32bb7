/*
 * InvoiceTitleApply mapper with search-style methods; the void save and delete discard the
 * affected-row count, so callers cannot see whether a row was written.
 */
package com.calnelor.phoenix.bill.repository.dao;

import com.calnelor.phoenix.bill.repository.model.InvoiceTitleApplyEntity;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface InvoiceTitleApplyDao extends BaseDao{


    public List<InvoiceTitleApplyEntity> searchListByOrgId(@Param("orgId") Long orgId, @Param("queryName") String queryName);

    /**
     * The statement reads its inputs from the map's keys.
     */
    public List<InvoiceTitleApplyEntity> searchParam(Map<String, Object> searchParam);

    public void save(InvoiceTitleApplyEntity ite);

    public void delete(Long id);


}
