/*
 * Response whose payload is a single Integer wrapped by MsRecResponse.
 */
package com.calnelor.phoenix.recog.api.model.file;

import com.calnelor.phoenix.recog.api.model.MsRecResponse;

public class MsFindUnSubmitCountResponse extends MsRecResponse<Integer> {
}
