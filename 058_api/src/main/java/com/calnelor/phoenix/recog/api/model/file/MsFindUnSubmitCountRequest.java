/*
 * Carries only the inherited base request fields and declares no members of its own.
 */
package com.calnelor.phoenix.recog.api.model.file;

import com.calnelor.phoenix.recog.api.model.MsRecBaseRequest;

public class MsFindUnSubmitCountRequest extends MsRecBaseRequest {
}
