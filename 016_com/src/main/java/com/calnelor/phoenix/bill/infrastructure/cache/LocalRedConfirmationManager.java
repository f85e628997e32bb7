/*
 * Queries and updates red-letter confirmation records through a remote service reached by
 * RestTemplateTools, using relative paths under v1/red-letter/confirmation. Nothing here is
 * cached: each call builds a request object, posts it and returns the typed response unchanged.
 * The lookup sends the caller's group id with the request, while the update sends null in that
 * position, so only the lookup depends on a user context.
 */
package com.calnelor.phoenix.bill.infrastructure.cache;

import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.core.utils.RestTemplateTools;
import com.calnelor.phoenix.redletter.models.RedConfirmationData;
import com.calnelor.phoenix.redletter.models.RedConfirmationQueryByListRequest;
import com.calnelor.phoenix.redletter.models.RedConfirmationResponse;
import com.calnelor.phoenix.redletter.models.RedConfirmationUpdateRequest;
import com.calnelor.xplatframework.apimodel.UserInfo;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.stereotype.Component;

/**
 * 红字确认单查询与更新
 *
 */
@Component
public class LocalRedConfirmationManager {

    /**
     * 日志
     */
    private static final Logger log = LoggerFactory.getLogger(LocalRedConfirmationManager.class);

    /**
     * 红字确认单列表查询地址
     */
    private static final String RED_CONFIRMATION_URL = "v1/red-letter/confirmation/query-by-list";

    /**
     * 红字确认单更新地址
     */
    private static final String RED_CONFIRMATION_UPDATE_URL = "v1/red-letter/confirmation/update";

    /**
     * 红字restTemplate
     */
    private final RestTemplateTools restTemplateTools;

    /**
     * get红字确认对象
     *
     * @param userInfo         用户信息
     * @param redLetterNoList  红字号码List
     * @return                 返回信息
     */
    public RedConfirmationResponse<List<RedConfirmationData>> getListRedConfirmationResponse(final UserInfo userInfo,
                                                                                             final List<String> redLetterNoList) {
        // Only the red-letter number list is set on the query, and the request is logged as JSON
        // before it is posted.
        RedConfirmationQueryByListRequest redConfirmationQueryByListRequest = new RedConfirmationQueryByListRequest();
        redConfirmationQueryByListRequest.setRedLetterNumberList(redLetterNoList);
        log.info("queryRedLetter redConfirmationQueryByListRequest:{}",JsonUtils.writeObjectToFastJson(redConfirmationQueryByListRequest));
        // The anonymous subclass keeps the full generic type at runtime, so the reply is read as a
        // response wrapping a list of confirmation data rather than as a raw structure.
        ParameterizedTypeReference<RedConfirmationResponse<List<RedConfirmationData>>> parameterizedTypeReference = new ParameterizedTypeReference<RedConfirmationResponse<List<RedConfirmationData>>>() {
        };
        // userInfo must be non-null because its group id is read here; the trailing string is a
        // label passed through to the tools call.
        RedConfirmationResponse<List<RedConfirmationData>> redConfirmationResponse = restTemplateTools.postWithParameterizedTypeReference(RED_CONFIRMATION_URL, redConfirmationQueryByListRequest, userInfo.getGroupId(), parameterizedTypeReference,"queryRedLetter");
        return redConfirmationResponse;
    }

    /**
     * 更新红字确认单关联的单据信息
     *
     * @param redLetterNumbers 红字号码
     * @param billNo           单据号
     * @param billType         单据类别
     * @return 更新结果
     */
    public RedConfirmationResponse<Boolean> updateRedConfirmation(final List<String> redLetterNumbers, final String billNo, final String billType) {
        // Links the given red-letter numbers to one bill, identified by its bill number and bill
        // type.
        RedConfirmationUpdateRequest redConfirmationUpdateRequest = new RedConfirmationUpdateRequest();
        redConfirmationUpdateRequest.setRedLetterNumberList(redLetterNumbers);
        redConfirmationUpdateRequest.setBillNo(billNo);
        redConfirmationUpdateRequest.setBillType(billType);
        // Passes null where the lookup passes a group id and uses its own label; the Boolean
        // result type is captured the same way as in the lookup.
        RedConfirmationResponse<Boolean> response = restTemplateTools.postWithParameterizedTypeReference(RED_CONFIRMATION_UPDATE_URL, redConfirmationUpdateRequest, null, new ParameterizedTypeReference<RedConfirmationResponse<Boolean>>() {
        },"updateRedLetter");
        return response;
    }

    /**
     * 构造方法
     * @param restTemplateTools   restTemplate配置
     */
    public LocalRedConfirmationManager(final RestTemplateTools restTemplateTools){
        // The tools instance arrives through this constructor and is kept for every later call.
        this.restTemplateTools = restTemplateTools;
    }
}
