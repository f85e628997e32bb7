/*
 * Contract for storing and querying bizorder mapping sequence rows, filtered through the generated
 * example's Criteria type.
 */
package com.calnelor.phoenix.bill.services.datamanipulation;

import com.calnelor.phoenix.bill.repository.model.BizorderMappingSequenceEntity;
import com.calnelor.phoenix.bill.repository.model.BizorderMappingSequenceExample;

public interface BizorderMappingSequenceService extends DataService<
        BizorderMappingSequenceEntity, BizorderMappingSequenceExample.Criteria> {
}
