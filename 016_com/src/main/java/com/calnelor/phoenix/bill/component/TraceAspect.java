/*
 * Wraps each method annotated with TraceData, when phoenix.trace.aspect.enable is true. Before the
 * call it sends an INSERT trace event through TraceDataProducer, and after the call it sends an
 * UPDATE event with the result, status and duration. Calls are linked by the context map in
 * BillContextHolder: the first traced call on a thread starts a trace id and picks two ids, and
 * each nested traced call takes the parent's nextId as its own id, so the events form a chain.
 * Arguments are rendered according to the annotation's ArgType list before they are sent.
 */
package com.calnelor.phoenix.bill.component;

import com.google.common.collect.Maps;
import com.calnelor.phoenix.bill.client.model.UploadMessage;
import com.calnelor.phoenix.bill.client.model.openv2.OpenV2Response;
import com.calnelor.phoenix.bill.component.disruptor.ArgType;
import com.calnelor.phoenix.bill.component.disruptor.OperationType;
import com.calnelor.phoenix.bill.component.disruptor.TraceDataEvent;
import com.calnelor.phoenix.bill.component.disruptor.TraceDataProducer;
import com.calnelor.phoenix.bill.core.utils.BillStateHelper;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.seller.invoice.client.model.SplitPreInvoiceRequest;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Aspect
@Component
public class TraceAspect {

    private static Logger log = LoggerFactory.getLogger(BillStateHelper.class);

    @Autowired
    TraceDataProducer traceDataProducer;

    @Autowired
    IDGenerator idGenerator;

    @Autowired
    UserInfoHolder<UserInfo> userInfoHolder;

    @Autowired
    BillContextHolder billContextHolder;

    @Value("${phoenix.trace.aspect.enable:false}")
    private boolean traceAspectEnable;

    @Around("@annotation(traceData)")
    public Object aroundMethod(ProceedingJoinPoint joinPoint, TraceData traceData) throws Throwable {
        // Tracing is off by default; the method then runs with no ids taken and no events sent.
        if(!traceAspectEnable){
            return joinPoint.proceed();
        }
        Long id = idGenerator.nextId();
        Long nextId = idGenerator.nextId();
        String traceId = UUID.randomUUID().toString();

        Map<String, String> contextMap = billContextHolder.get();
        //只有作为动作链发起方的时候是null
        if (contextMap != null) {
            // For a nested call, the id is the parent's nextId: with parent ids 100 and 101, this
            // call gets id 101 and a fresh nextId, and the id picked above is dropped. The same
            // map is updated in place.
            id = Long.parseLong(contextMap.get("nextId"));
            traceId = contextMap.get("traceId");
            contextMap.put("id", id.toString());
            contextMap.put("nextId", nextId.toString());
        } else {
            contextMap = Maps.newHashMap();
            // Only the chain starter sets the logging uid and copies the user id, name and group
            // from the current user.
            MDC.put("uid",traceId);

            contextMap.put("traceId", traceId);
            UserInfo userInfo = userInfoHolder.get();
            contextMap.put("userId", String.valueOf(userInfo.getUserId()));
            contextMap.put("userName", String.valueOf(userInfo.getUserName()));
            contextMap.put("groupId", String.valueOf(userInfo.getGroupId()));

            contextMap.put("id", id.toString());
            contextMap.put("nextId", nextId.toString());
        }
        billContextHolder.put(contextMap);
        List<String> types = Arrays.stream(traceData.args()).map(ArgType::name).collect(Collectors.toList());
        // The types entry goes into the same map instance already stored in the holder, so it
        // reaches the context and the event options too.
        contextMap.put("types", JsonUtils.writeObjectToFastJson(types));

        TraceDataEvent traceDataEvent = new TraceDataEvent();
        traceDataEvent.setOperationType(OperationType.INSERT);
        traceDataEvent.setId(id);
        traceDataEvent.setUserInfo(userInfoHolder.get());
        traceDataEvent.setTraceId(traceId);
        traceDataEvent.setOptions(contextMap);
        Object[] args = joinPoint.getArgs();
        ArrayList<Object> argList = Arrays.stream(args).collect(Collectors.toCollection(ArrayList::new));
        // Annotation args line up with method parameters by index; a JSON_OBJ or JSON_ARRAY
        // argument is sent as a fastjson string instead of the object.
        for (int i = 0; i < traceData.args().length; i++) {
            ArgType arg = traceData.args()[i];
            //还可以判断arg+serviceType
            if (arg == ArgType.JSON_OBJ || arg == ArgType.JSON_ARRAY) {
                argList.set(i, JsonUtils.writeObjectToFastJson(argList.get(i)));
            }
        }
        traceDataEvent.setArgs(argList);
        // A null argument gets a null type name.
        ArrayList<String> argTypes = Arrays.stream(args).map(a -> a == null ? null : a.getClass().getName()).collect(Collectors.toCollection(ArrayList::new));
        //argTypes 需要进一步处理，因为知道实际类型；for循环处理
        //如果List<?>类型,替换成实际类型
        for (int i = 0; i < argTypes.size(); i++) {
            String argType = argTypes.get(i);
            if ("java.util.ArrayList".equals(argType)) {
                argTypes.set(i, traceData.parameterType());
            }
        }

        traceDataEvent.setArgTypes(argTypes);
        // This is a short signature such as SplitServiceImpl.getSplitPreInvoiceResponse(..), which
        // getBusinessNo matches on.
        traceDataEvent.setDestination(joinPoint.getSignature().toShortString());
        // 取salesbillno
        String businessNo = getBusinessNo(args, traceDataEvent);
        traceDataEvent.setBusinessNo(businessNo);
        traceDataEvent.setDuration(0L);
        traceDataEvent.setNextId(nextId);
        traceDataEvent.setParentId(null);
        traceDataEvent.setRetryAttempts(0);
        traceDataEvent.setProcessFlag(0);
        traceDataEvent.setProcessResult("处理中");
        // Status 0 with the text for processing marks the call as started.
        traceDataProducer.onData(traceDataEvent);
        long start = System.currentTimeMillis();
        // If the call throws, the exception propagates and no UPDATE event is sent.
        Object result = joinPoint.proceed();
        long duration = System.currentTimeMillis() - start;

        TraceDataEvent updateTraceDataEvent = new TraceDataEvent();
        updateTraceDataEvent.setId(id);
        updateTraceDataEvent.setOperationType(OperationType.UPDATE);
        // 根据返回值设置状态
        updateTraceDataEvent.setProcessFlag(getTraceResult(result));
        updateTraceDataEvent.setProcessResult(JsonUtils.writeObjectToFastJson(result));
        updateTraceDataEvent.setDuration(duration);
        traceDataProducer.onData(updateTraceDataEvent);
        return result;
    }

    /**
     * Status 1 means success and 2 means failure: an OpenV2Response is a failure unless its code
     * is 1, and any other result counts as success.
     */
    private Integer getTraceResult(Object result) {
        //如果result是OpenV2Response
        // code = 1成功，其他失败
        if (result instanceof OpenV2Response) {
            OpenV2Response openV2Response = (OpenV2Response) result;
            if (openV2Response.getCode() == 1) {
                return 1;
            }
            return 2;
        }
        return 1;
    }

    /**
     * The business number is the sales bill number of the first message of an UploadMessage
     * argument, with the last such argument winning, or of the first request in the list argument
     * of the split method; otherwise it is empty.
     */
    private String getBusinessNo(Object[] args, TraceDataEvent traceDataEvent) {
        String businessNo = "";
        for (Object arg : args) {
            if (arg instanceof UploadMessage) {
                UploadMessage uploadMessage = (UploadMessage) arg;
                businessNo = uploadMessage.getMessage().get(0).getSalesBillMain().getSalesbillNo();
            }
        }
        if (traceDataEvent.getDestination().contains("SplitServiceImpl.getSplitPreInvoiceResponse")) {
            for (Object arg : args) {
                ArrayList<SplitPreInvoiceRequest> arg1 = (ArrayList<SplitPreInvoiceRequest>) arg;
                businessNo = arg1.get(0).getBillInfo().getSalesbillNo().toString();
            }
        }

        return businessNo;
    }


}
