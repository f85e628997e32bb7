/*
 * A MapStruct mapper registered as a Spring bean that converts the client module's batch-verify
 * result into the app's own result model.
 */
package com.calnelor.phoenix.verify.app.mapper;

import com.calnelor.phoenix.verify.app.model.BatchVerifyResult;
import com.calnelor.phoenix.verify.client.model.MsBatchVerifyResult;

import org.mapstruct.Mapper;

@Mapper(componentModel = "spring")
public interface VerifyMapper {

  BatchVerifyResult revertMsBatchVerifyResult(MsBatchVerifyResult msResult);
}
