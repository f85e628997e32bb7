/*
 * Same response shape as FindUnRecogCountResponse, but the payload holds UnRecogLevel1Dto entries.
 */
package com.calnelor.phoenix.recog.app.api.model.batch;

import com.calnelor.phoenix.recog.app.api.model.RecResponse;
import lombok.Data;

import java.util.List;

@Data
public class FindUnRecogLevel1CountResponse extends RecResponse<List<UnRecogLevel1Dto>> {
}
