/*
 * Converts source bills between domain objects and database records through SourceBillMapper, with
 * null mapping to null. The forChanged flag is passed straight through. When true, the record
 * carries only fields the model marks as modified, for partial updates. When false, it is a
 * complete record with a unique key.
 */
package com.calnelor.phoenix.sourcebill.domain.repository.translator;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.sourcebill.common.annotation.Translator;
import com.calnelor.phoenix.sourcebill.common.dao.model.entity.tables.records.TSourceBillRecord;
import com.calnelor.phoenix.sourcebill.domain.model.SourceBill;
import com.calnelor.phoenix.sourcebill.domain.repository.translator.mapper.SourceBillMapper;

import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

import lombok.AllArgsConstructor;

import org.mapstruct.Mapping;

@Translator
@AllArgsConstructor
public class SourceBillRepoTranslator {

    private final SourceBillMapper sourceBillMapper;

    @Mapping(target = "createdAt", expression = "java( java.time.LocalDateTime.now() )")
    public List<TSourceBillRecord> translate(List<SourceBill> sourceBills, boolean forChanged) {
        // Null or empty input returns a new mutable empty list rather than null, so callers can
        // iterate without a check.
        if (sourceBills == null || sourceBills.isEmpty()) {
            return Lists.newArrayList();
        }
        // Elements go one by one through the single-item overload, so a null bill becomes a null
        // record at the same position.
        return sourceBills.stream()
                          .map(t -> translate(t, forChanged))
                          .collect(Collectors.toList());
    }

    @Nullable
    public TSourceBillRecord translate(@Nullable SourceBill sourceBill, boolean forChanged) {
        if (sourceBill == null) {
            return null;
        }
        return sourceBillMapper.convert(sourceBill, forChanged);
    }

    @Nullable
    public SourceBill translate(@Nullable TSourceBillRecord tSourceBillRecord) {
        if (tSourceBillRecord == null) {
            return null;
        }
        return sourceBillMapper.convert(tSourceBillRecord);
    }
}
