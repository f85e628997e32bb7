/*
 * Response whose payload type is fixed to RecStatDto through the generic MsRecResponse parent; it
 * adds no fields of its own.
 */
package com.calnelor.phoenix.recog.api.model.file;

import com.calnelor.phoenix.recog.api.model.MsRecResponse;
import com.calnelor.phoenix.recog.api.model.batch.RecStatDto;

import io.swagger.annotations.ApiModel;
import lombok.Data;

@Data
@ApiModel
public class MsFindStatResponse extends MsRecResponse<RecStatDto> {

}
