/*
 * Declares MapStruct conversions between domain models and the DO objects held in a record's
 * row-info and data columns. The update methods write into an existing target, so a model first
 * built from a record's plain columns can then be filled from its row info and data. The builder
 * methods create fresh DOs for full writes. Both mappers in this package obtain the instance with
 * Mappers.getMapper inside their default methods.
 */
package com.calnelor.phoenix.sourcebill.domain.repository.translator.mapper;

import com.calnelor.phoenix.sourcebill.common.dao.model.RowInfoDo;
import com.calnelor.phoenix.sourcebill.common.dao.model.SourceBillDetailDo;
import com.calnelor.phoenix.sourcebill.common.dao.model.SourceBillDo;
import com.calnelor.phoenix.sourcebill.domain.model.BaseModel;
import com.calnelor.phoenix.sourcebill.domain.model.SourceBill;
import com.calnelor.phoenix.sourcebill.domain.model.SourceBillDetail;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.MappingTarget;
import org.mapstruct.Mappings;

@Mapper
public interface DoMapper {

    /**
     * Accepts any BaseModel, so both SourceBill and SourceBillDetail are filled from row info
     * through this one method.
     */
    void updateBaseModelFromRowInfoDo(RowInfoDo rowInfoDo, @MappingTarget BaseModel baseModel);

    /**
     * Each audit user field is copied only when the model lists it in allModifiedFields, otherwise
     * it stays null. For example, a model where only updatedBy was set yields a RowInfoDo with
     * createdBy and deletedBy null.
     */
    @Mappings({
        @Mapping(target = "createdBy", expression = "java( baseModel.allModifiedFields().containsKey(\"createdBy\") ? baseModel.getCreatedBy() : null )"),
        @Mapping(target = "updatedBy", expression = "java( baseModel.allModifiedFields().containsKey(\"updatedBy\") ? baseModel.getUpdatedBy() : null )"),
        @Mapping(target = "deletedBy", expression = "java( baseModel.allModifiedFields().containsKey(\"deletedBy\") ? baseModel.getDeletedBy() : null )"),
    })
    void updateRowInfoDoFromBaseModelForChanged(BaseModel baseModel, @MappingTarget RowInfoDo rowInfoDo);

    void updateSourceBillFromSourceBillDo(SourceBillDo sourceBillDo, @MappingTarget SourceBill sourceBill);

    void updateSourceBillDetailFromSourceBillDetailDo(SourceBillDetailDo sourceBillDetailDo,
                                                      @MappingTarget SourceBillDetail sourceBillDetail);

    SourceBillDo sourceBillDoFromSourceBill(SourceBill sourceBill);

    /**
     * These two conversions let MapStruct map the nested uploader property in either direction
     * between SourceBill and SourceBillDo.
     */
    SourceBillDo.UploaderDo sourceBillDoUploaderDoFromSourceBillUploader(SourceBill.Uploader uploader);

    SourceBill.Uploader sourceBillUploaderFromSourceBillDoUploaderDo(SourceBillDo.UploaderDo uploaderDo);

    SourceBillDetailDo sourceBillDetailDoFromSourceBillDetail(SourceBillDetail sourceBillDetail);

    /**
     * Builds a complete RowInfoDo regardless of modification tracking, for the full-write path.
     */
    RowInfoDo rowInfoDoFromBaseModel(BaseModel baseModel);
}
