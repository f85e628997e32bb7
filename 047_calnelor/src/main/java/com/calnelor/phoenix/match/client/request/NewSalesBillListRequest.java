/*
 * Carries a list of match criteria as a Lombok data object that can be built by builder or either
 * constructor.
 */
package com.calnelor.phoenix.match.client.request;

import com.calnelor.phoenix.match.client.model.MatchCriteria;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class NewSalesBillListRequest {

    private List<MatchCriteria> matchCriteriaList;

}
