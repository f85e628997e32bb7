package com.calnelor.phoenix.bill.core.impl;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.client.enums.BillMergeType;
import com.calnelor.phoenix.bill.client.makeout.SplitAndMakeOutInvoiceClient;
import com.calnelor.phoenix.bill.client.model.BillRenewSplitRequest;
import com.calnelor.phoenix.bill.client.model.GetInvoiceSplitRuleRequest;
import com.calnelor.phoenix.bill.client.model.MakeOutInvoiceResponse;
import com.calnelor.phoenix.bill.client.model.MakeoutInvoiceRequest;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillDetailVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.client.splitconfig.TempConfigClient;
import com.calnelor.phoenix.bill.constant.enums.BillItemStatus;
import com.calnelor.phoenix.bill.constant.enums.InvoiceMakeOutMode;
import com.calnelor.phoenix.bill.constant.enums.SplitType;
import com.calnelor.phoenix.bill.core.impl.domain.BatchMakePreviewInvoiceInfo;
import com.calnelor.phoenix.bill.core.impl.domain.BatchNoMergeInfo;
import com.calnelor.phoenix.bill.core.impl.split.SplitServiceImpl;
import com.calnelor.phoenix.bill.core.service.BillOperationService;
import com.calnelor.phoenix.bill.core.validator.billoperation.BillOperationValidateTools;
import com.calnelor.phoenix.bill.core.vo.MakeOutVo;
import com.calnelor.phoenix.bill.core.vo.SplitGroup;
import com.calnelor.phoenix.bill.manager.SalesbillDbManager;
import com.calnelor.phoenix.bill.manager.SalesbillItemAssociationManager;
import com.calnelor.phoenix.bill.manager.SalesbillMergeAndSplitManager;
import com.calnelor.phoenix.bill.manager.SalesbillToolsManager;
import com.calnelor.phoenix.bill.manager.SalesbillValidateManager;
import com.calnelor.phoenix.bill.utils.JsonUtils;
import com.calnelor.phoenix.esutils.bean.SearchSort;
import com.calnelor.seller.config.client.ItemAssemble;
import com.calnelor.seller.config.client.model.ConfigItemDTO;
import com.calnelor.seller.config.client.model.ItemDTO;
import com.calnelor.seller.config.client.model.MsTmpConfigAddRequest;
import com.calnelor.seller.config.client.model.MsTmpConfigResponse;
import com.calnelor.seller.config.client.parse.bean.InvoiceSplitrRuleDTO;
import com.calnelor.seller.invoice.client.model.MsSplitAndMakeOutParams;
import com.calnelor.seller.invoice.client.model.MsSplitAndMakeOutRequest;
import com.calnelor.seller.invoice.client.model.SplitPreInvoiceResponse;
import com.calnelor.xplatframework.apimodel.AsyncModel;
import com.calnelor.xplatframework.apimodel.BaseAsyncResponse;
import com.calnelor.xplatframework.apimodel.BaseResponse;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class BillOperationServiceImpl implements BillOperationService {

  private static final Logger logger = LoggerFactory.getLogger(BillOperationServiceImpl.class);

  /**
   * 拆票开票顶层接口client
   */
  private SplitAndMakeOutInvoiceClient splitAndMakeOutInvoiceClient;

  /**
   * 拆票规则配置接口
   */
  private TempConfigClient tempConfigClient;

  /**
   * 规则转换接口
   */
  private ItemAssemble itemAssemble;

  /**
   * 订单主表接口-表或索引
   */
  private SalesbillDbManager salesbillManager;

  /**
   * 订单明细表接口--表或索引
   */
  private SalesbillItemAssociationManager salesbillItemAssociationManager;


  /**
   * 订单校验接口
   */
  private SalesbillValidateManager salesbillValidateManager;

  /**
   * 订单工具接口
   */
  private SalesbillToolsManager salesbillToolsManager;

  /**
   * 是否使用新的预制发票
   */
  @Value("${bill.new.make.out}")
  private int billNewMakeOut;

  /**
   * 拆票开票处理
   */
  private SplitServiceImpl splitServiceImpl;

  /**
   * 拆票开票处理
   */
  public MakeOutInvoiceResponse processMakeOutInvoice(final List<SplitGroup> outSplitGroupList,
                                                      MakeoutInvoiceRequest makeoutInvoiceRequest, Long tmpRuleId,
                                                      SearchSort sort, UserInfo userInfo) {
    //返回定义
    MakeOutInvoiceResponse makeOutInvoiceResponse = new MakeOutInvoiceResponse();

    //生成分批次的信息
    List<BatchMakePreviewInvoiceInfo> batchMakePreviewInvoiceInfoList = salesbillManager
        .generatorOrdSalesbillItemEntityBatchNo(outSplitGroupList, tmpRuleId);

    // If no batch is produced, nothing has been sent yet, so it throws without any rollback.
    if (CollectionUtils.isEmpty(batchMakePreviewInvoiceInfoList)) {
      logger.warn("生成批次号失败.");
      throw new RuntimeException("生成批次号失败.");
    } else {
      logger.info("processMakeOutInvoiceOld-tmpRuleId:{}-batchMakePreviewInvoiceInfoList:{}",
          tmpRuleId, JsonUtils.writeObjectToFastJson(batchMakePreviewInvoiceInfoList));
    }
    /**发送拆票开票消息**/
    BaseAsyncResponse baseAsyncResponse = new BaseAsyncResponse();
    SplitPreInvoiceResponse splitPreInvoiceResponse = new SplitPreInvoiceResponse();

    try {
      // Only the value 1 selects the split service path. Any other value of bill.new.make.out
      // sends the old make-out request instead.
      if (billNewMakeOut == 1) {
        List<MakeOutVo> makeOutVoList = new ArrayList<>();
        for (BatchMakePreviewInvoiceInfo batchMakePreviewInvoiceInfo : batchMakePreviewInvoiceInfoList) {
          BatchNoMergeInfo batchNoMergeInfo = batchMakePreviewInvoiceInfo.getBatchNoMergeInfo();

          MakeOutVo makeOutVo = new MakeOutVo();
          makeOutVo.setBatchNo(batchNoMergeInfo.getBatchNo());
          // A batch with no merge type is sent as BillMergeType.NONE. The old request path sends 0
          // instead.
          makeOutVo.setMergeType(batchNoMergeInfo.getMergeType() == null ? BillMergeType.NONE.value()
              : batchNoMergeInfo.getMergeType());
          makeOutVo.setRuleId(batchMakePreviewInvoiceInfo.getRuleId());
          makeOutVoList.add(makeOutVo);
        }

        splitPreInvoiceResponse = splitServiceImpl.splitAndMakeOut(makeOutVoList,
            SplitType.MANUAL.value(), null, null);
        // A null reply or a Fail code counts as a send failure. If getCode() itself throws, the
        // catch below still rolls back the batches.
        if (null == splitPreInvoiceResponse ||
            splitPreInvoiceResponse.getCode().equals(BaseResponse.Fail)) {
          logger.warn("预制发票消息发送失败.");
          throw new RuntimeException("预制发票消息发送失败.");
        }
      } else {
        baseAsyncResponse = sendPreMakeOutInvoiceMessageOld(makeoutInvoiceRequest,
            batchMakePreviewInvoiceInfoList, sort);
        if (null == baseAsyncResponse || baseAsyncResponse.getCode().equals(BaseResponse.Fail)) {
          logger.warn("预制发票消息发送失败.");
          throw new RuntimeException("预制发票消息发送失败.");
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      //预制发票返回失败，则进行批次回滚操作
      StringBuilder msgTips = new StringBuilder();
      logger.warn("预制发票消息发送异常失败.batchNoList:{}", batchMakePreviewInvoiceInfoList.stream()
          .map(batchInfo1 -> batchInfo1.getBatchNoMergeInfo().getBatchNo())
          .collect(Collectors.toList()));
      for (BatchMakePreviewInvoiceInfo batchInfo : batchMakePreviewInvoiceInfoList) {
        int affected = salesbillManager.updateOrdSalesbillItemEntityBatchNoByIds(
            batchInfo.getBatchSalesbillItemIdList(),
            batchInfo.getBatchNoMergeInfo().getBatchNo(), 0L, 0L,
            BillItemStatus.PRE_INVOICED.value(), BillItemStatus.NORMAL.value());
        // A count equal to the batch's id list size counts as a full rollback and adds nothing to
        // the message. Only mismatched batches are rechecked and reported, so if every rollback
        // matches, the Fail message is empty.
        if (affected != batchInfo.getBatchSalesbillItemIdList().size()) {
          logger.info("回滚批次号batchNo:{}--affected:{}--outGroupSalesbillIdList:{}",
              batchInfo.getBatchNoMergeInfo().getBatchNo(), affected,
              JsonUtils.writeObjectToFastJson(batchInfo.getBatchSalesbillItemIdList()));
          //批次回滚数量不符，检查回滚结果
          boolean isRollBack = salesbillManager.checkRollbackIsError(batchInfo.getBatchSalesbillItemIdList());
          // When checkRollbackIsError returns false, the batch is reported as needing manual
          // handling. When it returns true, the batch is reported as already rolled back along
          // with its item ids.
          if (!isRollBack) {
            msgTips.append(String
                .format("预制发票消息发送失败!回滚批次号失败,需要人工处理.batchNo:%s",
                    batchInfo.getBatchNoMergeInfo().getBatchNo()));
          } else {
            msgTips.append(String
                .format("预制发票消息发送失败!batchNo:%s 已经回滚! salesbillItemList:%s",
                    batchInfo.getBatchNoMergeInfo().getBatchNo(),
                    batchInfo.getBatchSalesbillItemIdList()));
          }
        }
      }
      makeOutInvoiceResponse.setCode(Response.Fail);
      // The per-batch texts are joined with no separator between them.
      makeOutInvoiceResponse.setMessage(msgTips.toString());
      return makeOutInvoiceResponse;
    }

    makeOutInvoiceResponse.setCode(Response.OK);
    makeOutInvoiceResponse.setMessage("开票消息已发出.");

    // This checks the same flag as the try block, so each branch reads only the response its own
    // path assigned and checked.
    if (billNewMakeOut == 1) {
      AsyncModel asyncModel = salesbillToolsManager
          .createAsyncModel(splitPreInvoiceResponse.getTaskId());
      makeOutInvoiceResponse.setResult(asyncModel);
    } else {
      makeOutInvoiceResponse.setResult(baseAsyncResponse.getResult());
    }
    logger.info("makeOutResponse:" + makeOutInvoiceResponse.toString());
    return makeOutInvoiceResponse;
  }

  /**
   * 发送预制发票消息
   */
  private BaseAsyncResponse sendPreMakeOutInvoiceMessageOld(
      MakeoutInvoiceRequest makeoutInvoiceRequest,
      final List<BatchMakePreviewInvoiceInfo> batchMakePreviewInvoiceInfoList,
      SearchSort sort) {
    /**封装拆票开票参数**/
    MsSplitAndMakeOutRequest msSplitAndMakeOutRequest = createMsSplitAndMakeOutRequestOld(
        makeoutInvoiceRequest,
        batchMakePreviewInvoiceInfoList, sort);
    logger
        .debug("开票请求参数msSplitAndMakeOutRequest----:{}",
            JsonUtils.writeObjectToFastJson(msSplitAndMakeOutRequest));
    //发送请求
    BaseAsyncResponse baseAsyncResponse = splitAndMakeOutInvoiceClient
        .makeOut(msSplitAndMakeOutRequest);
    return baseAsyncResponse;
  }

  /**
   * 创建拆票开票请求参数
   *
   * @param makeoutInvoiceRequest 开票请求，为空时取批次中的购方信息
   * @param batchMakePreviewInvoiceInfoList 批次信息
   * @param sort 排序
   * @return 拆票开票请求
   */
  private MsSplitAndMakeOutRequest createMsSplitAndMakeOutRequestOld(
      MakeoutInvoiceRequest makeoutInvoiceRequest,
      final List<BatchMakePreviewInvoiceInfo> batchMakePreviewInvoiceInfoList, SearchSort sort) {
    MsSplitAndMakeOutRequest msSplitAndMakeOutRequest = new MsSplitAndMakeOutRequest();

    List<MsSplitAndMakeOutParams> paramList = Lists.newArrayList();
    // 批次拆票参数转换
    for (BatchMakePreviewInvoiceInfo batchNoInfo : batchMakePreviewInvoiceInfoList) {
      MsSplitAndMakeOutParams msSplitAndMakeOutParams = new MsSplitAndMakeOutParams();
      msSplitAndMakeOutParams.setBatchNo(batchNoInfo.getBatchNoMergeInfo().getBatchNo());
      // A null request means each batch's own purchaser info is used. Otherwise every batch takes
      // the same purchaser fields from the request.
      msSplitAndMakeOutParams
          .setPurchaserAddress(makeoutInvoiceRequest == null
              ? batchNoInfo.getPurchaseInfo().getPurchaserAddress()
              : makeoutInvoiceRequest.getPurchaserAddress());
      msSplitAndMakeOutParams
          .setPurchaserBankAccount(makeoutInvoiceRequest == null
              ? batchNoInfo.getPurchaseInfo().getPurchaserBankAccount()
              : makeoutInvoiceRequest.getPurchaserBankAccount());
      msSplitAndMakeOutParams.setPurchaserBankName(makeoutInvoiceRequest == null
          ? batchNoInfo.getPurchaseInfo().getPurchaserBankName()
          : makeoutInvoiceRequest.getPurchaserBankName());
      msSplitAndMakeOutParams.setPurchaserName(makeoutInvoiceRequest == null
          ? batchNoInfo.getPurchaseInfo().getPurchaserName()
          : makeoutInvoiceRequest.getPurchaserName());
      msSplitAndMakeOutParams.setPurchaserTaxNo(makeoutInvoiceRequest == null
          ? batchNoInfo.getPurchaseInfo().getPurchaserTaxNo()
          : makeoutInvoiceRequest.getPurchaserTaxNo());
      msSplitAndMakeOutParams.setPurchaserTel(makeoutInvoiceRequest == null
          ? batchNoInfo.getPurchaseInfo().getPurchaserTel()
          : makeoutInvoiceRequest.getPurchaserTel());
      msSplitAndMakeOutParams.setRuleId(batchNoInfo.getRuleId());
      // The mode is sent as the string form of the PRE_MAKEOUT value.
      msSplitAndMakeOutParams.setMode(String.valueOf(InvoiceMakeOutMode.PRE_MAKEOUT.value()));
      // The remark is an empty string when there is no request.
      msSplitAndMakeOutParams.setRemark(makeoutInvoiceRequest == null
          ? ""
          : makeoutInvoiceRequest.getRemark());
      // A missing merge type is sent as 0.
      Integer mergeType = batchNoInfo.getBatchNoMergeInfo().getMergeType() == null ? 0
          : batchNoInfo.getBatchNoMergeInfo().getMergeType();
      msSplitAndMakeOutParams.setMergeType(mergeType);
      paramList.add(msSplitAndMakeOutParams);
    }

    msSplitAndMakeOutRequest.setParamList(paramList);
    msSplitAndMakeOutRequest.setSort(sort);
    return msSplitAndMakeOutRequest;
  }

  @Override
  public MakeOutInvoiceResponse makeOutInvoice(MakeoutInvoiceRequest makeoutInvoiceRequest,
                                               UserInfo userInfo) {
    logger.debug("makeOutInvoiceOld-makeoutInvoiceRequest:{}",
        JsonUtils.writeObjectToFastJson(makeoutInvoiceRequest));
    //新增开票操作申请、进行查询订单信息以及给订单分配批次号、、发送到拆票开票微服务-params
    GetInvoiceSplitRuleRequest getInvoiceSplitRuleRequest = new GetInvoiceSplitRuleRequest();
    getInvoiceSplitRuleRequest.setUserRole(makeoutInvoiceRequest.getUserRole());
    getInvoiceSplitRuleRequest.setIsAllSelected(makeoutInvoiceRequest.getIsAllSelected());
    getInvoiceSplitRuleRequest.setConditions(makeoutInvoiceRequest.getConditions());
    getInvoiceSplitRuleRequest.setExcludes(makeoutInvoiceRequest.getExcludes());
    getInvoiceSplitRuleRequest.setIncludes(makeoutInvoiceRequest.getIncludes());

    //开票参数校验
    MakeOutInvoiceResponse ckeckResponse = BillOperationValidateTools
        .checkMakeOutInvoiceParams(makeoutInvoiceRequest);
    // A failed parameter check is returned unchanged, before any bill data is loaded.
    if (Response.Fail.equals(ckeckResponse.getCode())) {
      return ckeckResponse;

    } else {
      logger.debug("makeOutInvoice-getInvoiceSplitRuleRequest:{}",
          JsonUtils.writeObjectToFastJson(getInvoiceSplitRuleRequest));
    }

    //查询订单信息
    List<SplitGroup> outSplitGroupList = Lists.newArrayList();
    // outSplitGroupList is filled in by this call. A null response means it is safe to continue.
    MakeOutInvoiceResponse response = salesbillItemAssociationManager
        .prepareMakeOutInvoiceDataInfo(getInvoiceSplitRuleRequest, outSplitGroupList,
            userInfo.getGroupId(), null);
    if (Objects.nonNull(response) && response.getCode() == Response.Fail) {
      return response;
    }

    //校验将订单信息
    response = new MakeOutInvoiceResponse();
    // Exactly one split group is required. Zero groups and more than one group both fail before
    // any rule is saved.
    if (CollectionUtils.isEmpty(outSplitGroupList)) {
      response.setCode(Response.Fail);
      response.setMessage("当前选择的单据数据加载处理有误.");
      return response;
    } else if (outSplitGroupList.size() > 1) {
      response.setCode(Response.Fail);
      response.setMessage("当前选择的单据不能在一个批次中进行开票.");
      return response;
    }

    List<ItemDTO> splitInvoiceRuleList = makeoutInvoiceRequest.getSplitInvoiceRules();
    if (outSplitGroupList.size() == 1) {
      // The first item of the only group must be an OrdSalesbillDetailVO, or the cast throws. Its
      // invoice type is written onto the parent bill before the limit check reads it.
      OrdSalesbillDetailVO ordSalesbillDetailVO = (OrdSalesbillDetailVO) outSplitGroupList.get(0).getList().get(0);
      OrdSalesbillVO ordSalesbillVO = ordSalesbillDetailVO.getOrdSalesbillVO();
      ordSalesbillVO.setInvoiceType(SalesbillMergeAndSplitManager.getInvoiceType(ordSalesbillDetailVO));
      InvoiceSplitrRuleDTO invoiceSplitrRuleDTO = new InvoiceSplitrRuleDTO();
      //设置合计金额最低开票金额
      handleInvoiceLimitAmount(ordSalesbillVO, invoiceSplitrRuleDTO);
      // A non-null result is a rejection and is returned. A null result means the limit check
      // passed.
      response = salesbillValidateManager.checkInvoiceLimit(invoiceSplitrRuleDTO, splitInvoiceRuleList, ordSalesbillVO.getInvoiceType());
      if (Objects.nonNull(response)) {
        return response;
      }
    }

    //保存拆票应用规则
    ConfigItemDTO configItemDTO = new ConfigItemDTO();
    // The rules from the request are saved as a temporary config under the request's invoice type.
    configItemDTO.setItemList(splitInvoiceRuleList);
    configItemDTO.setInvoiceType(makeoutInvoiceRequest.getInvoiceType());

    //1.转换拆票规则数据为接口所需数据格式
    MsTmpConfigAddRequest msTmpConfigAddRequest = itemAssemble
        .convert2TmpConfigItemRequest(configItemDTO);
    // The temporary rule is saved under the current user's id.
    msTmpConfigAddRequest.setUserId(userInfo.getUserId());
    logger.debug("saveTmpConfigRule msTmpConfigAddRequest========={}",
        JsonUtils.writeObjectToFastJson(msTmpConfigAddRequest));

    MsTmpConfigResponse msTmpConfigResponse;

    //2.保存拆票规则数据
    try {
      msTmpConfigResponse = tempConfigClient.saveTmpConfigRule(msTmpConfigAddRequest);
    } catch (Exception e) {
      e.printStackTrace();
      response.setCode(Response.Fail);
      response.setMessage("拆票规则保存失败.");
      return response;
    }

    // A null reply or a Fail code aborts the request. In that case the reply's own message is used
    // when there is one.
    if (null != msTmpConfigResponse
        && !msTmpConfigResponse.getCode().equals(Response.Fail)) {
      //3.处理返回的规则id,通过批次号处理发送到拆票开票处
      Long configRuleId = msTmpConfigResponse.getResult();
      logger.debug("makeOutInvoice-save-return-save-ruleId:{}", configRuleId);

      try {
        // The saved temporary rule replaces the group's rule id. A failure here is only logged,
        // and the temporary rule id is still passed on as tmpRuleId.
        SplitGroup splitGroup = outSplitGroupList.get(0);
        /**替换成临时拆票规则**/
        splitGroup.setRuleId(configRuleId);

      } catch (Exception e) {
        logger.error("替换成临时拆票规则异常:{}", e);
      }

      //4.拆票处理、发送到拆票开票处
      response = processMakeOutInvoice(outSplitGroupList, makeoutInvoiceRequest,
          msTmpConfigResponse.getResult(),
          getInvoiceSplitRuleRequest.getConditions().getSort(), userInfo);
      return response;

    } else {
      response = new MakeOutInvoiceResponse();
      response.setCode(Response.Fail);
      response.setMessage(
          null == msTmpConfigResponse ? "保存拆票应用规则失败." : msTmpConfigResponse.getMessage());
      return response;
    }
  }


  @Override
  public Response billRenewSplit(BillRenewSplitRequest billRenewSplitRequest) {
    //按原批次重新拆票
    long oldBatchNo = billRenewSplitRequest.getBatchNo();
    long ruleId = billRenewSplitRequest.getRuleId();
    int mergeType = billRenewSplitRequest.getMergeType();

    List<MakeOutVo> makeOutVoList = new ArrayList<>();
    MakeOutVo makeOutVo = new MakeOutVo();
    makeOutVo.setBatchNo(oldBatchNo);
    makeOutVo.setMergeType(mergeType);
    makeOutVo.setRuleId(ruleId);
    makeOutVoList.add(makeOutVo);

    // This splits again under the original batch number with the given rule and merge type, as a
    // MANUAL split, using the invoice type from the request.
    SplitPreInvoiceResponse splitPreInvoiceResponse = splitServiceImpl
        .splitAndMakeOut(makeOutVoList, SplitType.MANUAL.value(), null,
            billRenewSplitRequest.getInvoiceType());

    // A null response or a Fail code is reported as a failure. The response's own message is used
    // when it exists.
    if (null != splitPreInvoiceResponse
        && !splitPreInvoiceResponse.getCode().equals(BaseResponse.Fail)) {
      // On success, the split response is the result and the message is empty.
      return Response.ok("", splitPreInvoiceResponse);
    } else {
      return Response.failed(null == splitPreInvoiceResponse
          ? "预制发票消息发送失败." : splitPreInvoiceResponse.getMessage());
    }
  }
}
