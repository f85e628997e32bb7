/*
 * Converts detail records to domain objects and back. Reading runs the plain-column mapping in
 * from, then layers the row info and data DOs onto the result when the record has them. Writing
 * runs to, which copies plain columns plus the tenant id. The forChanged flag then picks between
 * two outcomes. One is a partial update holding only modified audit fields. The other is a full
 * insert with a hashed unique key and complete row info. The Spring component model lets the
 * implementation be injected into the translator.
 */
package com.calnelor.phoenix.sourcebill.domain.repository.translator.mapper;

import com.calnelor.phoenix.sourcebill.common.dao.model.RowInfoDo;
import com.calnelor.phoenix.sourcebill.common.dao.model.entity.tables.records.TSourceBillDetailRecord;
import com.calnelor.phoenix.sourcebill.common.util.HashUtil;
import com.calnelor.phoenix.sourcebill.domain.model.SourceBillDetail;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.factory.Mappers;

@Mapper(componentModel = "spring", uses = DoMapper.class)
public interface SourceBillDetailMapper {

    /**
     * The record's bill-id property is named TSourceBillId, so it must be mapped to sourceBillId
     * explicitly.
     */
    @Mapping(source = "tSourceBillDetailRecord.TSourceBillId", target = "sourceBillId")
    SourceBillDetail from(TSourceBillDetailRecord tSourceBillDetailRecord);

    @Mapping(source = "sourceBillDetail.sourceBillId", target = "TSourceBillId")
    TSourceBillDetailRecord to(SourceBillDetail sourceBillDetail, Long issuerTenantId);

    @Nullable
    default SourceBillDetail convert(@Nullable TSourceBillDetailRecord tSourceBillDetailRecord) {
        if (tSourceBillDetailRecord == null) {
            return null;
        }

        // from must run first, because the row-info and data updates below write onto the object
        // it returns. A null column is skipped rather than clearing fields.
        SourceBillDetail sourceBillDetail = this.from(tSourceBillDetailRecord);
        DoMapper doMapper = Mappers.getMapper(DoMapper.class);
        if (tSourceBillDetailRecord.getRowInfo() != null) {
            doMapper.updateBaseModelFromRowInfoDo(tSourceBillDetailRecord.getRowInfo(), sourceBillDetail);
        }
        if (tSourceBillDetailRecord.getData() != null) {
            doMapper.updateSourceBillDetailFromSourceBillDetailDo(tSourceBillDetailRecord.getData(), sourceBillDetail);
        }

        return sourceBillDetail;
    }

    @Nullable
    default TSourceBillDetailRecord convert(@Nullable SourceBillDetail sourceBillDetail,
                                            @Nonnull Long issuerTenantId,
                                            boolean forChanged) {
        if (sourceBillDetail == null) {
            return null;
        }
        TSourceBillDetailRecord record = this.to(sourceBillDetail, issuerTenantId);
        DoMapper doMapper = Mappers.getMapper(DoMapper.class);
        // Changed-only path: audit fields are copied only if marked modified on the model.
        if (forChanged) {
            RowInfoDo rowInfoDo = new RowInfoDo();
            doMapper.updateRowInfoDoFromBaseModelForChanged(sourceBillDetail, rowInfoDo);
            // Row info is attached only when at least one audit field was marked modified, so an
            // update with no audit changes leaves rowInfo unset on the record.
            if (!rowInfoDo.allModifiedFields().isEmpty()) {
                record.setRowInfo(rowInfoDo);
            }
            // The data DO is built from the whole detail here too, not only from modified fields.
            record.setData(doMapper.sourceBillDetailDoFromSourceBillDetail(sourceBillDetail));
        } else {
            // The key is read back from the record after to has filled it: tenant id, bill id and
            // detail number. The same three values always give the same hash.
            record.setUniqueKey(HashUtil.murmur128Hash(
                record.getIssuerTenantId(),
                record.getTSourceBillId(),
                record.getSourceBillDetailNo()));
            record.setRowInfo(doMapper.rowInfoDoFromBaseModel(sourceBillDetail));
            record.setData(doMapper.sourceBillDetailDoFromSourceBillDetail(sourceBillDetail));
        }
        return record;
    }
}
