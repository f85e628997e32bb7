/*
 * Converts source bill details between domain objects and database records by delegating to
 * SourceBillDetailMapper, with null input giving null output in both directions. Every write goes
 * through the mapper's full conversion: each record gets the issuing tenant id, a unique key,
 * complete row info and a data payload.
 */
package com.calnelor.phoenix.sourcebill.domain.repository.translator;

import com.calnelor.phoenix.sourcebill.common.annotation.Translator;
import com.calnelor.phoenix.sourcebill.common.dao.model.entity.tables.records.TSourceBillDetailRecord;
import com.calnelor.phoenix.sourcebill.domain.model.SourceBillDetail;
import com.calnelor.phoenix.sourcebill.domain.repository.translator.mapper.SourceBillDetailMapper;

import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import lombok.AllArgsConstructor;

@Translator
@AllArgsConstructor
public class SourceBillDetailRepoTranslator {

    private final SourceBillDetailMapper sourceBillDetailMapper;

    @Nullable
    public SourceBillDetail translate(@Nullable TSourceBillDetailRecord tSourceBillDetailRecord) {
        if (tSourceBillDetailRecord == null) {
            return null;
        }
        return sourceBillDetailMapper.convert(tSourceBillDetailRecord);
    }

    @Nonnull
    public List<TSourceBillDetailRecord> translate(@Nonnull List<SourceBillDetail> sourceBillDetails,
                                                   @Nonnull Long issuerTenantId) {
        // Each element goes through the single-item overload, so a null entry becomes a null
        // record in the result. A null list throws NullPointerException, and the returned list
        // from Stream.toList is unmodifiable.
        return sourceBillDetails.stream()
            .map(t -> translate(t, issuerTenantId))
            .toList();
    }

    @Nullable
    public TSourceBillDetailRecord translate(@Nullable SourceBillDetail sourceBillDetail,
                                             @Nonnull Long issuerTenantId) {
        if (sourceBillDetail == null) {
            return null;
        }
        // Passing false selects the mapper's full path, which hashes tenant id, bill id and detail
        // number into the unique key and writes complete row info.
        return sourceBillDetailMapper.convert(sourceBillDetail, issuerTenantId, false);
    }
}
