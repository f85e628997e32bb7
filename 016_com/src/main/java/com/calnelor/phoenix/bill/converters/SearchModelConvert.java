/*
 * Declares a Spring-managed MapStruct mapper that turns an update request into a search model:
 * mapTo copies the top-level fields, then the after-mapping hook map passes the request's
 * conditions to update on the same target.
 */
package com.calnelor.phoenix.bill.converters;

import com.calnelor.phoenix.bill.client.model.BillItemUpdateModel;
import com.calnelor.phoenix.bill.client.model.BillSearchModel;
import com.calnelor.phoenix.bill.client.model.Conditions;

import org.mapstruct.AfterMapping;
import org.mapstruct.Mapper;
import org.mapstruct.MappingTarget;

@Mapper(componentModel = "spring")
public interface SearchModelConvert {

    BillSearchModel mapTo(BillItemUpdateModel updateModel);

    void update(Conditions updateModel, @MappingTarget BillSearchModel searchModel);

    @AfterMapping
    default void map(BillItemUpdateModel updateModel, @MappingTarget BillSearchModel searchModel){
        update(updateModel.getConditions(), searchModel);
    }

}
