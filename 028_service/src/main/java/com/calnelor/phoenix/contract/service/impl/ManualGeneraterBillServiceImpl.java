/*
 * Prepares and submits manually generated business bills built from contracts, scoped to the group
 * id in the current user's session. The two contract listings load rate-union rows, use
 * checkSameNo to require a single seller and purchaser, and wrap the view objects with that pair's
 * allowance from ValidateManager. contractFileUpload reads goods rows from an Excel upload and
 * resolves each item's goods tax number through ContractService. submitBill turns a request into
 * one AMQP message and hands it to UploadToolsManager under a fresh import batch number.
 * querySubmitResult later looks up the interface record stored under that batch number.
 */
package com.calnelor.phoenix.contract.service.impl;

import cn.hutool.poi.excel.ExcelReader;
import cn.hutool.poi.excel.ExcelUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.google.common.collect.Maps;
import com.calnelor.phoenix.bill.client.model.Message;
import com.calnelor.phoenix.bill.client.model.UploadBillItems;
import com.calnelor.phoenix.bill.client.model.UploadBillMain;
import com.calnelor.phoenix.contract.dao.ContractCodesDao;
import com.calnelor.phoenix.contract.dao.ContractDao;
import com.calnelor.phoenix.contract.dao.ContractRateUnionDao;
import com.calnelor.phoenix.contract.dao.SalesbillInterfaceDao;
import com.calnelor.phoenix.contract.entity.ContractCodesEntity;
import com.calnelor.phoenix.contract.entity.ContractEntity;
import com.calnelor.phoenix.contract.entity.ContractRateUnionEntity;
import com.calnelor.phoenix.contract.entity.SalesbillInterfaceEntity;
import com.calnelor.phoenix.contract.enumerate.BussinessBillTypeEnum;
import com.calnelor.phoenix.contract.enumerate.ContractGoodsCalculatorEnum;
import com.calnelor.phoenix.contract.enumerate.ConvertTaxRateEnum;
import com.calnelor.phoenix.contract.enumerate.ErrorCodeEnum;
import com.calnelor.phoenix.contract.enumerate.MetadataTypeEnum;
import com.calnelor.phoenix.contract.exception.BusinessException;
import com.calnelor.phoenix.contract.exception.NotFoundException;
import com.calnelor.phoenix.contract.manager.OrderSerialNoManager;
import com.calnelor.phoenix.contract.manager.ValidateManager;
import com.calnelor.phoenix.contract.module.CheckSameNo;
import com.calnelor.phoenix.contract.module.ContactReq;
import com.calnelor.phoenix.contract.module.ContractEnterpriseDetailsReq;
import com.calnelor.phoenix.contract.module.ContractGoodsRequest;
import com.calnelor.phoenix.contract.module.ContractManagerResp;
import com.calnelor.phoenix.contract.module.GoodsDetailFileImportReq;
import com.calnelor.phoenix.contract.module.RespData;
import com.calnelor.phoenix.contract.module.SalesBillDetailSubmitReq;
import com.calnelor.phoenix.contract.module.SalesBillSubmitReq;
import com.calnelor.phoenix.contract.module.SalesBillSubmitResultReq;
import com.calnelor.phoenix.contract.module.vo.ContractInfoExtVO;
import com.calnelor.phoenix.contract.module.vo.ContractInfoExtWapperVO;
import com.calnelor.phoenix.contract.module.vo.ContractItemVo;
import com.calnelor.phoenix.contract.module.vo.MetadataVO;
import com.calnelor.phoenix.contract.module.vo.SalesBillSubmitResultVO;
import com.calnelor.phoenix.contract.rabbitmq.upload.UploadToolsManager;
import com.calnelor.phoenix.contract.service.ContractService;
import com.calnelor.phoenix.contract.service.ManualGeneraterBillService;
import com.calnelor.phoenix.contract.service.mapper.ContractInfoMapper;
import com.calnelor.phoenix.contract.service.mapper.ContractMetadataMapper;
import com.calnelor.phoenix.contract.service.utils.SelfDifinitionUtils;
import com.calnelor.phoenix.contract.util.CommonTools;
import com.calnelor.phoenix.contract.util.JsonUtils;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.xplatsecurity.domain.ContextHolder;
import com.calnelor.xplatsecurity.domain.UserContext;

import io.swagger.annotations.ApiModelProperty;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.math.NumberUtils;
import org.assertj.core.util.Lists;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.core.MessageProperties;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.util.UriComponentsBuilder;

/**
 * @description: 手动生成业务单据
 */
@Service
public class ManualGeneraterBillServiceImpl extends ServiceImpl<ContractDao, ContractEntity> implements ManualGeneraterBillService {
    private static final Logger log = LoggerFactory.getLogger(ManualGeneraterBillServiceImpl.class);

    @Autowired
    ContractRateUnionDao contractRateUnionDao;

    @Autowired
    ContractInfoMapper contractInfoMapper;

    @Autowired
    ContractMetadataMapper contractMetadataMapper;

    @Autowired
    private ValidateManager validateManager;

    @Autowired
    private ContractCodesDao contractCodesDao;

    /**
     * Source of the current user's session; its group id scopes every contract query, and its
     * session info goes into the message headers in submitBill.
     */
    @Autowired
    private ContextHolder<UserContext> contextHolder;

    @Autowired
    private ContractService contractService;

    @Autowired
    private RestTemplate restTemplate;

    @Autowired
    private UploadToolsManager uploadToolsManager;

    /**
     * Base address of the contact service; logisticsInformationSuggest appends its own query
     * string to it.
     */
    @Value("${phoenix.logistics.contact.queryUrl}")
    private String contactQueryUrl;

    /**
     * Issues the salesbill number for each submitted bill, keyed by the seller number.
     */
    @Autowired
    private OrderSerialNoManager orderSerialNoManager;

    @Autowired
    private SalesbillInterfaceDao salesbillInterfaceDao;

    /**
     * Produces the import batch number that submitBill returns and querySubmitResult looks up.
     */
    @Autowired
    private IDGenerator idGenerator;

    @Override
    public ContractInfoExtWapperVO listContractByTaxRateAndContractIds(List<Long> ids, String targerTaxRate) {

        // An empty id list is rejected outright, while ids that match no rows give an empty
        // wrapper with no allowance set.
        if (CollectionUtils.isEmpty(ids)) {
            throw new NotFoundException("需要处理的合同数据为空！");
        }
        UserContext userContext = contextHolder.get();
        Long groupId = userContext.getUserSessionInfo().getGroupId();

        // A contract id can come back on several rows, so the rows are grouped by contract id
        // below.
        List<ContractRateUnionEntity> list = contractRateUnionDao.selectContractByIds(ids, groupId);

        log.info("listContractByTaxRateAndContractIds: list ={}", JsonUtils.writeObjectToFastJson(list));

        if(CollectionUtils.isEmpty(list)){
            return new ContractInfoExtWapperVO();
        }


        // Runs on every loaded row, before any tax-rate filtering, so a mismatched row fails the
        // batch even if its rate is not the target.
        CheckSameNo same = checkSameNo(list);
        if(same.isNotSame()){
            throw new BusinessException("合同批次内的销方和购方必须一致！");
        }

        List<ContractInfoExtVO> vos = Lists.newArrayList();

        Map<Long, List<ContractRateUnionEntity>> taxRateGroup =  list.stream()
                .collect(Collectors.groupingBy(ContractRateUnionEntity::getContractId));

        // The allowance check gets all rows of each contract, not only the rows at the target
        // rate; contracts in the returned set are flagged below.
        Set<Long> allowanceList = validateManager.isCheckAllowanceBatch(taxRateGroup, targerTaxRate);

        taxRateGroup.entrySet().forEach(it -> {
            Long cid = it.getKey();
            for (ContractRateUnionEntity entity : it.getValue()) {
                // The match is an exact string comparison, so "0.06" and "0.060" are different
                // rates; contracts with no matching row produce no view object.
                if (!targerTaxRate.equals(entity.getTaxRate())) {
                    continue;
                }
                ContractInfoExtVO vo = contractInfoMapper.to(entity);
                if (allowanceList.contains(cid)) {
                    vo.setCheckWaitAmount(true);
                }
                vos.add(vo);
                // Only the first matching row becomes a view object. For example, contract 7 with
                // rows at "0.13" and "0.06" and target "0.06" yields one object built from the
                // "0.06" row.
                break;
            }
        });

        // The seller and purchaser come from checkSameNo, which proved they are shared by every
        // row.
        return allowanceWapper(same.getSellerNo(), same.getPurchaserNo(), groupId, vos);
    }

    @Override
    public ContractInfoExtWapperVO listContractByContractIds(List<Long> ids) {
        if (CollectionUtils.isEmpty(ids)) {
            throw new NotFoundException("需要处理的合同数据为空！");
        }
        UserContext userContext = contextHolder.get();
        Long groupId = userContext.getUserSessionInfo().getGroupId();

        List<ContractRateUnionEntity> list = contractRateUnionDao.selectContractAmountTotalByIds(ids, groupId);

        if(CollectionUtils.isEmpty(list)){
            return new ContractInfoExtWapperVO();
        }


        CheckSameNo same = checkSameNo(list);
        if(same.isNotSame()){
            throw new BusinessException("合同批次内的销方和购方必须一致！");
        }

        List<ContractInfoExtVO> vos = contractInfoMapper.toList(list);

        vos.forEach(it -> it.setCheckWaitAmount(true));

        return allowanceWapper(same.getSellerNo(), same.getPurchaserNo(), groupId, vos);
    }


    /**
     * Fetches the allowance for one seller and purchaser pair in the group and returns it as a
     * string beside the list. The result of getAllowance is converted directly, so that call must
     * return a value.
     */
    private ContractInfoExtWapperVO allowanceWapper(String sellerNo, String purchaserNo, Long groupId, List<ContractInfoExtVO> list) {

        ContractInfoExtWapperVO wapper = new ContractInfoExtWapperVO();
        BigDecimal allowance = validateManager.getAllowance(sellerNo, purchaserNo, groupId);
        wapper.setAllowance(allowance.toString());
        wapper.setList(list);
        return wapper;

    }

    /**
     * 获取申请原因
     *
     * @param applyDeptName
     * @param contractType
     * @param businessType
     * @param sellerNo
     * @return
     */
    @Override
    public List<MetadataVO> applyForCause(String applyDeptName, Integer contractType, Integer businessType, String sellerNo) {
        // queryReason is expected to return a map that holds a "codes" list; those code ids are
        // the reasons to exclude.
        Map<String, List<String>> map = validateManager.queryReason(applyDeptName, contractType, businessType, sellerNo);
        List<ContractCodesEntity> contractCodesEntities = contractCodesDao.queryCodes(MetadataTypeEnum.APPLY_REASON.getCodeType(), null, null);
        List<MetadataVO> metadataVOList = Lists.newArrayList();
        if (!CollectionUtils.isEmpty(contractCodesEntities)) {
            // Every apply-reason code not named in "codes" is returned. For example, excluded
            // ["A2"] against codes A1, A2 and A3 yields metadata for A1 and A3.
            contractCodesEntities.forEach(entity -> {
                if (!map.get("codes").contains(entity.getCodeId())) {
                    metadataVOList.add(contractMetadataMapper.to(entity));
                }
            });
        }
        return metadataVOList;

    }

    /**
     * 商品明细文件导入
     *
     * @param goodsDetailFileImportReq
     * @return
     */
    @Override
    public RespData<List<ContractItemVo>> contractFileUpload(GoodsDetailFileImportReq goodsDetailFileImportReq) {
        RespData<List<ContractItemVo>> respData = new RespData<>();
        //导入成功商品数据
        List<ContractItemVo> successImpItem = new ArrayList<>();
        //导入失败商品数据
        List<ContractItemVo> failImpItem = new ArrayList<>();
        //返回错误信息
        StringBuilder builder = new StringBuilder();
        MultipartFile file = goodsDetailFileImportReq.getFiles();
        String taxRate = goodsDetailFileImportReq.getTaxRate();
        String calculatorType = goodsDetailFileImportReq.getCalculatorType();
        //商品名称---》商品编号
        Map<String, String> goodsTaxNoMap = Maps.newHashMap();
        String originalFilename = file.getOriginalFilename();
        // The check is a case-sensitive suffix test, so "goods.XLSX" is rejected; that early
        // return leaves code and data unset and carries only the message.
        if (!(originalFilename.endsWith(".xls") || originalFilename.endsWith(".xlsx"))) {
            builder.append(originalFilename).append("文件不符合导入要求格式,");
            respData.setMessage(builder.toString());
            return respData;
        }
        InputStream inputStream = null;
        ExcelReader reader = null;
        try {
            inputStream = file.getInputStream();
            reader = ExcelUtil.getReader(inputStream);
            ContractItemVo itemVo = new ContractItemVo();
            // Each field's ApiModelProperty text is registered as a header alias, so sheet column
            // titles equal to those texts fill the matching ContractItemVo fields.
            Field[] declaredFields = itemVo.getClass().getDeclaredFields();
            for (Field declaredField : declaredFields) {
                ApiModelProperty annotation = declaredField.getAnnotation(ApiModelProperty.class);
                if (annotation != null) {
                    reader.addHeaderAlias(annotation.value(), declaredField.getName());
                }
            }
            //读取excel
            List<ContractItemVo> read = reader.read(0, 1, ContractItemVo.class);
            for (ContractItemVo item : read) {
                String itemTaxRate = item.getTaxRate();
                // Only rows whose tax rate equals the requested rate string are imported; blank or
                // different rates go to the failed list.
                if (!CommonTools.isEmpty(itemTaxRate) && itemTaxRate.equals(taxRate)) {
                    String itemName = item.getItemName();

                    //商品名称为空：不调用税收编码接口
                    if (CommonTools.isEmpty(itemName)) {
                        failImpItem.add(item);
                        continue;
                    }
                    //如果自定义名称map中已经存在，则不调用接口
                    String goodsTaxNo = goodsTaxNoMap.get(itemName);
                    if (CommonTools.isEmpty(goodsTaxNo)) {
                        ContractGoodsRequest goodsRequest = new ContractGoodsRequest();
                        goodsRequest.setKeyWord(itemName);
                        goodsRequest.setQueryPoint("goodsPoint");
                        // The first hit of the keyword search supplies the tax number; an empty
                        // result marks the row as failed and does not cache the name.
                        RespData<List<ContractItemVo>> listRespData = contractService.queryGoods(goodsRequest);
                        if (CommonTools.isEmpty(listRespData.getData())) {
                            failImpItem.add(item);
                            continue;
                        }
                        List<ContractItemVo> data = listRespData.getData();
                        ContractItemVo contractItemVo = data.get(0);
                        item.setGoodsTaxNo(contractItemVo.getGoodsTaxNo());
                        goodsTaxNoMap.put(itemName, contractItemVo.getGoodsTaxNo());
                    } else {
                        item.setGoodsTaxNo(goodsTaxNo);
                    }
                    //商品数量
                    BigDecimal quantity = item.getQuantity();
                    BigDecimal unitPriceWithOutTax = item.getUnitPriceWithOutTax();
                    BigDecimal unitPriceWithTax = item.getUnitPriceWithTax();
                    BigDecimal amountWithoutTax = item.getAmountWithoutTax();
                    BigDecimal amountWithTax = item.getAmountWithTax();
                    if (calculatorType.equals(ContractGoodsCalculatorEnum.amountWithoutTax.getType()) ||
                            calculatorType.equals(ContractGoodsCalculatorEnum.amountWithoutTax.getType())) {

                    }
                    successImpItem.add(item);
                } else {
                    failImpItem.add(item);
                    continue;
                }
            }
            inputStream.close();
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                inputStream.close();
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // data carries only the imported rows; failed rows are not part of the response.
        respData.setData(successImpItem);
        respData.setCode(1);
        // Past the format check nothing is appended to builder, so a finished read reports "导入成功".
        if (CommonTools.isEmpty(builder.toString())) {
            respData.setMessage("导入成功");
        } else {
            respData.setMessage(builder.toString());
        }
        return respData;
    }

    /**
     * 调用物流模块，模糊搜索收件人
     */
    @Override
    public RespData<ContractEnterpriseDetailsReq> logisticsInformationSuggest(ContactReq contactReq, HttpServletRequest request) {
        RespData<ContractEnterpriseDetailsReq> reqRespData = new RespData<>();
        UserContext userContext = contextHolder.get();
        Long groupId = userContext.getUserSessionInfo().getGroupId();
        log.info("logisticsInformationSuggest：groupId={}", groupId);
        HttpHeaders httpHeaders = new HttpHeaders();
        // The caller's xforce-saas-token header is forwarded so the contact service sees the same
        // session.
        httpHeaders.add("xforce-saas-token", request.getHeader("xforce-saas-token"));
        //设置请求参数
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("tenantId", groupId);
        MultiValueMap<String, String> params = new LinkedMultiValueMap<>();
        params.add("appId", "20");
        params.add("contactType", BigDecimal.ONE.toString());
        // Paging defaults to page 1 and size 20. For example, currentPage null and pageSize 50
        // give "?appId=20&contactType=1&page=1&size=50".
        params.add("page", contactReq.getCurrentPage() == null ? "1" : contactReq.getCurrentPage().toString());
        params.add("size", contactReq.getPageSize() == null ? "20" : contactReq.getPageSize().toString());

        UriComponentsBuilder builder = UriComponentsBuilder.newInstance();
        // With no scheme or host the builder yields only the query string, which is appended to
        // contactQueryUrl on the exchange call.
        String url = builder.queryParams(params).build().encode().toString();
        if (!CommonTools.isEmpty(contactReq.getContactName())) {
            // contactName is added after the encode step and only when it is non-empty, so it is
            // appended exactly as given.
            url += "&contactName=" + contactReq.getContactName();
        }
        log.info("requestURL: url={}", contactQueryUrl + url);
        // paramMap supplies URI template variables; tenantId is used only if the configured URL
        // holds a {tenantId} placeholder.
        ResponseEntity<String> exchange = restTemplate.exchange(contactQueryUrl + url, HttpMethod.GET, new HttpEntity<>(null, httpHeaders), String.class, paramMap);
        log.info("收件人信息rest调用结果:{}", exchange.getBody());
        ContractManagerResp contractLogisticResp = JsonUtils.writeFastJsonToObject(exchange.getBody(), ContractManagerResp.class);
        // A null result leaves data null, yet the response still reports code 1 and "查询成功".
        if (contractLogisticResp.getResult() != null) {
            // The generic result is written back to JSON and read as ContractEnterpriseDetailsReq,
            // which converts the untyped object into that class.
            ContractEnterpriseDetailsReq contractEnterpriseDetailsReq = JsonUtils.writeFastJsonToObject(JsonUtils.writeObjectToFastJson(contractLogisticResp.getResult()), ContractEnterpriseDetailsReq.class);
            reqRespData.setData(contractEnterpriseDetailsReq);
        }
        reqRespData.setCode(1);
        reqRespData.setMessage("查询成功");
        return reqRespData;
    }

    /**
     * 提交业务单据
     *
     * @param salesBillSubmitReq
     * @return
     */
    @Override
    public String submitBill(SalesBillSubmitReq salesBillSubmitReq) {
        log.info("submitBill salesBillSubmitReq : {}", JsonUtils.writeObjectToFastJson(salesBillSubmitReq));
        StringBuffer contractNos = new StringBuffer();
        StringBuffer contractAmounts = new StringBuffer();
        // A contract number is appended only when the id is found, but an amount is always
        // appended. For example, id 1 ("C1", 100) and a missing id 2 (50) give ext8 "C1" and ext9
        // "100;50".
        salesBillSubmitReq.getContractInfos().forEach(contract -> {
            ContractEntity contractEntity = baseMapper.selectById(contract.getContractId());
            if (null != contractEntity) {
                contractNos.append(contractEntity.getContractNo()).append(";");
            }
            contractAmounts.append(contract.getCurrentMakeAmountWithTax()).append(";");
        });
        //去掉末尾的分隔符
        if (contractNos.length() > 0) {
            contractNos.deleteCharAt(contractNos.length() - 1);
        }
        if (contractAmounts.length() > 0) {
            contractAmounts.deleteCharAt(contractAmounts.length() - 1);
        }

        UploadBillMain uploadBillMain = new UploadBillMain();
        // Same-named properties are copied first; the explicit setters below override any copied
        // values.
        BeanUtils.copyProperties(salesBillSubmitReq, uploadBillMain);
        //订单编号流水生成器

        uploadBillMain.setSalesbillNo(orderSerialNoManager.nextNumber(salesBillSubmitReq.getSellerNo()));
        //申请人
        uploadBillMain.setExt5(salesBillSubmitReq.getApplyByName());
        //申请部门
        uploadBillMain.setExt6(salesBillSubmitReq.getApplyDeptName());
        //申请人Id
        uploadBillMain.setExt7(salesBillSubmitReq.getOperateUserId());
        //合同类型
        uploadBillMain.setExt2(salesBillSubmitReq.getContractType());
        //项目名称
        uploadBillMain.setExt3(salesBillSubmitReq.getProjectName());
        //同合同号
        uploadBillMain.setExt4(salesBillSubmitReq.getSameContractNo());
        //收件人公司
        uploadBillMain.setExt10(salesBillSubmitReq.getAddresseeComp());
        uploadBillMain.setExt11(salesBillSubmitReq.getAddresseePost());
        //合同号
        uploadBillMain.setExt8(contractNos.toString());
        //合同金额
        uploadBillMain.setExt9(contractAmounts.toString());
        //税率
        uploadBillMain.setExt17(ConvertTaxRateEnum.getNum(salesBillSubmitReq.getTaxRate()));
        //计价方式
        uploadBillMain.setPriceMethod(NumberUtils.createLong(salesBillSubmitReq.getPriceMethod()));
        //单据类型
        uploadBillMain.setSalesbillType(BussinessBillTypeEnum.getName(Integer.valueOf(salesBillSubmitReq.getSalesbillType())));
        //业务类型名称
        List<ContractCodesEntity> codesEntities = contractCodesDao.queryCodes(null, Integer.valueOf(salesBillSubmitReq.getBusinessType()), null);
        // Ext1 takes the name of the first code for the business type; without codes it keeps
        // whatever copyProperties put there.
        if (!CollectionUtils.isEmpty(codesEntities)) {
            uploadBillMain.setExt1(codesEntities.get(0).getCodeName());
        }

        List<UploadBillItems> salesBillDetails = new LinkedList<>();
        BigDecimal amountWithTax = BigDecimal.ZERO;
        BigDecimal amountWithOutTax = BigDecimal.ZERO;
        BigDecimal taxAmount = BigDecimal.ZERO;
        // The header totals are the sums of the detail amounts. For example, details 113/100/13
        // and 56.5/50/6.5 give 169.5 with tax, 150 without and 19.5 tax; every detail amount must
        // be non-null for add.
        for (SalesBillDetailSubmitReq salesBillDetailSubmitReq : salesBillSubmitReq.getDetails()) {
            UploadBillItems uploadBillItems = new UploadBillItems();
            BeanUtils.copyProperties(salesBillDetailSubmitReq, uploadBillItems);
            amountWithTax = amountWithTax.add(salesBillDetailSubmitReq.getAmountWithTax());
            amountWithOutTax = amountWithOutTax.add(salesBillDetailSubmitReq.getAmountWithoutTax());
            taxAmount = taxAmount.add(salesBillDetailSubmitReq.getTaxAmount());

            // Every item takes the bill-level tax rate and invoice type, and its goods tax number
            // comes from the detail's itemTypeCode.
            uploadBillItems.setTaxRate(new BigDecimal(ConvertTaxRateEnum.getNum(salesBillSubmitReq.getTaxRate())));
            uploadBillItems.setInvoiceType(salesBillSubmitReq.getInvoiceType());//开票类型
            uploadBillItems.setGoodsTaxNo(salesBillDetailSubmitReq.getItemTypeCode());
            uploadBillItems.amountWithoutTax(salesBillDetailSubmitReq.getAmountWithoutTax());
            uploadBillItems.setAmountWithTax(salesBillDetailSubmitReq.getAmountWithTax());
            uploadBillItems.setTaxAmount(salesBillDetailSubmitReq.getTaxAmount());

            salesBillDetails.add(uploadBillItems);
        }

        //合计部分明细
        uploadBillMain.setAmountWithTax(amountWithTax);
        uploadBillMain.setAmountWithoutTax(amountWithOutTax);
        uploadBillMain.setTaxAmount(taxAmount);

        MessageProperties messageProperties = new MessageProperties();

        Message messageBody = new Message();
        // The payload is a JSON array that holds a single Message carrying the main bill and its
        // items.
        List<Message> messageList = Lists.newArrayList();
        messageBody.setSalesBillMain(uploadBillMain);
        messageBody.setSalesBillDetails(salesBillDetails);
        messageList.add(messageBody);

        // The batch number goes into the message headers and is returned, so the caller can poll
        // querySubmitResult with it.
        String importBatchNo = String.valueOf(idGenerator.nextId());

        SelfDifinitionUtils.fillHeaderMap(importBatchNo, contextHolder.get().getUserSessionInfo(), messageProperties);

        org.springframework.amqp.core.Message message = new org.springframework.amqp.core.Message(JSON.toJSONBytes(messageList
                , new SerializerFeature[0]), messageProperties);

        try {
            // Any failure in the upload flow becomes BusinessException CON10014, so a batch number
            // is returned only after a successful hand-off.
            uploadToolsManager.uploadContractBillValidateFlow(message, contextHolder.get());
        } catch (Exception e) {
            log.error("手动生成业务单失败!", e);
            throw new BusinessException(ErrorCodeEnum.CON10014);
        }
        return importBatchNo;
    }

    @Override
    public SalesBillSubmitResultVO querySubmitResult(SalesBillSubmitResultReq salesBillSubmitResultReq) {
        // The entity in the wrapper acts as the condition, so the query filters on the import
        // batch number alone; batchNo must parse as a long.
        Wrapper<SalesbillInterfaceEntity> queryWrapper = new QueryWrapper<>(new SalesbillInterfaceEntity());
        queryWrapper.getEntity().setImportBatchNo(Long.valueOf(salesBillSubmitResultReq.getBatchNo()));
        // MyBatis-Plus selectOne throws if more than one row matches; no row yet returns null to
        // the caller.
        SalesbillInterfaceEntity salesbillInterfaceEntity = salesbillInterfaceDao.selectOne(queryWrapper);
        if (salesbillInterfaceEntity != null) {
            SalesBillSubmitResultVO salesBillSubmitResultVO = new SalesBillSubmitResultVO();
            salesBillSubmitResultVO.setImportBatchNo(String.valueOf(salesbillInterfaceEntity.getImportBatchNo()));
            salesBillSubmitResultVO.setProcessFlag(salesbillInterfaceEntity.getProcessFlag());
            salesBillSubmitResultVO.setProcessRemark(salesbillInterfaceEntity.getProcessRemark());
            return salesBillSubmitResultVO;
        }
        return null;
    }

    /**
     * The first row sets the reference seller and purchaser, and each row is compared with them.
     * For example, seller S1 on both rows with purchasers P1 and P2 sets notSame on the second row
     * and stops. An empty list returns a fresh CheckSameNo with nothing set.
     */
    private CheckSameNo checkSameNo(List<ContractRateUnionEntity> list) {

        CheckSameNo same = new CheckSameNo();
        for (ContractRateUnionEntity ue: list) {
            if(same.getSellerNo() == null) {
                same.setSellerNo(ue.getSellerNo());
            }
            if(same.getPurchaserNo() == null) {
                same.setPurchaserNo(ue.getPurchaserNo());
            }
            if(!same.getSellerNo().equals(ue.getSellerNo())
                    || !same.getPurchaserNo().equals(ue.getPurchaserNo())) {
                same.setNotSame(true);
                break;
            }
        }
        return same;
    }


}
