/*
 * Declares a Spring-managed MapStruct mapper that turns a client split request into the internal
 * wrapped split request.
 */
package com.calnelor.phoenix.bill.core.mapping;

import com.calnelor.phoenix.bill.client.model.SplitBillRequest;
import com.calnelor.phoenix.bill.models.SplitBillWrapRequest;

import org.mapstruct.Mapper;

@Mapper(componentModel = "spring")
public interface SplitBillWrapRequestMapping {

    SplitBillWrapRequest covert(SplitBillRequest splitBillRequest);
}
