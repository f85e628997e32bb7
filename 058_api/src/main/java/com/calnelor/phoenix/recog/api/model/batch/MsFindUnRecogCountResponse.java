/*
 * Response whose payload is a list of UnRecogDto, each pairing a batch id with its unrecognized
 * count.
 */
package com.calnelor.phoenix.recog.api.model.batch;

import com.calnelor.phoenix.recog.api.model.MsRecResponse;

import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.util.List;

@EqualsAndHashCode(callSuper = false)
@ToString
public class MsFindUnRecogCountResponse extends MsRecResponse<List<UnRecogDto>> {
}
