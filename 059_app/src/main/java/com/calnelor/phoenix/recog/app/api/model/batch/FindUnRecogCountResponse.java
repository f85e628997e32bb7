/*
 * Response that sets the RecResponse payload type to a list of UnRecogDto entries.
 */
package com.calnelor.phoenix.recog.app.api.model.batch;

import com.calnelor.phoenix.recog.api.model.batch.UnRecogDto;
import com.calnelor.phoenix.recog.app.api.model.RecResponse;
import lombok.Data;

import java.util.List;

@Data
public class FindUnRecogCountResponse extends RecResponse<List<UnRecogDto>> {
}
