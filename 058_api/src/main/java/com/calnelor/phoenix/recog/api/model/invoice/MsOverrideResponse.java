/*
 * Extends the generic response with Void as its type argument and declares nothing of its own.
 */
package com.calnelor.phoenix.recog.api.model.invoice;

import com.calnelor.phoenix.recog.api.model.MsRecResponse;

import lombok.Data;

@Data
public class MsOverrideResponse extends MsRecResponse<Void> {

}
