package com.calnelor.phoenix.bill.services.impl;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.calnelor.adapter.annotation.ReceiptAdapter;
import com.calnelor.phoenix.bill.client.enums.BillUpdateOpType;
import com.calnelor.phoenix.bill.client.enums.BillUpdateType;
import com.calnelor.phoenix.bill.client.model.BillDetailResponse;
import com.calnelor.phoenix.bill.client.model.BillItem;
import com.calnelor.phoenix.bill.client.model.BillItemUpdateModel;
import com.calnelor.phoenix.bill.client.model.BillMain;
import com.calnelor.phoenix.bill.client.model.BillSearchModel;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillDetailVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.configuration.QueryBillSwitchProperties;
import com.calnelor.phoenix.bill.core.enums.BillEventType;
import com.calnelor.phoenix.bill.core.enums.BillOperationType;
import com.calnelor.phoenix.bill.core.enums.BusinessBillType;
import com.calnelor.phoenix.bill.core.enums.InvoiceType;
import com.calnelor.phoenix.bill.core.enums.TaxInvoiceSource;
import com.calnelor.phoenix.bill.core.helper.BillOrderHelper;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.core.utils.ReflectUtil;
import com.calnelor.phoenix.bill.hepler.BillOperationLimitHelper;
import com.calnelor.phoenix.bill.infrastructure.cache.configmetadata.LocalConfigMetadataCacheManager;
import com.calnelor.phoenix.bill.services.AppUtilComponent;
import com.calnelor.phoenix.bill.services.BillQueryService;
import com.calnelor.phoenix.bill.services.BillUpdateService;
import com.calnelor.phoenix.bill.services.CooperationServiceKt;
import com.calnelor.phoenix.bill.services.impl.update.UpdateBillTools;
import com.calnelor.phoenix.bill.services.manager.SalesbillToolsManager;
import com.calnelor.phoenix.esutils.bean.SearchFilter;
import com.calnelor.seller.config.client.model.MsBusinessObjMetadataBean;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class BillUpdateServiceImpl implements BillUpdateService {

    private Logger logger = LoggerFactory.getLogger(BillUpdateServiceImpl.class);

    @Autowired
    LocalConfigMetadataCacheManager localConfigMetadataCacheManager;

    @Autowired
    BillQueryService billQueryService;

    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;

    @Autowired
    UpdateBillTools updateBillTools;

    @Autowired
    private BillOrderHelper billOrderHelper;

    @Autowired
    private SalesbillToolsManager salesbillToolsManager;

    @Autowired
    @Lazy
    CooperationServiceKt cooperationServiceKt;

    @Autowired
    BillOperationLimitHelper billOperationLimitHelper;

    @Autowired
    private QueryBillSwitchProperties queryBillSwitchProperties;

    @Autowired
    @Lazy
    BillUpdateService billUpdateService;

    private static final ArrayList taxInvoiceSourceList = Lists.newArrayList(TaxInvoiceSource.SK.getValue(), TaxInvoiceSource.QD.getValue());

    /**
     * 业务单修改
     */
    @Override
    @ReceiptAdapter
    public Response updateBatch(BillItemUpdateModel billItemUpdateModel) {
        logger.info("@批量执行请求参数: {}", JsonUtils.writeObjectToFastJson(billItemUpdateModel));

        if (billItemUpdateModel.getIsAllSelected() && BillUpdateOpType.BILL_SUPPLEMENT.value() == billItemUpdateModel.getBillOpType()) {
            return Response.failed("单据补录功能不支持全选模式修改.");
        }

        String objType = billItemUpdateModel.getConditions().getBillType();
        UserInfo userInfo = this.userInfoHolder.get();
        Long groupId = userInfo.getGroupId();
        Long sellerGroupId = BusinessBillType.AR.getCode().equals(billItemUpdateModel.getUserRole()) ? groupId : null;
        //业务单修改限制校验
        String allowOpMsg = this.billOperationLimitHelper.isAllowOp(groupId, objType, BillOperationType.UPDATE);
        if (StringUtils.isNotEmpty(allowOpMsg)) {
            return Response.failed(allowOpMsg);
        }

        //筛选项中有purchaserGroupId时，使用其作为查询元数据的groupId
        if (billItemUpdateModel.getConditions() != null && !CollectionUtils.isEmpty(billItemUpdateModel.getConditions().getGroups())) {
            List<SearchFilter> list = billItemUpdateModel.getConditions().getGroups().get(0).stream().filter(it -> it.getFieldName().equals("purchaserGroupId")).collect(Collectors.toList());
            if (!CollectionUtils.isEmpty(list)) {
                groupId = Long.parseLong(list.get(0).getValue().get(0).toString());
            }
        }

        //只读字段校验
        List<MsBusinessObjMetadataBean> billMetadataBeanList = localConfigMetadataCacheManager.queryMsMetadataItemList(groupId, objType);
        Set<String> markedMainFieldSet = Sets.newHashSet();
        Set<String> markedDetailFieldSet = Sets.newHashSet();
        if (!CollectionUtils.isEmpty(billMetadataBeanList)) {
            markedMainFieldSet = billMetadataBeanList.stream().filter(item -> item.getFieldReadonly() == 2 && item.getFieldGroupIndex() == 0).map(item -> item.getFieldName()).collect(Collectors.toSet());
            markedDetailFieldSet = billMetadataBeanList.stream().filter(item -> item.getFieldReadonly() == 2 && item.getFieldGroupIndex() == 1).map(item -> item.getFieldName()).collect(Collectors.toSet());
        }
        logger.info("markedMainFieldSet {}", JsonUtils.writeObjectToFastJson(markedMainFieldSet));
        logger.info("markedDetailFieldSet {}", JsonUtils.writeObjectToFastJson(markedDetailFieldSet));

        //更新类型校验
        Integer billUpdateType = billItemUpdateModel.getBillUpdateType();
        if (billUpdateType == null) {
            return Response.failed("没有指定更新类型！");
        }
        List<Integer> updateTypes = Arrays.stream(BillUpdateType.values()).map(item -> item.value()).collect(Collectors.toList());
        if (!updateTypes.contains(billUpdateType)) {
            return Response.failed("指定的更新类型不正确！");
        }

        //如果主信息和明细都没有修改，直接返回
        BillMain updateBillItems = billItemUpdateModel.getUpdateBillItems();
        BillItem updateDetailItems = billItemUpdateModel.getUpdateDetailItems();
        boolean updateMain = BillOrderHelper.isSame(billItemUpdateModel.getOldBillItems(), updateBillItems);
        boolean updateDetail = this.billOrderHelper.isSame(billItemUpdateModel.getOldDetailItems(), updateDetailItems);
        if (updateMain && updateDetail) {
            return Response.ok("业务单未进行任何修改，请确认已经正确提交。");
        }

        if(billItemUpdateModel.getUpdateDetailItems() != null&& "空".equals(billItemUpdateModel.getUpdateDetailItems().getZeroTax())){
            updateDetailItems.setZeroTax("");
        }

        String receiveUserEmail = updateBillItems.getReceiveUserEmail();
        String validateEmailErrorMsg = validateEmail(receiveUserEmail);
        if (StringUtils.isNotBlank(validateEmailErrorMsg)) {
            return Response.failed(validateEmailErrorMsg);
        }

        //格式化明细中的金额字段
        updateDetailItems = this.updateBillTools.formatAmount(updateDetailItems);
        Set<String> checkBillSet = ReflectUtil.getNotBlankFieldsInfo(updateBillItems);
        Set<String> checkBillDetailSet = ReflectUtil.getNotBlankFieldsInfo(updateDetailItems);
        //修改内容为空校验
        if (checkBillSet.isEmpty() && checkBillDetailSet.isEmpty() && CollectionUtils.isEmpty(updateDetailItems.getSpecialAdditions())) {
            return Response.failed("修改的内容为空 ！！");
        }

        //国税发票来源只能修改为已定义的值
        String taxInvoiceSource = updateBillItems.getTaxInvoiceSource();
        if (StringUtils.isNotBlank(taxInvoiceSource) && Arrays.stream(TaxInvoiceSource.values()).noneMatch(it -> it.getValue().equals(taxInvoiceSource))) {
            return Response.failed("修改国税发票来源只能为sk(税控)、qd(数电)、空");
        }

        //转换参数为查询账单的格式
        BillSearchModel billSearchModel = this.salesbillToolsManager.convertIssueInvoiceRequestToBillSearchModel_v1(billItemUpdateModel);

        //空的过滤项过滤掉
        if (!CollectionUtils.isEmpty(billSearchModel.getGroups())) {
            AppUtilComponent.dealEmptyInSearchModel(billSearchModel.getGroups());
        }
        if (!CollectionUtils.isEmpty(billSearchModel.getChildGroups())) {
            AppUtilComponent.dealEmptyInSearchModel(billSearchModel.getChildGroups());
        }
        logger.info("@billSearchModel-0 {}", JsonUtils.writeObjectToFastJson(billSearchModel));
        this.billQueryService.checkSalesbillNoBatchCount(billSearchModel);

        //==================================================查询明细数据======================================================================================
        BillDetailResponse response1 = this.billQueryService.getBillListByDetail(billSearchModel);
        if (response1.getCode() == 0) {
            return Response.failed("查询出现错误！");
        } else if (response1.getResult().getTotal() == 0) {
            return Response.failed("未匹配到数据！");
        }

        List<OrdSalesbillDetailVO> ordSalesbillDetailVOList = response1.getResult().getList();
        //机动车判断修改的类型为机动车，明细则只能为一条，不支持多条单独设置不同的机动车信息
        List<Long> vehicleBillIds = ordSalesbillDetailVOList.stream().map(OrdSalesbillDetailVO::getOrdSalesbillVO).filter(r -> StringUtils.equals(r.getInvoiceType(), InvoiceType.VEHICLE.value())).map(OrdSalesbillVO::getSalesbillId).distinct().collect(Collectors.toList());
        if (vehicleBillIds.size() > 1) {
            return Response.failed("机动车销售统一发票不允许多条明细修改为统一的机动车信息，请选择单条进行修改！");
        }
        //=============================分批查询======================================================================================
        if (queryBillSwitchProperties.getUpdateTempSwitch()) {
            long total = response1.getResult().getTotal();
            if (total > 100) {
                long totalPage = total / 100;
                for (int pageNo = 2; pageNo <= totalPage + 1; pageNo++) {
                    billSearchModel.setPageNo(pageNo);
                    BillDetailResponse pageResponse = this.billQueryService.getBillListByDetail(billSearchModel);
                    if (pageResponse.getCode() == 1) {
                        ordSalesbillDetailVOList.addAll(pageResponse.getResult().getList());
                    }
                }
            }
        }
        //================================================================================================================
        //明细数据数量限制
        if (response1.getResult().getTotal() > 10000) {
            return Response.failed("一次修改明细数量" + response1.getResult().getTotal() + "条，超过" + 10000 + "条");
        }

        logger.info("before checkBillDetailSet:{}, checkBillSet:{} 明细总量:{}", JsonUtils.writeObjectToFastJson(checkBillDetailSet), JsonUtils.writeObjectToFastJson(checkBillSet), response1.getResult().getTotal());

        /**
         * 仅当明细为1条时才校验明细及主信息的修改字段。
         */
        if (ordSalesbillDetailVOList.size() == 1) {
            OrdSalesbillDetailVO ordSalesbillDetailVO = ordSalesbillDetailVOList.get(0);
            StringBuilder stringBuilder = new StringBuilder();
            checkBillDetailSet = this.updateBillTools.getCheckBillDetailSet(ordSalesbillDetailVO, updateDetailItems, checkBillDetailSet, stringBuilder);
            if (stringBuilder.length() > 0) {
                return Response.failed(stringBuilder.toString());
            }
            checkBillSet = this.updateBillTools.getCheckBillSet(ordSalesbillDetailVO, updateBillItems, checkBillSet, stringBuilder);
            if (stringBuilder.length() > 0) {
                return Response.failed(stringBuilder.toString());
            }
        }

        //按新旧值的差异确定修改字段
        checkBillSet = ReflectUtil.getDiffFieldValueSet(billItemUpdateModel.getOldBillItems(), billItemUpdateModel.getUpdateBillItems());
        checkBillDetailSet = ReflectUtil.getDiffFieldValueSet(billItemUpdateModel.getOldDetailItems(), billItemUpdateModel.getUpdateDetailItems());

        logger.info("after checkBillDetailSet:{}, checkBillSet:{}", JsonUtils.writeObjectToFastJson(checkBillDetailSet), JsonUtils.writeObjectToFastJson(checkBillSet));

        // 发送修改字段到消息总线
        this.sendToMsgBus(groupId, checkBillSet, checkBillDetailSet);

        //同时存在税控与数电来源时不允许修改taxPreCon
        Set<String> taxInvoiceSourceSet = ordSalesbillDetailVOList.stream().map(item -> StringUtils.isNotEmpty(item.getOrdSalesbillVO().getTaxInvoiceSource()) ? item.getOrdSalesbillVO().getTaxInvoiceSource() : "").collect(Collectors.toSet());
        if (checkBillDetailSet.contains("taxPreCon") && taxInvoiceSourceSet.containsAll(taxInvoiceSourceList)) {
            return Response.failed("您当前选中的单据中存在国税发票来源【税控】与【数电】两种类型，请重新筛选后修改");
        }

        //存在多种特殊业务类型时不允许修改特殊附加信息
        Set<String> itemTypeCodeSet = ordSalesbillDetailVOList.stream().map(item -> StringUtils.isNotEmpty(item.getOrdSalesbillItemVO().getItemTypeCode()) ? item.getOrdSalesbillItemVO().getItemTypeCode() : "").collect(Collectors.toSet());
        if (!CollectionUtils.isEmpty(updateDetailItems.getSpecialAdditions()) && itemTypeCodeSet.size() > 1) {
            return Response.failed("您当前选中的单据中存在两种特殊业务类型，请重新筛选后修改");
        }
        updateConfigCompany(updateBillItems,
                String.valueOf(ordSalesbillDetailVOList.get(0).getOrdSalesbillVO().getSalesbillId()));

        List<Long> billIds = ordSalesbillDetailVOList.stream().map(it -> it.getOrdSalesbillVO().getSalesbillId()).distinct().collect(Collectors.toList());

        HashMap<String, Object> map = Maps.newHashMap();
        map.put("successSalesBillIds", billIds);
        HashMap<String, Object> headers = Maps.newHashMap();
        headers.put("cooperationMsgAction", BillEventType.BILL_UPDATE.name());

        //分发到不同的方法处理
        if (billUpdateType == BillUpdateType.MAIN.value()) {
            //处理主数据的修改
            Response res = this.billUpdateService.updateBillMainMessages(billItemUpdateModel, checkBillSet, checkBillDetailSet, ordSalesbillDetailVOList, markedMainFieldSet, markedDetailFieldSet, sellerGroupId);
            this.cooperationServiceKt.sendBillCooperation(map, headers);
            return res;
        } else if (billUpdateType == BillUpdateType.EXT.value()) {
            //处理扩展字段的修改
            Response res = this.billUpdateService.updateBillExtMessages(billItemUpdateModel, checkBillSet, checkBillDetailSet, ordSalesbillDetailVOList);
            this.cooperationServiceKt.sendBillCooperation(map, headers);
            return res;
        } else {
            return Response.ok("业务单修改成功。");
        }
    }

    /**
     * 校验接收人邮箱
     */
    private String validateEmail(String email) {
        if (StringUtils.isNotBlank(email)) {
            email = removeIllegalChar(email);
            if (email.length() > 200) {
                return "邮箱【" + email + "】长度超过200，不合法";
            }

            // 按半角分号(;)和全角分号(；)分隔
            String[] receiverEmailSplitStr = email.split(";");
            for (int i = 0; i < receiverEmailSplitStr.length; i++) {
                String receiver = receiverEmailSplitStr[i].trim();
                String[] receiverUsers2 = receiver.split("；");
                for (int j = 0; j < receiverUsers2.length; j++) {
                    String receiver2 = receiverUsers2[j].trim();
                    if (!CommonTools.isEmpty(receiver2)) {
                        boolean flag = CommonTools.validateEmail(receiver2);
                        if (!flag) {
                            return "邮箱【" + email + "】格式不合法;请使用分号作为分隔符";
                        }
                    }
                }
            }
        }
        return "";
    }

    /**
     * 去除不规则的字符
     */
    private String removeIllegalChar(String str) {
        String formatEmail = "";
        try {
            String gbkItemName = new String(str.getBytes("gbk"), "gbk");
            String utf8ItemName = new String(str.getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8);
            if (gbkItemName.equals(utf8ItemName)) {
                return str;
            }
            StringBuilder sb = new StringBuilder();
            char[] gbkChars = gbkItemName.toCharArray();
            char[] utf8Chars = utf8ItemName.toCharArray();
            for (int i = 0; i < gbkChars.length; i++) {
                char gbkChar = gbkChars[i];
                char utfChar = utf8Chars[i];
                if (gbkChar == utfChar) {
                    sb.append(gbkChar);
                }
            }
            formatEmail = sb.toString().trim();
        } catch (UnsupportedEncodingException e) {
            logger.error(e.getMessage(), e);
        }
        return formatEmail;
    }

}
