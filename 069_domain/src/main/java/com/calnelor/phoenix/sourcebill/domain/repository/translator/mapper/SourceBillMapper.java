/*
 * Converts source bill records to domain objects and back. Reading copies plain columns through
 * from, then fills row info and the data DO onto the model when present. Writing calls to and then
 * completes the record according to forChanged. With forChanged true, plain columns, row-info
 * audit fields and the data DO all carry only values the model marks as modified. Unmodified ones
 * stay null or unset, so the record describes a partial update. With forChanged false, every
 * column is filled and a unique key is hashed from the tenant id and bill number. Each convert
 * method checks for null first and returns null.
 */
package com.calnelor.phoenix.sourcebill.domain.repository.translator.mapper;

import com.calnelor.phoenix.sourcebill.common.dao.model.RowInfoDo;
import com.calnelor.phoenix.sourcebill.common.dao.model.SourceBillDo;
import com.calnelor.phoenix.sourcebill.common.dao.model.entity.tables.records.TSourceBillRecord;
import com.calnelor.phoenix.sourcebill.common.util.HashUtil;
import com.calnelor.phoenix.sourcebill.domain.model.SourceBill;

import javax.annotation.Nullable;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.MappingTarget;
import org.mapstruct.Mappings;
import org.mapstruct.factory.Mappers;

@Mapper(componentModel = "spring", uses = {DoMapper.class})
public interface SourceBillMapper {

    SourceBill from(TSourceBillRecord tSourceBillRecord);

    // When forChanged is true, id is always null. issuerTenantId is copied only if the issuer was
    // replaced or its tenant id modified, and sourceBillNo only if modified. For example, a bill
    // whose sole change is sourceBillNo gives a record with only sourceBillNo set. getIssuer() is
    // dereferenced in both modes, so the issuer must be non-null. Timestamps and rowInfo are not
    // mapped here; convert sets rowInfo.
    @Mappings({
        @Mapping(target = "id", expression = "java( !forChanged ? sourceBill.getId() : null )"),
        @Mapping(target = "createdAt", ignore = true),
        @Mapping(target = "updatedAt", ignore = true),
        @Mapping(target = "rowInfo", ignore = true),
        @Mapping(target = "issuerTenantId", expression = "java( !forChanged ? sourceBill.getIssuer().getIssuerTenantId() : (sourceBill.allModifiedFields().containsKey(\"issuer\") || sourceBill.getIssuer().allModifiedFields().containsKey(\"issuerTenantId\") ? sourceBill.getIssuer().getIssuerTenantId() : null) )"),
        @Mapping(target = "sourceBillNo", expression = "java( !forChanged ? sourceBill.getSourceBillNo() : (sourceBill.allModifiedFields().containsKey(\"sourceBillNo\") ? sourceBill.getSourceBillNo() : null) )")
    })
    TSourceBillRecord to(SourceBill sourceBill, boolean forChanged);

    // Copies taxInvoiceSource and invoiceKind only when each is marked modified. Other
    // SourceBillDo fields keep whatever the target already holds. A null argument returns without
    // change.
    default void updateSourceBillDoFromSourceBillForChanged(SourceBill sourceBill, @MappingTarget SourceBillDo sourceBillDo) {
        if (sourceBillDo == null || sourceBill == null) {
            return;
        }

        if (sourceBill.allModifiedFields().containsKey("taxInvoiceSource")) {
            sourceBillDo.setTaxInvoiceSource(sourceBill.getTaxInvoiceSource());
        }

        if (sourceBill.allModifiedFields().containsKey("invoiceKind")) {
            sourceBillDo.setInvoiceKind(sourceBill.getInvoiceKind());
        }
    }

    @Nullable
    default TSourceBillRecord convert(@Nullable SourceBill sourceBill, boolean forChanged) {
        if (sourceBill == null) {
            return null;
        }
        // to runs first, because the unique key and data below are derived from or added to the
        // record it returns.
        TSourceBillRecord record = this.to(sourceBill, forChanged);
        DoMapper doMapper = Mappers.getMapper(DoMapper.class);
        if (forChanged) {
            RowInfoDo rowInfoDo = new RowInfoDo();
            doMapper.updateRowInfoDoFromBaseModelForChanged(sourceBill, rowInfoDo);
            // Row info is attached only when some audit field was modified, leaving rowInfo unset
            // otherwise.
            if (!rowInfoDo.allModifiedFields().isEmpty()) {
                record.setRowInfo(rowInfoDo);
            }
            // A fresh empty DO is filled with only the modified fields, so unchanged data fields
            // stay unset in the update.
            record.setData(new SourceBillDo());
            this.updateSourceBillDoFromSourceBillForChanged(sourceBill, record.getData());
        } else {
            // In full mode, to always copies the tenant id and bill number, so the key is the hash
            // of those two values.
            record.setUniqueKey(HashUtil.murmur128Hash(
                record.getIssuerTenantId(),
                record.getSourceBillNo()));
            record.setRowInfo(doMapper.rowInfoDoFromBaseModel(sourceBill));
            record.setData(doMapper.sourceBillDoFromSourceBill(sourceBill));
        }
        return record;
    }

    @Nullable
    default SourceBill convert(@Nullable TSourceBillRecord tSourceBillRecord) {
        if (tSourceBillRecord == null) {
            return null;
        }
        // Plain columns come first. The row info and data DOs, when non-null, then overwrite or
        // add fields on the same object.
        SourceBill sourceBill = this.from(tSourceBillRecord);
        DoMapper doMapper = Mappers.getMapper(DoMapper.class);
        if (tSourceBillRecord.getRowInfo() != null) {
            doMapper.updateBaseModelFromRowInfoDo(tSourceBillRecord.getRowInfo(), sourceBill);
        }
        if (tSourceBillRecord.getData() != null) {
            doMapper.updateSourceBillFromSourceBillDo(tSourceBillRecord.getData(), sourceBill);
        }
        return sourceBill;
    }
}
