/*
 * Implements the two abstract mapping methods of SourceBillDetailMapper field by field as a Spring
 * component. Reading copies only id, bill id and detail number. Writing also copies createdAt,
 * updatedAt and the tenant id. Row info, data and the unique key are left to the interface's
 * convert methods.
 */
package com.calnelor.phoenix.sourcebill.domain.repository.translator.mapper;

import com.calnelor.phoenix.sourcebill.common.dao.model.entity.tables.records.TSourceBillDetailRecord;
import com.calnelor.phoenix.sourcebill.domain.model.SourceBillDetail;

import org.springframework.stereotype.Component;

@Component
public class SourceBillDetailMapperImpl implements SourceBillDetailMapper {
    @Override
    public SourceBillDetail from(TSourceBillDetailRecord tSourceBillDetailRecord) {
        if (tSourceBillDetailRecord == null) {
            return null;
        }

        SourceBillDetail sourceBillDetail = new SourceBillDetail();

        // createdAt and updatedAt are not read from the record here, although to writes them.
        sourceBillDetail.setSourceBillId(tSourceBillDetailRecord.getTSourceBillId());
        sourceBillDetail.setId(tSourceBillDetailRecord.getId());
        sourceBillDetail.setSourceBillDetailNo(tSourceBillDetailRecord.getSourceBillDetailNo());
        return sourceBillDetail;
    }

    @Override
    public TSourceBillDetailRecord to(SourceBillDetail sourceBillDetail, Long issuerTenantId) {
        // Null is returned only when both arguments are null. A null detail with a tenant id gives
        // a record with only issuerTenantId set.
        if (sourceBillDetail == null && issuerTenantId == null) {
            return null;
        }

        TSourceBillDetailRecord tSourceBillDetailRecord = new TSourceBillDetailRecord();
        if (sourceBillDetail != null) {
            tSourceBillDetailRecord.setTSourceBillId(sourceBillDetail.getSourceBillId());
            tSourceBillDetailRecord.setId(sourceBillDetail.getId());
            tSourceBillDetailRecord.setCreatedAt(sourceBillDetail.getCreatedAt());
            tSourceBillDetailRecord.setUpdatedAt(sourceBillDetail.getUpdatedAt());
            tSourceBillDetailRecord.setSourceBillDetailNo(sourceBillDetail.getSourceBillDetailNo());
        }
        // Set outside the null check, so the tenant id is written whether or not a detail was
        // given.
        tSourceBillDetailRecord.setIssuerTenantId(issuerTenantId);
        return tSourceBillDetailRecord;
    }
}
