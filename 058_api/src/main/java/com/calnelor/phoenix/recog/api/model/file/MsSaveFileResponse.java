/*
 * Adds no fields or methods to MsRecResponse; it only gives this response its own type.
 */
package com.calnelor.phoenix.recog.api.model.file;

import com.calnelor.phoenix.recog.api.model.MsRecResponse;

public class MsSaveFileResponse extends MsRecResponse {
}
