/*
 * MyBatis mapper for ContractEntity that adds a status update, filtered and batch queries, a batch
 * insert and lookups by parent contract or contract number, beside the BaseMapper CRUD.
 */
package com.calnelor.phoenix.contract.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.calnelor.phoenix.contract.entity.ContractEntity;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface ContractDao extends BaseMapper<ContractEntity> {

    /**
     * For an update statement MyBatis returns the affected-row count, so callers can test the
     * Integer for zero to see that no contract matched.
     */
    Integer updateStatus(@Param("contractNo") String contractNo, @Param("tbdContractNo") String tbdContractNo, @Param("status") Integer status);

    /**
     * 根据条件查询合同集合
     *
     * @param contractNo
     * @param tbdContractNo
     * @param contractId
     * @return
     */
    List<ContractEntity> queryContract(@Param("contractNo") String contractNo, @Param("tbdContractNo") String tbdContractNo, @Param("contractId") Long contractId);

    /**
     * The whole list is bound under the key contractEntities, so the mapped SQL must refer to it
     * by that name.
     */
    Integer insertBatch(@Param("contractEntities") List<ContractEntity> contractEntities);

    List<ContractEntity> selectContractByParentNo(@Param("parentContractNo") String parentContractNo);

    List<ContractEntity> selectContractIdByParentId(@Param("contractId") Long contractId);

    /**
     * A single ContractEntity is returned, so MyBatis gives null when no row matches and throws
     * TooManyResultsException when more than one does; taxRate is passed as text.
     */
    ContractEntity queryContractByContractNo(@Param("contractNo") String contractNo, @Param("sellerGroupId") Long sellerGroupId,
                                             @Param("taxRate") String taxRate);

    List<ContractEntity> queryContractByContractNoList(@Param("contractNoList") List<String> contractNoList, @Param("sellerGroupId") Long sellerGroupId);

}
