/*
 * Contract for filling in company details on a source object within a tenant, producing a result
 * of type R.
 */
package com.calnelor.phoenix.sourcebill.domain.translator.companycompletion;

import com.calnelor.phoenix.sourcebill.common.exception.SourceBillException;

public interface CompanyCompletionTranslator<T,R> {

    /**
     *
     * @param groupId 租户ID
     */
    R completion(Long groupId, T source) throws SourceBillException;
}
