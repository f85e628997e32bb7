/*
 * Response whose payload is a single Integer, using the RecResponse envelope unchanged.
 */
package com.calnelor.phoenix.recog.app.api.model.file;

import com.calnelor.phoenix.recog.app.api.model.RecResponse;

public class FindUnSubmitCountResponse extends RecResponse<Integer> {
}
