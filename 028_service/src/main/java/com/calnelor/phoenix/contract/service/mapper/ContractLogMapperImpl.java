/*
 * Copies a ContractLogEntity into a new ContractLogVo, returning null for null input.
 */
package com.calnelor.phoenix.contract.service.mapper;

import com.calnelor.phoenix.contract.entity.ContractLogEntity;
import com.calnelor.phoenix.contract.module.vo.ContractLogVo;

import org.springframework.stereotype.Component;

@Component
public class ContractLogMapperImpl implements ContractLogMapper {

    @Override
    public ContractLogVo to(ContractLogEntity from) {
        if ( from == null ) {
            return null;
        }

        ContractLogVo contractLogVo = new ContractLogVo();

        contractLogVo.setContractLogId( from.getContractLogId() );
        contractLogVo.setSalesBillNo( from.getSalesBillNo() );
        contractLogVo.setOperateContent( from.getOperateContent() );
        contractLogVo.setCreateTime( from.getCreateTime() );
        contractLogVo.setCreateUser( from.getCreateUser() );
        // operateType is the only converted field: String.valueOf turns it into text, so 2 becomes
        // "2", and it is left unset when absent. All other fields are copied directly.
        if ( from.getOperateType() != null ) {
            contractLogVo.setOperateType( String.valueOf( from.getOperateType() ) );
        }

        return contractLogVo;
    }
}
