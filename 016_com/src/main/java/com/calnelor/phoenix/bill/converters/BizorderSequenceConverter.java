/*
 * Declares a Spring bean that turns BizorderMappingSequence models into
 * BizorderMappingSequenceEntity objects, one at a time or as a list, with no custom rules, so
 * every property pairs by matching name.
 */
package com.calnelor.phoenix.bill.converters;

import com.calnelor.phoenix.bill.repository.model.BizorderMappingSequenceEntity;
import com.calnelor.phoenix.bill.services.engine.model.BizorderMappingSequence;

import java.util.List;

import org.mapstruct.Mapper;

@Mapper(componentModel = "spring")
public interface BizorderSequenceConverter {

    BizorderMappingSequenceEntity toEntity(BizorderMappingSequence bizorderMappingSequence);

    List<BizorderMappingSequenceEntity> toEntityList(List<BizorderMappingSequence> bizorderMappingSequences);
}
