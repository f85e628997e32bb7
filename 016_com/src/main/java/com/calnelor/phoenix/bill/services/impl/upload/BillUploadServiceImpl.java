/*
 * Turns a bill upload request into a queued message and warms lookup caches for the bills it
 * contains. uploadBill gets message headers from buildHeader and serializes the bill list as JSON.
 * When the flag is on, it sends the JSON to SQS. Otherwise it sends to the RabbitMQ queue
 * "phoenix.bill.upload", first moving large payloads to object storage and passing the storage key
 * in a header. buildHeader and uploadBillPreRefresh both turn codes into tenant ids through
 * getResponse, which queries the user center. uploadBillPreRefresh submits lookups of the bills'
 * distinct tax codes and company numbers to a shared executor without waiting for them.
 */
package com.calnelor.phoenix.bill.services.impl.upload;

import com.google.common.collect.Maps;
import com.calnelor.phoenix.bill.client.model.UploadBillItems;
import com.calnelor.phoenix.bill.client.model.UploadMessage;
import com.calnelor.phoenix.bill.core.constants.MinioConstant;
import com.calnelor.phoenix.bill.core.tools.SendMsgOssTools;
import com.calnelor.phoenix.bill.core.utils.DateTools;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.infrastructure.cache.LocalTaxCodeCacheManager;
import com.calnelor.phoenix.bill.infrastructure.cache.casm.LocalCasmCacheManager;
import com.calnelor.phoenix.bill.infrastructure.client.ucenter.UserApiV2Client;
import com.calnelor.phoenix.bill.infrastructure.usercenter.UserCenterService;
import com.calnelor.phoenix.bill.services.BillUploadService;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.phoenix.infrastructure.usercenter.model.CompanyData;
import com.calnelor.phoenix.infrastructure.usercenter.model.OrgQueryParam;
import com.calnelor.phoenix.infrastructure.usercenter.model.TenantData;
import com.calnelor.phoenix.infrastructure.usercenter.model.TenantQueryParam;
import com.calnelor.phoenix.infrastructure.usercenter.model.UserCenterList;
import com.calnelor.phoenix.infrastructure.usercenter.model.UserCenterResponse;
import com.calnelor.phoenix.sqs.SQSSender;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import com.calnelor.xplatframework.utils.CommonTools;
import com.calnelor.xplatmq.rabbit.RabbitmqService;

import io.vavr.control.Either;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.core.MessageProperties;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StopWatch;

@Service
public class BillUploadServiceImpl implements BillUploadService {
    private final Logger logger = LoggerFactory.getLogger(getClass());

    @Autowired
    private IDGenerator idGenerator;

    @Autowired
    private RabbitmqService rabbitmqService;

    @Autowired
    SendMsgOssTools sendMsgOssTools;

    @Autowired
    UserApiV2Client userApiV2Client;

    /**
     * Only the exact value "on" sends uploads to SQS; the default "off" and any other value use
     * the RabbitMQ path.
     */
    @Value("${salesbill.upload.onoff:off}")
    private String salesbillUploadFlag;
    /**
     * Runs the lookup tasks that uploadBillPreRefresh submits; callers never wait on these tasks,
     * so a response can return before any lookup has run.
     */
    @Autowired
    @Qualifier("DefaultAsync")
    ExecutorService defaultExecutor;

    @Autowired
    LocalTaxCodeCacheManager localTaxCodeCacheManager;

    @Autowired
    UserInfoHolder<UserInfo> userInfoHolder;

    @Autowired
    UserCenterService userCenterService;

    @Autowired
    LocalCasmCacheManager localCasmCacheManager;

    @Override
    public Response uploadBill(UploadMessage uploadMessage, UserInfo userInfo) {
        // A failed group code or channel lookup ends the call here with that message, before
        // anything is sent.
        Either<String, HashMap<String, Object>> eitherResult = buildHeader(uploadMessage, userInfo);
        if (eitherResult.isLeft()) {
            return Response.failed(eitherResult.getLeft());
        }
        Map headers = eitherResult.get();

        MessageProperties messageProperties = new MessageProperties();
        messageProperties.getHeaders().putAll(headers);

        // Only the bill list goes into the body; routing and user fields travel in the headers
        // built above.
        String json = JsonUtils.writeObjectToFastJson(uploadMessage.getMessage());

        // The SQS path skips the size check and storage upload and always reports success after
        // the send call.
        if (StringUtils.equals(salesbillUploadFlag, "on")) {
            SQSSender.sendStrMsg("phoenix-salebill-upload", json, headers, true);
            return Response.from(Response.OK, "导入单据消息发送成功");
        }

        StopWatch watch = new StopWatch("上传报文到检查队列");
        // SendMsgOssTools decides from the JSON whether it is too large to send inline.
        boolean needConvertToFile = sendMsgOssTools.needConvertToFile(json);//发送给检查队列.如果报文过大,转换成路径方式发送
        if (needConvertToFile) {
            // 生成随机文件路径
            String filePath = SendMsgOssTools.genRandomFilePath(MinioConstant.SALES_BILL_DATA_PATH);
            // ossKey stays null when putFile returns null, and then the full JSON is sent as the
            // body.
            String ossKey = null;
            try {
                //将大报文上传到oss/minio
                watch.start("上传报文到检查队列耗时");
                ossKey = sendMsgOssTools.putFile(json, filePath);
                watch.stop();
                logger.info("{}:{}ms",watch.getLastTaskName(),watch.getLastTaskTimeMillis());
                logger.info("上传单据大报文后缀:{},生成的key:{}", filePath, ossKey);
                // The consumer reads this header to know it must fetch the body from storage by
                // this key.
                if (ossKey != null) {
                    // 将生成下载的大报文文件路径放到header 里
                    headers.put("largeMqmsgKey", ossKey);
                } else {
                    logger.info("上传单据大报文处理有错误.走大报文直接大报文传输");
                }
            } catch (Exception e) {
                logger.error("上传单据大报文到oss/minio异常", e);
            }
            watch.start("发送mq报文文件到检查队列耗时");
            // 报文只在header里带有largeMqmsgKey时为空字符串，否则直接发送报文内容
            rabbitmqService.send("phoenix.bill.upload", ossKey != null ? "" : json, headers);
            watch.stop();
            logger.info("{}:{}ms",watch.getLastTaskName(),watch.getLastTaskTimeMillis());
        } else {
            // 报文不大时直接发送报文内容
            watch.start("发送mq报文内容到检查队列报文耗时");
            rabbitmqService.send("phoenix.bill.upload", json, headers);
            watch.stop();
            logger.info("{}:{}ms",watch.getLastTaskName(),watch.getLastTaskTimeMillis());
        }
        return Response.from(Response.OK, "导入单据消息发送成功");


    }

    @Override
    public Response uploadBillPreRefresh(UploadMessage uploadMessage) {
        // An empty or null bill list returns success and submits no tasks.
        if (CollectionUtils.isEmpty(uploadMessage.getMessage())) return Response.ok("成功");
        // The group id is set on this held UserInfo before any task is submitted, so every task
        // later reads the resolved tenant id.
        UserInfo userInfo = userInfoHolder.get();
        if (StringUtils.isNotEmpty(uploadMessage.getGroupCode())) {
            Response<Long> r = getResponse(uploadMessage, userInfo, Maps.newHashMap(), uploadMessage.getGroupCode());
            // If the tenant lookup fails, the user's existing group id is kept and no error is
            // returned.
            if (r.getCode() == Response.OK) {
                userInfo.setGroupId(r.getResult());
            }
        }

        // Collecting into a set removes duplicates: detail lines with tax codes A, A and B lead to
        // two lookups. The results are discarded, so the calls matter only for what the cache
        // manager does internally.
        Set<String> collect = uploadMessage.getMessage().stream().flatMap(it -> it.getSalesBillDetails().stream()).filter(it -> StringUtils.isNotEmpty(it.getGoodsTaxNo())).map(UploadBillItems::getGoodsTaxNo).collect(Collectors.toSet());
        // Each set gets its own task, so the tasks may run in any order and may overlap.
        defaultExecutor.execute(() -> {
            collect.forEach(goodsTaxNo -> localTaxCodeCacheManager.getNationalTaxCode(goodsTaxNo));
        });
        // Blank seller tax numbers are filtered out; each remaining one is resolved to a company
        // and then its org by caheTaxNum.
        Set<String> sellerTaxNoList = uploadMessage.getMessage().stream().filter(it -> StringUtils.isNotEmpty(it.getSalesBillMain().getSellerTaxNo())).map(it -> it.getSalesBillMain().getSellerTaxNo()).collect(Collectors.toSet());
        defaultExecutor.execute(() -> {
            for (String taxNum : sellerTaxNoList) {
                caheTaxNum(userInfo, taxNum);
            }
        });

        Set<String> buyerTaxNoList = uploadMessage.getMessage().stream().filter(it -> StringUtils.isNotEmpty(it.getSalesBillMain().getPurchaserTaxNo())).map(it -> it.getSalesBillMain().getPurchaserTaxNo()).collect(Collectors.toSet());
        defaultExecutor.execute(() -> {
            for (String taxNum : buyerTaxNoList) {
                caheTaxNum(userInfo, taxNum);
            }
        });

        // Company numbers are looked up by number through caheCompanyNo, one task per set.
        Set<String> sellerNoList = uploadMessage.getMessage().stream().filter(it -> StringUtils.isNotEmpty(it.getSalesBillMain().getPurchaserNo())).map(it -> it.getSalesBillMain().getPurchaserNo()).collect(Collectors.toSet());
        defaultExecutor.execute(() -> {
            for (String companyNo : sellerNoList) {
                caheCompanyNo(userInfo, companyNo);
            }
        });

        Set<String> buyerNoList = uploadMessage.getMessage().stream().filter(it -> StringUtils.isNotEmpty(it.getSalesBillMain().getPurchaserNo())).map(it -> it.getSalesBillMain().getPurchaserNo()).collect(Collectors.toSet());
        defaultExecutor.execute(() -> {
            for (String companyNo : buyerNoList) {
                caheCompanyNo(userInfo, companyNo);
            }
        });

        // Passes empty strings for the two middle arguments and the group id resolved above.
        Set<String> casmNoList = uploadMessage.getMessage().stream().filter(it -> StringUtils.isNotEmpty(it.getSalesBillMain().getPurchaserNo())).map(it -> it.getSalesBillMain().getPurchaserNo()).collect(Collectors.toSet());
        defaultExecutor.execute(() -> {
            for (String companyNo : casmNoList) {
                localCasmCacheManager.getCompanyInfoFromMerchant(companyNo, "", "", userInfo.getGroupId());
            }
        });

        return Response.ok("成功");
    }

    private void caheCompanyNo(UserInfo userInfo, String companyNo) {
        userCenterService.getCompanyDataByNo(userInfo.getGroupId(), companyNo);
    }

    /**
     * Looks up in two steps: tax number to company, then company id to org info. The second step
     * is skipped when no company or no company id comes back.
     */
    private void caheTaxNum(UserInfo userInfo, String taxNum) {
        CompanyData companyData = userCenterService.getCompanyDataByTaxNo(userInfo.getGroupId(), taxNum);
        if (companyData != null && companyData.getCompanyId() != null) {
            OrgQueryParam orgQueryParam = new OrgQueryParam();
            orgQueryParam.setCompanyId(companyData.getCompanyId());
            userCenterService.getOrgInfoByOrgCode(userInfo.getGroupId(), orgQueryParam);
        }
    }

    /**
     * Builds headers from the request and the caller. groupCode prefers the request's value over
     * the user's. groupId starts as the user's and is replaced by the tenant id when the request
     * names a group. Any failed lookup returns Left with the user center message instead of
     * headers.
     */
    @Override
    public Either<String, HashMap<String, Object>> buildHeader(UploadMessage uploadMessage, UserInfo userInfo) {
        HashMap<String, Object> headers = Maps.newHashMap();
        headers.put("versionNo", uploadMessage.getVersionNo());
        headers.put("systemOrig", uploadMessage.getSystemOrig());
        headers.put("status", uploadMessage.getStatus());
        headers.put("customNo", uploadMessage.getCustomNo());
        headers.put("orgId", userInfo.getOrgId());
        headers.put("orgCode", userInfo.getOrgCode());
        headers.put("userId", userInfo.getUserId());
        headers.put("userName", userInfo.getUserName());
        headers.put("mobile", userInfo.getMobile());
        headers.put("businessBillType", uploadMessage.getBusinessBillType());
        headers.put("terminalCode", uploadMessage.getTerminalCode());
        headers.put("terminalName", uploadMessage.getTerminalName());
        headers.put("start", DateTools.time());
        // The user's group code is used only when the request's group code is null.
        headers.put("groupCode", uploadMessage.getGroupCode() != null ? uploadMessage.getGroupCode() : userInfo.getGroupCode());
        headers.put("groupId", userInfo.getGroupId());
        if (!CommonTools.isEmpty(uploadMessage.getGroupCode())) {
            Response r = getResponse(uploadMessage, userInfo, headers, uploadMessage.getGroupCode());
            if (r.getCode() != Response.OK) {
                return Either.left(r.getMessage());
            }
            headers.put("groupId", r.getResult());
        }
        // The channel code is resolved as a tenant code too. "channel" gets the tenant id and
        // "channelCode" keeps the code as sent.
        if (!CommonTools.isEmpty(uploadMessage.getChannel())) {
            Response r = getResponse(uploadMessage, userInfo, headers, uploadMessage.getChannel());
            if (r.getCode() != Response.OK) {
                return Either.left(r.getMessage());
            }
            headers.put("channel", r.getResult());
            headers.put("channelCode", uploadMessage.getChannel());
        }
        headers.put("splitFlag", uploadMessage.getSplitFlag());
        headers.put("interfaceName", uploadMessage.getInterfaceName());

        // Optional flags are added as strings only when present, so an absent flag leaves its key
        // out instead of storing null.
        if (uploadMessage.getKeepBizOrderFlag() != null)
            headers.put("keepBizOrderFlag", String.valueOf(uploadMessage.getKeepBizOrderFlag()));

        //合并标志
        if (Objects.nonNull(uploadMessage.getMergeFlag()))
            headers.put("mergeFlag", String.valueOf(uploadMessage.getMergeFlag()));

        return Either.right(headers);
    }

    /**
     * Looks up active tenants (status 1) by the given code and returns the first match's tenant
     * id. Example: code "ABC" with no match returns Fail with "租户代码[ABC]不存在". Both buildHeader and
     * uploadBillPreRefresh use it, passing either a group code or a channel code as the code.
     */
    @Override
    public Response<Long> getResponse(UploadMessage uploadMessage, UserInfo userInfo, Map headers, String groupCode) {
        TenantQueryParam tenantQueryParam = new TenantQueryParam();
        tenantQueryParam.setTenantCode(groupCode);
        tenantQueryParam.setStatus(1);
        UserCenterResponse<UserCenterList<TenantData>> tenantByParamResponse = userApiV2Client.getTenantByParam(userInfo.getGroupId(), tenantQueryParam);
        // The user center reports success with code "1". Guava's Objects.equal handles null, so a
        // missing code counts as failure.
        if (!com.google.common.base.Objects.equal(tenantByParamResponse.getCode(), "1")) {
            return Response.from(Response.Fail, String.format("获取租户代码失败", groupCode));
        }
        List<TenantData> contents = tenantByParamResponse.getResult().getContent();
        if (contents.size() <= 0) {
            return Response.from(Response.Fail, String.format("租户代码[%s]不存在", groupCode));
        }
        return Response.from(Response.OK, "", contents.get(0).getTenantId());
    }
}
