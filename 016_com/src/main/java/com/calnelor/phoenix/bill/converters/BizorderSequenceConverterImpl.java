/*
 * Converts engine-level bizorder mapping sequence models into repository entities, one at a time
 * or as a whole list, as a Spring component. The list method hands each element to the
 * single-object method, so both follow the same field copy and null rule.
 */
package com.calnelor.phoenix.bill.converters;

import com.calnelor.phoenix.bill.repository.model.BizorderMappingSequenceEntity;
import com.calnelor.phoenix.bill.services.engine.model.BizorderMappingSequence;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * BizorderSequenceConverterImpl.java
 *
 * @Description bizorder_mapping_sequence相关实体类转换
 */
@Component
public class BizorderSequenceConverterImpl implements BizorderSequenceConverter {

    @Override
    public BizorderMappingSequenceEntity toEntity(BizorderMappingSequence bizorderMappingSequence ) {
        // A null model gives a null entity rather than an empty one, so callers must check the
        // result.
        if (bizorderMappingSequence == null) {
            return null;
        }

        BizorderMappingSequenceEntity bizorderMappingSequenceEntity = new BizorderMappingSequenceEntity();

        // Only the tenant id, the previous and next event ids and the partition id are copied; any
        // other entity field keeps its default.
        bizorderMappingSequenceEntity.setTenantId(bizorderMappingSequence.getTenantId());
        bizorderMappingSequenceEntity.setPrevEventId(bizorderMappingSequence.getPrevEventId());
        bizorderMappingSequenceEntity.setNextEventId(bizorderMappingSequence.getNextEventId());
        bizorderMappingSequenceEntity.setPartitionId(bizorderMappingSequence.getPartitionId());

        return bizorderMappingSequenceEntity;
    }

    @Override
    public List<BizorderMappingSequenceEntity> toEntityList(List<BizorderMappingSequence> bizorderEndpoint) {
        // A null list returns null and an empty list returns a new empty list; order and size are
        // kept, and a null element becomes a null entry through toEntity.
        if ( bizorderEndpoint == null ) {
            return null;
        }

        List<BizorderMappingSequenceEntity> list = new ArrayList<BizorderMappingSequenceEntity>( bizorderEndpoint.size() );
        for ( BizorderMappingSequence bizorderMappingSequence : bizorderEndpoint ) {
            list.add( toEntity( bizorderMappingSequence ) );
        }

        return list;
    }
}
