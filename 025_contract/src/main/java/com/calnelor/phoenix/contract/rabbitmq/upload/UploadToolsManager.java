/*
 * Handles two message-queue steps of an import of bills linked to contracts.
 * uploadContractBillValidateFlow reads a JSON list of bill mains with their items, adds one
 * generated item to business-order bills that arrive without items, runs the contract checks on
 * each bill, marks the failed bills and forwards the batch to the phoenix.bill.import queue.
 * saveContractBillRefList handles a later message. For each bill that came back with no process
 * remark, it reloads the stored bill and checks its contract amounts against the rows kept per
 * contract and tax rate. It then moves the bill amount from the waiting-to-invoice figure to the
 * locked-for-audit figure and writes one contract-bill relation row per linked contract. The
 * second step runs in one transaction, so any failed check rolls back every rate update made for
 * that message.
 */
package com.calnelor.phoenix.contract.rabbitmq.upload;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.calnelor.phoenix.bill.client.model.UploadBillItems;
import com.calnelor.phoenix.bill.client.model.UploadBillMain;
import com.calnelor.phoenix.contract.dao.ContractBillRelDao;
import com.calnelor.phoenix.contract.dao.ContractDao;
import com.calnelor.phoenix.contract.dao.ContractRateRelDao;
import com.calnelor.phoenix.contract.dao.SalesbillDao;
import com.calnelor.phoenix.contract.entity.ContractBillRelEntity;
import com.calnelor.phoenix.contract.entity.ContractEntity;
import com.calnelor.phoenix.contract.entity.ContractRateRelEntity;
import com.calnelor.phoenix.contract.entity.SalesbillEntity;
import com.calnelor.phoenix.contract.enumerate.BillImportProcessFlagEnum;
import com.calnelor.phoenix.contract.enumerate.InvoiceType;
import com.calnelor.phoenix.contract.manager.ValidateManager;
import com.calnelor.phoenix.contract.module.model.OrdSalesbillInterfaceEntity;
import com.calnelor.phoenix.contract.rabbitmq.validate.ContractBillValidateService;
import com.calnelor.phoenix.contract.rabbitmq.validate.ContractBillValidateTools;
import com.calnelor.phoenix.contract.rabbitmq.validate.error.ContractBillValidateError;
import com.calnelor.phoenix.contract.util.CommonTools;
import com.calnelor.phoenix.contract.util.ContextUtils;
import com.calnelor.phoenix.contract.util.JsonUtils;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.xplatmq.rabbit.RabbitmqService;
import com.calnelor.xplatsecurity.domain.UserContext;
import com.calnelor.xplatsecurity.domain.UserSessionInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import net.drarano.mybatis.batch.BatchParameter;

import org.apache.commons.lang.math.NumberUtils;
import org.apache.commons.lang3.StringUtils;
import org.assertj.core.util.Lists;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.core.Message;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Component
public class UploadToolsManager {
    private final Logger logger = LoggerFactory.getLogger(getClass());
    private RabbitmqService rabbitmqService;
    private ContractBillValidateService contractBillValidateService;
    private ContractDao contractDao;
    private IDGenerator idGenerator;
    private ContractBillRelDao contractBillRelDao;
    private SalesbillDao salesbillDao;
    private ContractRateRelDao contractRateRelDao;
    private ValidateManager validateManager;
    private ContractBillValidateTools contractBillValidateTools;

    /**
     * Every collaborator arrives through this constructor, and no setter replaces it later. The
     * class keeps no other state, so concurrent messages share only these services.
     */
    @Autowired
    public UploadToolsManager(RabbitmqService rabbitmqService, ContractBillValidateService contractBillValidateService,
                       ContractDao contractDao,
                       IDGenerator idGenerator,
                       ContractBillRelDao contractBillRelDao,
                       SalesbillDao salesbillDao, ContractRateRelDao contractRateRelDao,
                       ValidateManager validateManager,
                       ContractBillValidateTools contractBillValidateTools) {
        this.rabbitmqService = rabbitmqService;
        this.contractBillValidateService = contractBillValidateService;
        this.contractDao = contractDao;
        this.idGenerator = idGenerator;
        this.contractBillRelDao = contractBillRelDao;
        this.salesbillDao = salesbillDao;
        this.contractRateRelDao = contractRateRelDao;
        this.validateManager = validateManager;
        this.contractBillValidateTools = contractBillValidateTools;
    }

    /**
     * Validates one uploaded batch and forwards it once every bill has been checked. A body that
     * fails to parse is only logged, and nothing is sent. The message's own header map is changed
     * in place and reused as the outgoing headers, so headers set by the sender travel on with
     * contractSender added.
     */
    public void uploadContractBillValidateFlow(Message message, UserContext userContext) {
        Map<String, Object> headers = message.getMessageProperties().getHeaders();

        logger.info("uploadContractBillValidateFlow userContext {}", JsonUtils.writeObjectToFastJson(userContext));

        // The body is decoded with the platform default charset, so sender and receiver must agree
        // on it for non-ASCII text.
        String data = new String(message.getBody());

        // Stays null only until parsing; on a parse error the method returns, so the loop below
        // never sees null.
        List<com.calnelor.phoenix.bill.client.model.Message> salesBillMainAndDetails = null;
        try {
            salesBillMainAndDetails = JsonUtils.writeFastJsonToListObject(data, com.calnelor.phoenix.bill.client.model.Message.class);
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            return;
        }

        boolean processFlag = false; //默认校验标志位
        // Each bill is checked on its own, and a failed bill doesn't stop the loop, so one
        // outgoing message can hold both passed and failed bills.
        for (com.calnelor.phoenix.bill.client.model.Message salesBillMainAndDetail : salesBillMainAndDetails) {
            UploadBillMain uploadBillMain = salesBillMainAndDetail.getSalesBillMain();
            List<UploadBillItems> uploadBillItemList = salesBillMainAndDetail.getSalesBillDetails();

            /**补全导入的自定义明细**/
            if (Objects.nonNull(uploadBillMain) &&
                    (uploadBillMain.getInvoiceType().equals(InvoiceType.BUSINESS_ORDER.value()) ||
                            uploadBillMain.getInvoiceType().equals(InvoiceType.BUSINESS_ORDER_INNER.value())) &&
                    CollectionUtils.isEmpty(uploadBillItemList)) {
                // An existing empty list gets the item added to it. A null list is replaced by a
                // fresh local list, and that list is what the validator below receives.
                if (null == uploadBillItemList)
                    uploadBillItemList = new ArrayList<UploadBillItems>();
                uploadBillItemList.add(buildDefaultUploadBillItem(uploadBillMain));
            }

            // The validator takes the contract-side entity, so the upload main's properties are
            // copied across by matching name before the check.
            OrdSalesbillInterfaceEntity contractSalesBillMain = new OrdSalesbillInterfaceEntity();
            BeanUtils.copyProperties(uploadBillMain, contractSalesBillMain);

            // A non-empty remark means the bill failed. Its text is stored on the upload main so
            // the import step that receives the batch sees why.
            StringBuilder mainRemark = contractBillValidateService.validateContractBill(contractSalesBillMain, uploadBillItemList, userContext.getUserSessionInfo());

            if (!CommonTools.isEmpty(mainRemark.toString())) {
                processFlag = true;
                uploadBillMain.setProcessFlag(BillImportProcessFlagEnum.FAIL.value());
                uploadBillMain.setProcessRemark(mainRemark.toString());
            }
        }

        // Re-serialising only when some bill was marked keeps the original body text unchanged
        // when all bills pass. Otherwise the FAIL flags and remarks set on the mains are written
        // into the outgoing JSON.
        if (processFlag) {
            data = JsonUtils.writeObjectToFastJson(salesBillMainAndDetails);
        }

        // Marks the forwarded message as coming from this contract step. The value is the string
        // "true", not a boolean.
        headers.put("contractSender", "true");

        logger.info("uploadContractBillValidateFlow salesBillMainAndDetails {}", JsonUtils.writeObjectToFastJson(salesBillMainAndDetails));
        logger.info("uploadContractBillValidateFlow contractSender {}", JsonUtils.writeObjectToFastJson(headers));

        rabbitmqService.send("phoenix.bill.import", data, headers);
    }

    /*商品明细补偿处理*/
    private UploadBillItems buildDefaultUploadBillItem(final UploadBillMain uploadBillMain) {
        // Builds one item that stands for the whole bill. Quantity is one, so unit price and
        // amount both equal the main's totals: a main of 113.00 with tax and 100.00 without gives
        // an item priced 113.00 and 100.00, with the tax amount taken from the main. Every
        // discount, prepaid and deduction figure is zero.
        UploadBillItems uploadBillItems = new UploadBillItems();
        {
            uploadBillItems.setSalesbillItemNo("");
            uploadBillItems.setItemCode("");
            uploadBillItems.setItemName("融合终端");
            uploadBillItems.setItemSpec("AAA");
            uploadBillItems.setUnitPriceWithTax(uploadBillMain.getAmountWithTax());
            uploadBillItems.setInvoiceType(uploadBillMain.getInvoiceType());
            uploadBillItems.setUnitPrice(uploadBillMain.getAmountWithoutTax());
            uploadBillItems.setOutterDiscountWithTax(BigDecimal.ZERO);
            uploadBillItems.setOutterDiscountWithoutTax(BigDecimal.ZERO);
            uploadBillItems.setOutterDiscountTax(BigDecimal.ZERO);
            uploadBillItems.setInnerDiscountWithTax(BigDecimal.ZERO);
            uploadBillItems.setInnerDiscountWithoutTax(BigDecimal.ZERO);
            uploadBillItems.setInnerDiscountTax(BigDecimal.ZERO);
            uploadBillItems.setOutterPrepayAmountWithTax(BigDecimal.ZERO);
            uploadBillItems.setOutterPrepayAmountWithoutTax(BigDecimal.ZERO);
            uploadBillItems.setOutterPrepayAmountTax(BigDecimal.ZERO);
            uploadBillItems.setInnerPrepayAmountWithTax(BigDecimal.ZERO);
            uploadBillItems.setInnerPrepayAmountWithoutTax(BigDecimal.ZERO);
            uploadBillItems.setInnerPrepayAmountTax(BigDecimal.ZERO);
            uploadBillItems.setQuantity(BigDecimal.ONE);
            uploadBillItems.setQuantityUnit("副");
            uploadBillItems.setAmountWithTax(uploadBillMain.getAmountWithTax());
            uploadBillItems.setAmountWithoutTax(uploadBillMain.getAmountWithoutTax());
            uploadBillItems.setTaxAmount(uploadBillMain.getTaxAmount());
            // The rate comes from the main's ext17 through commons-lang NumberUtils. A null ext17
            // gives a null rate, and text that isn't a number throws NumberFormatException, which
            // ends the batch before anything is sent.
            uploadBillItems.setTaxRate(NumberUtils.createBigDecimal(uploadBillMain.getExt17()));
            uploadBillItems.setTaxPre("0");
            uploadBillItems.setTaxPreCon("");
            uploadBillItems.setZeroTax("");
            uploadBillItems.setDeductions(BigDecimal.ZERO);
            uploadBillItems.setGoodsTaxNo("1090502020000000000");
            uploadBillItems.setTaxConvertCode("");
            uploadBillItems.setLargeCategoryName("");
            uploadBillItems.setMedianCategoryName("");
            uploadBillItems.setSmallCategoryName("");
            uploadBillItems.setRemark("0");
            uploadBillItems.setExt1("");
            uploadBillItems.setExt2("");
            uploadBillItems.setExt3("");
            uploadBillItems.setExt4("");
            uploadBillItems.setExt5("");
            uploadBillItems.setExt6("");
            uploadBillItems.setExt7("");
            uploadBillItems.setExt8("");
            uploadBillItems.setExt9("");
            uploadBillItems.setExt10("");
            uploadBillItems.setExt11("");
            uploadBillItems.setExt12("");
            uploadBillItems.setExt13("");
            uploadBillItems.setExt14("");
            uploadBillItems.setExt15("");
            uploadBillItems.setExt16("");
            uploadBillItems.setExt17("");
            uploadBillItems.setExt18("");
            uploadBillItems.setExt19("");
            uploadBillItems.setExt20("");
        }
        return uploadBillItems;
    }

    /**
     * Runs in one transaction rolled back on any exception, so the rate-row updates of all bills
     * and the relation rows commit together or not at all.
     */
    @Transactional(rollbackFor = Exception.class)
    public void saveContractBillRefList(Message message) {
        Map<String, Object> headers = message.getMessageProperties().getHeaders();
        logger.info("saveContractBillRefList headers  {}", JsonUtils.writeObjectToFastJson(headers));

        Object code = headers.get("code");
        // A missing code header or the String "-1" means the upstream import failed, so nothing is
        // written. Only a String "-1" matches; a code of any other type goes on.
        if (Objects.isNull(code) || "-1".equals(code)) {
            logger.info("合同单据导入发生错误回调,不进行处理.");
            return;
        }

        // The user and group come from the message headers. The group id from them scopes every
        // query below.
        UserContext userContext = ContextUtils.buildContextFromMap(headers);

        String data = new String(message.getBody());
        Map mainAndItemsMap = null;
        try {
            mainAndItemsMap = JsonUtils.writeFastJsonToObject(data, Map.class);
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            return;
        }

        List<String> salesbillNoList = Lists.newArrayList();
        // The body must carry a "main" list of maps. A missing list leaves no bill numbers, and
        // the method returns below.
        List<Map> mainMaps = (List<Map>) mainAndItemsMap.get("main");
        if (!CollectionUtils.isEmpty(mainMaps)) {
            for (Map mainMap : mainMaps) {
                String salesbillNo = (String) mainMap.get("salesbillNo");
                String processRemark = (String) mainMap.get("processRemark");
                logger.info("salesbillNo {} processRemark {}", salesbillNo, processRemark);
                // Only bills whose processRemark is null, empty or whitespace-only count as
                // imported without error. For example, remarks null, " " and "amount error" keep
                // just the first two bill numbers.
                if (StringUtils.isEmpty(StringUtils.trim(processRemark))) {
                    salesbillNoList.add(salesbillNo);
                }
            }
        }

        logger.info("saveContractBillRefList salesbillNoList {}", JsonUtils.writeObjectToFastJson(salesbillNoList));

        if (CollectionUtils.isEmpty(salesbillNoList)) {
            logger.info("回填合同金额字段的单据号集合为空.");
            return;
        }

        // Bills are reloaded by number within the group, so the contract numbers (ext8), amounts
        // (ext9) and tax rate (ext17) used below are the stored values, not those in the message.
        List<SalesbillEntity> salesbillEntityList = salesbillDao.querySalesbillByNoList(salesbillNoList, userContext.getUserSessionInfo().getGroupId());
        if (CollectionUtils.isEmpty(salesbillEntityList)) {
            logger.info("加载合同单据集合为空.");
            return;
        }

        for (SalesbillEntity salesbillEntity : salesbillEntityList) {
            String contractNoString = salesbillEntity.getExt8();
            String amountString = salesbillEntity.getExt9();

            StringBuilder validateResult = new StringBuilder();
            List<ContractEntity> outContractEntityList = Lists.newArrayList();
            // Resolves ext8 and ext9 into an amount per contract id. Problems are appended to
            // validateResult, and the resolved contracts are added to outContractEntityList.
            Map<Long, BigDecimal> contractId2AmountMap =
                    contractBillValidateTools.queryContractNo2AmountMap(contractNoString, amountString, null,
                            userContext.getUserSessionInfo().getGroupId(), validateResult, outContractEntityList);
            if (!org.apache.commons.lang.StringUtils.isEmpty(validateResult.toString())) {
                logger.error("queryContractNo2AmountMap and validate : {}", validateResult.toString());
                // Every throw inside this loop ends the whole method. Later bills are not
                // processed, no relation rows are saved and rate rows already updated earlier in
                // the loop are rolled back.
                throw amountCheckFailed(salesbillEntity);
            }

            // A null ext17 stops the method here. Text that isn't a number throws
            // NumberFormatException, which also rolls back.
            BigDecimal billRate = NumberUtils.createBigDecimal(salesbillEntity.getExt17());
            if (Objects.isNull(billRate)) {
                logger.error("合同单据回写金额税率为空.");
                throw amountCheckFailed(salesbillEntity);
            }

            List<Long> contractIdList = outContractEntityList.stream().map(contract -> contract.getContractId()).distinct().collect(Collectors.toList());

            List<ContractRateRelEntity> contractRateRelEntityList =
                    contractRateRelDao.queryRatesByConIds(contractIdList);
            if (org.apache.commons.collections.CollectionUtils.isEmpty(contractRateRelEntityList)) {
                logger.error("queryRatesByConIds and validate : {}", ContractBillValidateError.CONTRACT_BILL_RATE_AMOUNT_INCOMPLETE_ERROR.getMessage());
                throw amountCheckFailed(salesbillEntity);
            }

            // Each linked contract must have at least one rate row. The count of distinct contract
            // ids among the rate rows must equal the count of linked contracts: contracts 11 and
            // 12 with rate rows only for 11 give 2 against 1 and fail.
            List<Long> contractIdRefList = contractRateRelEntityList.stream()
                    .map(contractRateRelEntity -> contractRateRelEntity.getContractId()).distinct()
                    .collect(Collectors.toList());
            if (contractIdList.size() != contractIdRefList.size()) {
                logger.error("contractIdList and contractIdRefList validate : {}", ContractBillValidateError.CONTRACT_BILL_RATE_AMOUNT_INCOMPLETE_ERROR.getMessage());
                throw amountCheckFailed(salesbillEntity);
            }

            //获取集团下交易双方的合约单据配额数量
            BigDecimal allowance = validateManager.getAllowance(salesbillEntity.getSellerNo(),
                    salesbillEntity.getPurchaserNo(),
                    userContext.getUserSessionInfo().getGroupId());
            logger.info("ContractSalesBillMainInfoValidate validate allowance {}", allowance);

            // Stays empty when the allowance is zero or negative, so no contract gets extra
            // headroom. When the allowance is positive, only contracts returned by the check get
            // it.
            Set<Long> validateAllowanceContractIdSet = Sets.newHashSet();
            if (allowance.compareTo(BigDecimal.ZERO) > 0) {
                validateAllowanceContractIdSet = validateManager.checkImportContractBillAllowance(contractIdList, billRate, userContext.getUserSessionInfo().getGroupId());
            }

            // Keys are contractId_taxRate built with BigDecimal.toString, so the scale must match
            // the bill's rate: contract 11 at 0.13 gives "11_0.13", and a bill rate of 0.130 looks
            // up "11_0.130" and finds nothing. A second row with the same contract and rate
            // replaces the first.
            Map<String, ContractRateRelEntity> idRate2ContractRateRelEntityMap = Maps.newHashMap();
            for (ContractRateRelEntity contractRateRelEntity : contractRateRelEntityList) {
                idRate2ContractRateRelEntityMap.put(contractRateRelEntity.getContractId() + "_" + contractRateRelEntity.getTaxRate(), contractRateRelEntity);
            }

            // Loops over the per-contract amounts, not over the rate rows, so a rate row is
            // touched only when its contract has an amount here.
            for (Map.Entry<Long, BigDecimal> entry : contractId2AmountMap.entrySet()) {
                BigDecimal amount = entry.getValue();

                String idRateKey = entry.getKey() + "_" + billRate.toString();
                ContractRateRelEntity contractRateRelEntity = idRate2ContractRateRelEntityMap.get(idRateKey);
                if (Objects.isNull(contractRateRelEntity)) {
                    logger.error("--未找到合同号【" + entry.getKey() + "】税率为【" + billRate + "】的合同税率开票信息对象.");
                    throw amountCheckFailed(salesbillEntity);
                }

                // The row must still have a positive amount waiting to be invoiced, even when an
                // allowance could cover the bill.
                BigDecimal waitMakeAmountWithTax = contractRateRelEntity.getWaitMakeAmountWithTax();
                if (waitMakeAmountWithTax.compareTo(BigDecimal.ZERO) <= 0) {
                    logger.error("--合同号税率【" + entry.getKey() + "】待开金额【" + contractRateRelEntity.getWaitMakeAmountWithTax() + "】不能小于等于0--");
                    throw amountCheckFailed(salesbillEntity);
                }

                // The allowance only widens the check. The stored figure below is reduced from the
                // row's own value.
                if (allowance.compareTo(BigDecimal.ZERO) > 0 && validateAllowanceContractIdSet.contains(contractRateRelEntity.getContractId())) {
                    waitMakeAmountWithTax = waitMakeAmountWithTax.add(allowance);
                }

                // compareTo returning -1 means the widened amount is smaller than the bill's
                // amount. Equal amounts pass.
                if (waitMakeAmountWithTax.compareTo(amount) == -1) {
                    logger.error("--合同号税率【" + entry.getKey() + "】待开金额【" + contractRateRelEntity.getWaitMakeAmountWithTax() +
                            "】不能小于单据【" + salesbillEntity.getSalesbillNo() + "】配置金额【" + amount + "】--");
                    throw amountCheckFailed(salesbillEntity);
                }

                BigDecimal afterWaitMakeAmountWithTax = contractRateRelEntity.getWaitMakeAmountWithTax().subtract(amount); //扣减待开发票金额

                // The result goes below zero only when the allowance covered the gap, and it is
                // then clamped to zero. With 100 waiting, an allowance of 30 and a bill of 120,
                // 130 passes the check, 100 − 120 = −20 is stored as 0, and the locked figure
                // still grows by the full 120.
                if (afterWaitMakeAmountWithTax.compareTo(BigDecimal.ZERO) == -1) {
                    afterWaitMakeAmountWithTax = BigDecimal.ZERO;
                }

                BigDecimal afterLockWaitAuditAmountWithTax = contractRateRelEntity.getLockWaitAuditAmountWithTax().add(amount); //增加锁定待审核金额

                // The update is keyed by contract and rate. Its row count is only logged, so an
                // update that matches no row doesn't stop the flow.
                int updateResult = contractRateRelDao.updateContractRateRelByConIdRate(contractRateRelEntity.getContractId(),
                        contractRateRelEntity.getTaxRate(), afterWaitMakeAmountWithTax, afterLockWaitAuditAmountWithTax);

                logger.info("updateResult {} contractId {}  taxRate {}  afterWaitMakeAmountWithTax {} afterLockWaitAuditAmountWithTax {}",
                        updateResult, contractRateRelEntity.getContractId(), afterWaitMakeAmountWithTax, afterLockWaitAuditAmountWithTax);
            }
        }

        // Relations are written only after every bill has passed its checks and every rate row has
        // been updated.
        saveContractSalesbillRelation(salesbillEntityList, userContext.getUserSessionInfo());
    }

    /**
     * Thrown by saveContractBillRefList for a bill that fails a check, so the whole callback rolls back.
     */
    private IllegalStateException amountCheckFailed(SalesbillEntity salesbillEntity) {
        return new IllegalStateException("contract bill " + salesbillEntity.getSalesbillNo() + " failed its contract amount check");
    }

    /**
     * Each relation gets a fresh id from the generator and an invoice id of 0, with the same user
     * as creator and updater. Create and update times come from two separate Date calls, so they
     * can differ by a millisecond.
     */
    private ContractBillRelEntity buildContractBillRelEntity(Long salesbillId, Long contractId, UserSessionInfo userSessionInfo) {
        ContractBillRelEntity contractBillRelEntity = new ContractBillRelEntity();
        contractBillRelEntity.setContractBillId(idGenerator.nextId());
        contractBillRelEntity.setContractId(contractId);
        contractBillRelEntity.setSalesbillId(salesbillId);
        contractBillRelEntity.setInvoiceId(0L);
        contractBillRelEntity.setCreateUser(userSessionInfo.getSysUserId());
        contractBillRelEntity.setCreateTime(new Date());
        contractBillRelEntity.setUpdateUser(userSessionInfo.getSysUserId());
        contractBillRelEntity.setUpdateTime(new Date());

        return contractBillRelEntity;
    }

    private void saveContractSalesbillRelation(List<SalesbillEntity> salesbillEntityList, UserSessionInfo userSessionInfo) {
        // Keyed by bill id. Collectors.toMap throws on a repeated bill id or a null ext8, and
        // either case rolls back the whole message.
        Map<Long, String> salesbillId2ContractNosMap =
                salesbillEntityList.stream().collect(Collectors.toMap(SalesbillEntity::getSalesbillId, item -> item.getExt8()));

        logger.info("saveContractSalesbillRelation salesbillId2ContractNosMap {}", JsonUtils.writeObjectToFastJson(salesbillId2ContractNosMap));

        if (CollectionUtils.isEmpty(salesbillId2ContractNosMap)) {
            return;
        }

        List<ContractBillRelEntity> contractBillRelEntityList = Lists.newArrayList();
        for (Map.Entry<Long, String> entry : salesbillId2ContractNosMap.entrySet()) {
            Long salesbillId = entry.getKey();
            String contractNoString = entry.getValue();
            logger.info("salesbillId {} contractNoString {}", salesbillId, contractNoString);

            // A bill with an empty ext8 gets no relation rows.
            if (StringUtils.isEmpty(contractNoString)) {
                continue;
            }
            // ext8 lists contract numbers separated by ';', so "C1;C2" gives two lookups.
            // String.split drops a trailing empty entry, but an inner ";;" yields an empty number
            // that is looked up.
            List<String> contractNoList = Arrays.asList(contractNoString.split(";"));
            for (String contractNo : contractNoList) {
                ContractEntity contractEntity = contractDao.queryContractByContractNo(contractNo.toString(), userSessionInfo.getGroupId(), null);
                // Numbers with no contract in the group are skipped without an error, so a bill
                // can end up with fewer relation rows than listed numbers.
                if (Objects.isNull(contractEntity)) {
                    continue;
                }
                contractBillRelEntityList.add(buildContractBillRelEntity(salesbillId, contractEntity.getContractId(), userSessionInfo));
            }
        }

        logger.info("contractBillRelEntityList {}", JsonUtils.writeObjectToFastJson(contractBillRelEntityList));

        // All rows go in one batch insert, made only when at least one row was built. A failure
        // here rolls back the rate updates too.
        if (!CollectionUtils.isEmpty(contractBillRelEntityList)) {
            contractBillRelDao.saveBatchContractBillRef(BatchParameter.wrap(contractBillRelEntityList));
        }
    }
}
