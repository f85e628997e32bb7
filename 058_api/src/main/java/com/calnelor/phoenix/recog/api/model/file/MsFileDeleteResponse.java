/*
 * Delete reply with a Void payload; equals and hashCode ignore inherited fields.
 */
package com.calnelor.phoenix.recog.api.model.file;

import com.calnelor.phoenix.recog.api.model.MsRecResponse;
import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = false)
@Data
public class MsFileDeleteResponse extends MsRecResponse<Void> {

}
