/*
 * Contract for storing and querying bizorder mapping rows through the generated example's Criteria
 * type.
 */
package com.calnelor.phoenix.bill.services.datamanipulation;

import com.calnelor.phoenix.bill.repository.model.BizorderMappingEntity;
import com.calnelor.phoenix.bill.repository.model.BizorderMappingExample;

public interface BizorderMappingService extends DataService<
        BizorderMappingEntity, BizorderMappingExample.Criteria> {
}
