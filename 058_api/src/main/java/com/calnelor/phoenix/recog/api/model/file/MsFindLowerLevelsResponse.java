/*
 * Response typed with a single FileInfoDto, declaring no fields itself.
 */
package com.calnelor.phoenix.recog.api.model.file;

import com.calnelor.phoenix.recog.api.model.MsRecResponse;

import lombok.Data;

@Data
public class MsFindLowerLevelsResponse extends MsRecResponse<FileInfoDto> {
}
