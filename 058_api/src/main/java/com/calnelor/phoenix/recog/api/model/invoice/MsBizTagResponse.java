/*
 * Extends the generic response with Void as its type argument and adds no fields.
 */
package com.calnelor.phoenix.recog.api.model.invoice;

import com.calnelor.phoenix.recog.api.model.MsRecResponse;

import lombok.Data;

@Data
public class MsBizTagResponse extends MsRecResponse<Void> {

}
