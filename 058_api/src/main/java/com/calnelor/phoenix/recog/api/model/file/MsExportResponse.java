package com.calnelor.phoenix.recog.api.model.file;

import com.calnelor.phoenix.recog.api.model.MsRecResponse;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * The export runs in the background; the user is notified with the archive's address.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class MsExportResponse extends MsRecResponse<Void> {
}
