/*
 * Declares a Spring-managed MapStruct mapping from ContractRateUnionEntity to ContractInfoExtVO.
 * It turns the seven tax-inclusive amount fields into text with two decimals and updateTime into a
 * date-time pattern. toList applies this single mapping across a list.
 */
package com.calnelor.phoenix.contract.service.mapper;

import com.calnelor.phoenix.contract.entity.ContractRateUnionEntity;
import com.calnelor.phoenix.contract.module.vo.ContractInfoExtVO;

import java.util.List;

import org.assertj.core.util.Lists;
import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;

@Mapper(componentModel = "spring")
public interface ContractInfoMapper {
    /**
     * numberFormat "0.00" always writes two decimals and no grouping, so 1234.5 becomes "1234.50".
     */
    @Mappings({
            @Mapping(source = "lockWaitMakeAmountWithTax", target = "lockWaitMakeAmountWithTax", numberFormat = "0.00"),
            @Mapping(source = "alreadyReturnAmountWithTax", target = "alreadyReturnAmountWithTax", numberFormat = "0.00"),
            @Mapping(source = "waitReturnAmountWithTax", target = "waitReturnAmountWithTax", numberFormat = "0.00"),
            @Mapping(source = "alreadyMakeAmountWithTax", target = "alreadyMakeAmountWithTax", numberFormat = "0.00"),
            @Mapping(source = "lockWaitAuditAmountWithTax", target = "lockWaitAuditAmountWithTax", numberFormat = "0.00"),
            @Mapping(source = "waitMakeAmountWithTax", target = "waitMakeAmountWithTax", numberFormat = "0.00"),
            @Mapping(source = "alreadyReceiptAmountWithTax", target = "alreadyReceiptAmountWithTax", numberFormat = "0.00"),
            @Mapping(source = "updateTime", target = "updateTime", dateFormat = "yyyy-MM-dd HH:mm:ss")
    })
    ContractInfoExtVO to(ContractRateUnionEntity entity);

    /**
     * Keeps input order. A null element maps to null through to, and a null list throws
     * NullPointerException at forEach.
     */
    default List<ContractInfoExtVO> toList(List<ContractRateUnionEntity> entity) {
        List<ContractInfoExtVO> list = Lists.newArrayList();
        entity.forEach(it -> {
            list.add(to(it));
        });
        return list;
    }
}
