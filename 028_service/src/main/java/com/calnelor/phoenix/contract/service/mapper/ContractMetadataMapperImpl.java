/*
 * Builds a MetadataVO from a ContractCodesEntity, returning null for null input.
 */
package com.calnelor.phoenix.contract.service.mapper;

import com.calnelor.phoenix.contract.entity.ContractCodesEntity;
import com.calnelor.phoenix.contract.module.vo.MetadataVO;

import org.springframework.stereotype.Component;

@Component
public class ContractMetadataMapperImpl implements ContractMetadataMapper {

    @Override
    public MetadataVO to(ContractCodesEntity entity) {
        if ( entity == null ) {
            return null;
        }

        MetadataVO metadataVO = new MetadataVO();

        metadataVO.setName( entity.getCodeName() );
        // The key is codeId as text, so 7 becomes "7". It stays unset when codeId is absent.
        if ( entity.getCodeId() != null ) {
            metadataVO.setKey( String.valueOf( entity.getCodeId() ) );
        }

        return metadataVO;
    }
}
