// Stand-in for the maker's bss-external client (not served): coordination lookup response, written from its callers.
package com.calnelor.bss.external.client.model;

import lombok.Data;

@Data
public class GetCoordinationInfoResponse {

    private CoordinationModel result;
}
