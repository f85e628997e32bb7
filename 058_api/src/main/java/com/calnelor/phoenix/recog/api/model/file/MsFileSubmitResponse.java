/*
 * Submit response whose Void type argument can only ever hold null.
 */
package com.calnelor.phoenix.recog.api.model.file;

import com.calnelor.phoenix.recog.api.model.MsRecResponse;

import lombok.Data;

@Data
public class MsFileSubmitResponse extends MsRecResponse<Void> {
}
