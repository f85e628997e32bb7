/*
 * Fetches verification statuses for a list of check ids from VerifyClient and returns them as one
 * combined list. invoke hands off to getCheckStatuses, which cuts the ids into groups and calls
 * getCheckStatus once per group, appending each group's result in order. Each group sends its own
 * request carrying the ids and the same operator id. A failed group adds nothing but does not stop
 * the remaining groups.
 */
package com.calnelor.phoenix.recog.invoker.verify;

import com.calnelor.phoenix.recog.client.VerifyClient;
import com.calnelor.phoenix.recog.common.util.RecCollectionUtils;
import com.calnelor.phoenix.verify.client.model.MsDelVerifyRequest;
import com.calnelor.phoenix.verify.client.model.MsInvoiceVerifyStatus;
import com.calnelor.phoenix.verify.client.model.MsInvoiceVerifyStatusResult;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Component
public class CheckStatusInvoker {

    private static final Logger log = LoggerFactory.getLogger(CheckStatusInvoker.class);

    @Autowired
    private VerifyClient verifyClient;

    public List<MsInvoiceVerifyStatus> invoke(List<Long> checkIds, Long operatorId) {
        return getCheckStatuses(checkIds, operatorId);
    }

    private List<MsInvoiceVerifyStatus> getCheckStatuses(List<Long> checkIds, Long operatorId) {
        List<MsInvoiceVerifyStatus> verifyStatuses = new ArrayList<>();
        // A null or empty id list returns an empty, modifiable list without any remote call.
        if (CollectionUtils.isEmpty(checkIds)) {
            return verifyStatuses;
        }

        // Groups come from RecCollectionUtils.splitEqually with 300; every group becomes one
        // remote call.
        List<List<Long>> lists = RecCollectionUtils.splitEqually(checkIds, 300);
        for (List<Long> list : lists) {
            verifyStatuses.addAll(getCheckStatus(list, operatorId));
        }
        return verifyStatuses;
    }

    private List<MsInvoiceVerifyStatus> getCheckStatus(List<Long> checkIds, Long operatorId) {
        MsDelVerifyRequest request = new MsDelVerifyRequest();
        request.setInvoiceIds(checkIds);
        request.setOperatorId(operatorId);
        List<MsInvoiceVerifyStatus> verifyStatuses = new ArrayList<>();
        try {
            MsInvoiceVerifyStatusResult result = verifyClient.getVerifyStatus(request);
            Integer code = result.getCode();
            // Only a code of exactly 1 counts as success; a null code or any other value logs the
            // message and leaves this group's list empty.
            if (null != code && 1 == code) {
                verifyStatuses = result.getResult();
                log.debug("调用verifyClient.getVerifyStatus 正常返回：{}", verifyStatuses);
            }else {
                log.warn("调用verifyClient.getVerifyStatus 错误，code: {},message: {}", code, result.getMessage());
            }
        } catch (Exception e) {
            log.error("调用verifyClient.getVerifyStatus 异常", e);
        }
        return verifyStatuses;
    }

}
