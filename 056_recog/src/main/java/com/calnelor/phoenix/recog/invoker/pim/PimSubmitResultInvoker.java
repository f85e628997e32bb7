/*
 * Fetches the invoice pool's processing results for a list of submitted message ids. The ids are
 * split with RecCollectionUtils.splitEqually using 200, the pool client is queried once for each
 * resulting sublist, and the answers are joined in sublist order. A sublist whose call throws or
 * returns a code other than 1 adds nothing, so the caller can get partial results instead of an
 * error and cannot tell which ids were skipped.
 */
package com.calnelor.phoenix.recog.invoker.pim;

import com.calnelor.phoenix.pim.client.model.MsPimInvoiceGetMsgDealResultRequest;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceGetMsgDealResultResponse;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceMsgDealResult;
import com.calnelor.phoenix.recog.client.PimInvoiceQueryClient;
import com.calnelor.phoenix.recog.common.util.RecCollectionUtils;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Component
public class PimSubmitResultInvoker {

    private static final Logger log = LoggerFactory.getLogger(PimSubmitResultInvoker.class);

    @Autowired
    private PimInvoiceQueryClient invoiceQueryClient;

    public List<MsPimInvoiceMsgDealResult> invoke(List<Long> pimSubmitIds) {
        // 查询发票池申报处理结果
        return getDealResults(pimSubmitIds);
    }

    private List<MsPimInvoiceMsgDealResult> getDealResults(List<Long> pimSubmitIds) {
        List<MsPimInvoiceMsgDealResult> results = new ArrayList<>();
        // Null or empty input returns an empty list without calling the pool.
        if (CollectionUtils.isEmpty(pimSubmitIds)) {
            return results;
        }

        List<List<Long>> lists = RecCollectionUtils.splitEqually(pimSubmitIds, 200);
        for (List<Long> list : lists) {
            results.addAll(getDealResult(list));
        }
        return results;
    }

    private List<MsPimInvoiceMsgDealResult> getDealResult(List<Long> pimSubmitIds) {
        // 调用发票池查询
        MsPimInvoiceGetMsgDealResultRequest request = new MsPimInvoiceGetMsgDealResultRequest();
        request.setReqFrom(31);
        request.setReqMsgIds(pimSubmitIds);
        // This empty list is the fallback returned when the response code is not a success or when
        // the call throws.
        List<MsPimInvoiceMsgDealResult> result = new ArrayList<>();
        try {
            MsPimInvoiceGetMsgDealResultResponse response = invoiceQueryClient.getMsgDealResult(request);
            Integer code = response.getCode();
            // Only code 1 counts as success; a missing code is treated as a failure, and the code
            // and message are logged as a warning.
            if (null == code || 1 != code) {
                log.warn("调用invoiceQueryClient.getMsgDealResult 错误，code: {},message: {}", code, response.getMessage());
                return result;
            }
            result = response.getResult();
            log.debug("调用invoiceQueryClient.getMsgDealResult 正常返回：{}", result);
        } catch (Exception e) {
            // The exception is logged and swallowed, so one failing sublist does not stop the rest
            // of the loop in getDealResults.
            log.error("调用invoiceQueryClient.getMsgDealResult 异常", e);
        }
        return result;
    }
}
