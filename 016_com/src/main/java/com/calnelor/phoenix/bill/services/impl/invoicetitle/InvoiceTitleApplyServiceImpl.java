/*
 * Stores and looks up buyer invoice title records for a store, and publishes a title change as a
 * store message. The request-based save checks the fields one by one, resolves the seller store
 * code to an org id through the user center using the current user's group, optionally rejects
 * duplicates, then converts the request and saves it through the DAO with a generated id. The
 * tenant save and search go through the data service instead, and search returns only rows whose
 * delete flag is 0. sendMessage stands apart and reads the org id from the request, which the
 * request save writes back onto it.
 */
package com.calnelor.phoenix.bill.services.impl.invoicetitle;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.client.model.InvoiceTitleApplyRequest;
import com.calnelor.phoenix.bill.client.model.openv2.ErrorData;
import com.calnelor.phoenix.bill.client.model.openv2.OpenV2Response;
import com.calnelor.phoenix.bill.converters.InvoiceTitleApplyConverter;
import com.calnelor.phoenix.bill.core.enums.ErrorCodeEnum;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.infrastructure.usercenter.UserCenterService;
import com.calnelor.phoenix.bill.mqtt.enums.StoreOperation;
import com.calnelor.phoenix.bill.mqtt.manager.MessageManager;
import com.calnelor.phoenix.bill.mqtt.param.StoreMessage;
import com.calnelor.phoenix.bill.repository.dao.InvoiceTitleApplyDao;
import com.calnelor.phoenix.bill.repository.model.InvoiceTitleApplyEntity;
import com.calnelor.phoenix.bill.repository.model.OrdInvoiceTitleApplyEntity;
import com.calnelor.phoenix.bill.repository.model.OrdInvoiceTitleApplyExample;
import com.calnelor.phoenix.bill.services.InvoiceTitleApplyService;
import com.calnelor.phoenix.bill.services.datamanipulation.OrdInvoiceTitleApplyDataService;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.phoenix.infrastructure.usercenter.model.OrgData;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import io.vavr.control.Either;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class InvoiceTitleApplyServiceImpl implements InvoiceTitleApplyService {
    private static final Logger log = LoggerFactory.getLogger(InvoiceTitleApplyServiceImpl.class);

    /**
     * Supplies the calling user, whose group id is the scope for the seller store code lookup in
     * the request save.
     */
    private final UserInfoHolder<UserInfo> userInfoHolder;
    private final UserCenterService userCenterService;
    private final InvoiceTitleApplyDao invoiceTitleApplyDao;
    private final InvoiceTitleApplyConverter invoiceTitleApplyConverter;
    /**
     * Ids are assigned here rather than left to storage, in both save paths.
     */
    private final IDGenerator idGenerator;
    /**
     * Used only by sendMessage.
     */
    private final MessageManager messageManager;
    /**
     * Backs search and the tenant save, while the DAO backs the request save and delete.
     */
    private final OrdInvoiceTitleApplyDataService ordInvoiceTitleApplyDataService;

    /**
     * Dependencies arrive through the constructor and are kept in final fields, so the service
     * holds no mutable state of its own.
     */
    public InvoiceTitleApplyServiceImpl(final UserInfoHolder<UserInfo> userInfoHolder,
                                        final UserCenterService userCenterService,
                                        final InvoiceTitleApplyDao invoiceTitleApplyDao,
                                        final InvoiceTitleApplyConverter invoiceTitleApplyConverter,
                                        final IDGenerator idGenerator, final MessageManager messageManager,
                                        final OrdInvoiceTitleApplyDataService ordInvoiceTitleApplyDataService) {
        this.userInfoHolder = userInfoHolder;
        this.userCenterService = userCenterService;
        this.invoiceTitleApplyDao = invoiceTitleApplyDao;
        this.invoiceTitleApplyConverter = invoiceTitleApplyConverter;
        this.idGenerator = idGenerator;
        this.messageManager = messageManager;
        this.ordInvoiceTitleApplyDataService = ordInvoiceTitleApplyDataService;
    }

    @Override
    public List<InvoiceTitleApplyEntity> search(final long orgId, String queryName) {

        // Builds two criteria groups joined by OR, and each group repeats the org id and delete
        // flag 0 conditions so the OR cannot bring in rows from another org or deleted rows. For
        // queryName "138", a row matches if its notice phone or its buyer name contains 138.
        OrdInvoiceTitleApplyExample example = new OrdInvoiceTitleApplyExample();
        example.createCriteria().andOrgIdEqualTo(orgId).andDeleteFlagEqualTo(0).andNoticePhoneLike("%" + queryName + "%");
        example.or().andOrgIdEqualTo(orgId).andDeleteFlagEqualTo(0).andBuyerNameLike("%" + queryName + "%");
        // Newest records come first.
        example.setOrderByClause(" create_time desc");

        // Each row is mapped through the converter into an InvoiceTitleApplyEntity, and an empty
        // result maps to an empty list.
        return ordInvoiceTitleApplyDataService.selectByExample(example).stream().map(invoiceTitleApplyConverter::convertToInvoiceTitleApplyEntity).collect(Collectors.toList());

    }

    @Override
    public void save(final long tenantId, final InvoiceTitleApplyRequest invoiceTitleRequest) {
        // Delete flag 0 marks the row as live, which is what search filters on, and the create and
        // update times both start at now.
        OrdInvoiceTitleApplyEntity entity = invoiceTitleApplyConverter.convertToOrdInvoiceTitleApplyEntity(invoiceTitleRequest);
        entity.setId(idGenerator.nextId());
        entity.setDeleteFlag(0);
        entity.setCreateTime(new Date());
        entity.setUpdateTime(new Date());
        ordInvoiceTitleApplyDataService.insert(entity);
    }

    @Override
    public OpenV2Response save(final InvoiceTitleApplyRequest invoiceTitleRequest) {

        // Checks run in a fixed order. The first one that fails returns a Fail response with code
        // SYSTEM0006, using the same text as both the message and the error data, and nothing is
        // looked up or saved until every check passes.
        if(StringUtils.isEmpty(invoiceTitleRequest.getSellerNo())) {
            return OpenV2Response.buildResponse(Response.Fail,"销方门店编码不能为空",null,
                    Lists.newArrayList(new ErrorData(ErrorCodeEnum.SYSTEM0006.getValue(), "销方门店编码不能为空")));
        }
        if(StringUtils.isEmpty(invoiceTitleRequest.getBuyerName())) {
            return OpenV2Response.buildResponse(Response.Fail,"购方名称不能为空",null,
                    Lists.newArrayList(new ErrorData(ErrorCodeEnum.SYSTEM0006.getValue(), "购方名称不能为空")));
        }

        // The empty check above guarantees a non-null buyer name here: 100 characters pass and 101
        // fail.
        if(invoiceTitleRequest.getBuyerName().length() > 100) {
            return OpenV2Response.buildResponse(Response.Fail,"购方名称长度不能超过100",null,
                    Lists.newArrayList(new ErrorData(ErrorCodeEnum.SYSTEM0006.getValue(), "购方名称长度不能超过100")));
        }
        // The telephone is optional, and only a present value longer than 30 characters is
        // rejected.
        if(StringUtils.isNotEmpty(invoiceTitleRequest.getBuyerTel()) && invoiceTitleRequest.getBuyerTel().length() > 30) {
            return OpenV2Response.buildResponse(Response.Fail,"购方电话【" + invoiceTitleRequest.getBuyerTel() + "】长度不能超过30",null,
                    Lists.newArrayList(new ErrorData(ErrorCodeEnum.SYSTEM0006.getValue(), "购方电话【" + invoiceTitleRequest.getBuyerTel()  + "】长度不能超过30")));
        }
        // Address and telephone are judged together as one joined string against 100, so an
        // 80-character address with a 25-character phone (105) fails even though each one alone is
        // within its limit.
        if(CommonTools.exceedMaxLength(invoiceTitleRequest.getBuyerAddress() + invoiceTitleRequest.getBuyerTel(), 100)) {
            return OpenV2Response.buildResponse(Response.Fail,"购方地址【" + invoiceTitleRequest.getBuyerAddress() + "】,购方电话【" + invoiceTitleRequest.getBuyerTel() + "】,对应的购方地址电话长度不能超过100",null,
                    Lists.newArrayList(new ErrorData(ErrorCodeEnum.SYSTEM0006.getValue(), "购方地址【" + invoiceTitleRequest.getBuyerAddress() + "】,购方电话【" + invoiceTitleRequest.getBuyerTel()  + "】,对应的购方地址电话长度不能超过100")));
        }
        // Bank name and account are joined the same way and passed to exceedMaxLength with a limit
        // of 100.
        if(CommonTools.exceedMaxLength(invoiceTitleRequest.getBuyerBankName() + invoiceTitleRequest.getBuyerBankAccount(), 100)) {
            return OpenV2Response.buildResponse(Response.Fail,"购方银行名称【" + invoiceTitleRequest.getBuyerBankName() + "】,购方银行账户【" + invoiceTitleRequest.getBuyerBankAccount() + "】,对应的购方银行账户名称长度不能超过100",null,
                    Lists.newArrayList(new ErrorData(ErrorCodeEnum.SYSTEM0006.getValue(), "购方银行名称【" + invoiceTitleRequest.getBuyerBankName() + "】,购方银行账户【" + invoiceTitleRequest.getBuyerBankAccount()  + "】,对应的购方银行账户名称长度不能超过100")));
        }
        // The tax number is optional, but a present value must pass isNumAndLetter and then the
        // 30-character length check below.
        if(!CommonTools.isEmpty(invoiceTitleRequest.getBuyerTaxNo()) && !CommonTools.isNumAndLetter(invoiceTitleRequest.getBuyerTaxNo())) {
            return OpenV2Response.buildResponse(Response.Fail,"购方税号【" + invoiceTitleRequest.getBuyerTaxNo() + "】只能输入15,16,17,18,20位有效数字或大写字母",null,
                    Lists.newArrayList(new ErrorData(ErrorCodeEnum.SYSTEM0006.getValue(), "购方税号【" + invoiceTitleRequest.getBuyerTaxNo()  + "】只能输入15,16,17,18,20位有效数字或大写字母")));
        }
        if(!CommonTools.isEmpty(invoiceTitleRequest.getBuyerTaxNo()) && invoiceTitleRequest.getBuyerTaxNo().length() > 30) {
            return OpenV2Response.buildResponse(Response.Fail,"购方税号【" + invoiceTitleRequest.getBuyerTaxNo() + "】长度不能超过30",null,
                    Lists.newArrayList(new ErrorData(ErrorCodeEnum.SYSTEM0006.getValue(), "购方税号【" + invoiceTitleRequest.getBuyerTaxNo()  + "】长度不能超过30")));
        }
        // Upper-casing happens after validation but before the duplicate query and the conversion,
        // so "91abc" is both compared and stored as "91ABC".
        if(StringUtils.isNotEmpty(invoiceTitleRequest.getBuyerTaxNo())) {
            invoiceTitleRequest.setBuyerTaxNo(invoiceTitleRequest.getBuyerTaxNo().toUpperCase(Locale.ROOT));
        }
        if(StringUtils.isNotEmpty(invoiceTitleRequest.getNoticeMail()) && invoiceTitleRequest.getNoticeMail().length() > 100) {
            return OpenV2Response.buildResponse(Response.Fail,"邮箱长度不能超过100",null,
                    Lists.newArrayList(new ErrorData(ErrorCodeEnum.SYSTEM0006.getValue(), "邮箱长度不能超过100")));
        }
        if(StringUtils.isNotEmpty(invoiceTitleRequest.getNoticeMail()) && !CommonTools.validateEmail(invoiceTitleRequest.getNoticeMail())) {
            return OpenV2Response.buildResponse(Response.Fail,"邮箱格式不合法",null,
                    Lists.newArrayList(new ErrorData(ErrorCodeEnum.SYSTEM0006.getValue(), "邮箱格式不合法")));
        }

        // The store code is looked up within the current user's group id.
        UserInfo user = userInfoHolder.get();

        long groupId = user.getGroupId();

        // A left result carries an error message, which is returned as both the message and the
        // error data. A right result carries the org, which is checked for null on its own.
        Either<String, OrgData> getOrgResult = userCenterService.getOrgByCode(groupId, invoiceTitleRequest.getSellerNo());

        if(getOrgResult.isLeft()) {
            return OpenV2Response.buildResponse(Response.Fail,getOrgResult.getLeft(),null,
                    Lists.newArrayList(new ErrorData(ErrorCodeEnum.SYSTEM0006.getValue(), getOrgResult.getLeft())));
        }

        OrgData orgData = getOrgResult.get();

        if(orgData == null) {
            return OpenV2Response.buildResponse(Response.Fail,"未获取到销方门店信息",null,
                    Lists.newArrayList(new ErrorData(ErrorCodeEnum.SYSTEM0006.getValue(), "未获取到销方门店信息")));
        }

        // The resolved org id is written onto the request before the duplicate query and the
        // conversion. It stays on the caller's request object afterwards, where sendMessage reads
        // it.
        invoiceTitleRequest.setOrgId(orgData.getOrgId());

        // Duplicate checking is opt-in, and a null flag counts as false.
        if(invoiceTitleRequest.getCheckRepeatFlag() != null && invoiceTitleRequest.getCheckRepeatFlag()) {
            // Org id and buyer name always go into the query map, while the other buyer fields are
            // added only when they are not blank.
            Map<String, Object> param = new HashMap<>();
            param.put("orgId", orgData.getOrgId());
            param.put("buyerName", invoiceTitleRequest.getBuyerName());
            if(StringUtils.isNotBlank(invoiceTitleRequest.getBuyerTaxNo())) {
                param.put("buyerTaxNo", invoiceTitleRequest.getBuyerTaxNo());
            }
            if(StringUtils.isNotBlank(invoiceTitleRequest.getBuyerAddress())) {
                param.put("buyerAddress", invoiceTitleRequest.getBuyerAddress());
            }
            if(StringUtils.isNotBlank(invoiceTitleRequest.getBuyerTel())) {
                param.put("buyerTel", invoiceTitleRequest.getBuyerTel());
            }
            if(StringUtils.isNotBlank(invoiceTitleRequest.getBuyerBankName())) {
                param.put("buyerBankName", invoiceTitleRequest.getBuyerBankName());
            }
            if(StringUtils.isNotBlank(invoiceTitleRequest.getBuyerBankAccount())) {
                param.put("buyerBankAccount", invoiceTitleRequest.getBuyerBankAccount());
            }
            List<InvoiceTitleApplyEntity>  checkList = invoiceTitleApplyDao.searchParam(param);

            // Any existing match fails with the separate code TITLEX0001 instead of SYSTEM0006.
            if(CollectionUtils.isNotEmpty(checkList)) {
                return OpenV2Response.buildResponse(Response.Fail,"购方信息已存在",null,
                        Lists.newArrayList(new ErrorData("TITLEX0001", "购方信息已存在")));
            }

        }

        final InvoiceTitleApplyEntity entity = invoiceTitleApplyConverter.convert(invoiceTitleRequest);
        // The id is set after conversion, so the stored id always comes from the generator.
        entity.setId(idGenerator.nextId());

        invoiceTitleApplyDao.save(entity);

        // A successful save returns no data and no error list.
        return OpenV2Response.buildResponse(Response.OK,"保存成功",null,null);
    }

    @Override
    public void delete(final long id) {
        // Passes the id straight to the DAO, with no existence check made here.
        invoiceTitleApplyDao.delete(id);
    }

    @Override
    public void sendMessage(final InvoiceTitleApplyRequest invoiceTitleRequest) {
        // Any exception while building or sending the message is logged and swallowed, so a failed
        // publish never reaches the caller.
        try {
            // The single request is wrapped in a one-element list and sent as a TITLE store
            // operation for the request's org id.
            final StoreMessage storeMessage = StoreMessage.create(invoiceTitleRequest.getOrgId(), StoreOperation.TITLE, Collections.singletonList(invoiceTitleRequest));
            messageManager.sendStoreMessage(storeMessage);
        } catch (final Exception e) {
            log.error("发送mqtt消息失败，{}", e);
        }
    }

}
