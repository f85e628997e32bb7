/*
 * Declares the Spring-managed MapStruct mapping from log entities to log view objects, with toList
 * mapping each element in order through to.
 */
package com.calnelor.phoenix.contract.service.mapper;

import com.calnelor.phoenix.contract.entity.ContractLogEntity;
import com.calnelor.phoenix.contract.module.vo.ContractLogVo;

import java.util.List;

import org.assertj.core.util.Lists;
import org.mapstruct.Mapper;

/**
 * 合同日志映射器
 */
@Mapper(componentModel = "spring")
public interface ContractLogMapper {

    ContractLogVo to(ContractLogEntity from);

    /**
     * A null list throws at forEach.
     */
    default List<ContractLogVo> toList(List<ContractLogEntity> entity) {
        List<ContractLogVo> list = Lists.newArrayList();
        entity.forEach(it -> {
            list.add(to(it));
        });
        return list;
    }
}
