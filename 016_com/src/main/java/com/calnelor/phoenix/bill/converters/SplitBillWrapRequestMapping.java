/*
 * Declares a Spring-managed MapStruct mapper that copies a split-bill request into the wrapped
 * internal request.
 */
package com.calnelor.phoenix.bill.converters;

import com.calnelor.phoenix.bill.client.model.SplitBillRequest;
import com.calnelor.phoenix.bill.models.SplitBillWrapRequest;

import org.mapstruct.Mapper;

@Mapper(componentModel = "spring")
public interface SplitBillWrapRequestMapping {

    SplitBillWrapRequest covert(SplitBillRequest request);


}
