/*
 * Progress query that needs no fields beyond those inherited from MsRecBaseRequest.
 */
package com.calnelor.phoenix.recog.api.model.file;

import com.calnelor.phoenix.recog.api.model.MsRecBaseRequest;

public class MsFindSubmittingProgressRequest extends MsRecBaseRequest {
}
