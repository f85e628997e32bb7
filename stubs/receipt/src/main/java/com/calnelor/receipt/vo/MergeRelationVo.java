// Stand-in for the maker's receipt-server client library (not served): the source parts a merged item came from, written from its callers.
package com.calnelor.receipt.vo;

import com.calnelor.receipt.dto.config.SourceDto;

import java.util.Set;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class MergeRelationVo {

    private Long targetItemId;

    private Set<SourceDto> sources;
}
