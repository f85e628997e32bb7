/*
 * Syncs contract messages into four stores: the contract table, a per-tax-rate amount table, a
 * contract/invoice relation table and a contract/bill relation table. save either creates a
 * contract or reuses one with the same number in the same seller group, then adds one rate row and
 * one invoice-relation row. update rewrites a contract and recomputes the pending amount of its
 * matching rate row, and remove only changes status. becomeNormal splits a TBD parent into normal
 * contracts and checks their totals against the parent's rate row before any batch insert. Seller
 * data comes from contractService.queryCompany and the organisation cache, and save, update and
 * becomeNormal each roll back on any Exception.
 */
package com.calnelor.phoenix.contract.service.impl;

import com.calnelor.phoenix.contract.ContractInfoReceiverApi;
import com.calnelor.phoenix.contract.cache.LocalUcenterExternalCacheManager;
import com.calnelor.phoenix.contract.dao.ContractBillRelDao;
import com.calnelor.phoenix.contract.dao.ContractDao;
import com.calnelor.phoenix.contract.dao.ContractInvoiceRelDao;
import com.calnelor.phoenix.contract.dao.ContractRateRelDao;
import com.calnelor.phoenix.contract.entity.ContractBillRelEntity;
import com.calnelor.phoenix.contract.entity.ContractEntity;
import com.calnelor.phoenix.contract.entity.ContractInvoiceRelEntity;
import com.calnelor.phoenix.contract.entity.ContractRateRelEntity;
import com.calnelor.phoenix.contract.enumerate.ContractStatusEnum;
import com.calnelor.phoenix.contract.enumerate.ContractTypeEnum;
import com.calnelor.phoenix.contract.enumerate.ErrorCodeEnum;
import com.calnelor.phoenix.contract.exception.BusinessException;
import com.calnelor.phoenix.contract.module.ContractSuggestRequest;
import com.calnelor.phoenix.contract.module.RespData;
import com.calnelor.phoenix.contract.module.vo.ContractSuggestVo;
import com.calnelor.phoenix.contract.req.ApprovedResultAcceptor;
import com.calnelor.phoenix.contract.req.BecomeContractReq;
import com.calnelor.phoenix.contract.req.RemoveContractReq;
import com.calnelor.phoenix.contract.req.SaveContractReq;
import com.calnelor.phoenix.contract.req.UpdateContractReq;
import com.calnelor.phoenix.contract.service.ContractService;
import com.calnelor.phoenix.contract.util.IdWorker;
import com.calnelor.ucenter.external.client.model.GetOrgInfoRequest;
import com.calnelor.ucenter.external.client.model.OrgModel;
import com.calnelor.xplatsecurity.domain.UserContext;

import java.math.BigDecimal;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import net.drarano.mybatis.batch.BatchParameter;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * 同步合約消息實現
 */
@Service
public class ContractInfoReceiverApiImpl implements ContractInfoReceiverApi {

    /**
     * Written to only when save's parameter check fails, with the contract number for tracing.
     */
    private static final Logger log = LoggerFactory.getLogger(ContractInfoReceiverApiImpl.class);

    @Autowired
    private ContractDao contractDao;
    @Autowired
    private ContractRateRelDao contractRateRelDao;

    @Autowired
    private ContractInvoiceRelDao contractInvoiceRelDao;

    /**
     * Used only through queryCompany, to turn a seller number into company name, company id and
     * group id.
     */
    @Autowired
    private ContractService contractService;

    @Autowired
    private ContractBillRelDao contractBillRelDao;

    /**
     * Resolves the system organisation from the seller group id plus the sale-org code, looked up
     * as an ORGCODE.
     */
    @Autowired
    private LocalUcenterExternalCacheManager ucenterExternalCacheManager;

    /**
     * Returns 1 on success; every rejection is a BusinessException, so the transaction undoes any
     * row already written in this call.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Integer save(SaveContractReq saveContractInfoReq, UserContext user) {

        // The fresh id is kept only when no contract with this number exists in the seller group;
        // the lookups further down may replace it with an existing contract's id.
        IdWorker idWorker = new IdWorker();
        Long contractId = idWorker.nextId();
        // checkParams needs 14 fields to be non-blank or non-null, from currency to createTime; a
        // missing one gives CON10001.
        if (!checkParams(saveContractInfoReq)) {
            log.error("contract sync for sap save error,contract no: {}", saveContractInfoReq.getContractNo());
            throw new BusinessException(ErrorCodeEnum.CON10001);
        }
        ContractEntity contractEntity = new ContractEntity();
        // Properties with matching names are copied first; type, number, id, seller data and
        // status set below overwrite whatever was copied.
        BeanUtils.copyProperties(saveContractInfoReq, contractEntity);

        // When a request carries both numbers, the TBD branch runs second and wins: contractNo
        // "A1" with tbdContractNo "T1" stores "T1" as a parent-type contract.
        if (StringUtils.isNotBlank(saveContractInfoReq.getContractNo())){
            contractEntity.setType(ContractTypeEnum.CONTRACT_TYPE.type);
            contractEntity.setContractNo(saveContractInfoReq.getContractNo());
        }
        if (StringUtils.isNotBlank(saveContractInfoReq.getTbdContractNo())){
            contractEntity.setType(ContractTypeEnum.CONTRACT_PARENT_TYPE.type);
            contractEntity.setContractNo(saveContractInfoReq.getTbdContractNo());
        }
        contractEntity.setContractId(contractId);

        // If the company lookup returns nothing, the seller group id stays as copied from the
        // request, and both the uniqueness checks and the organisation lookup below use that
        // value.
        RespData<ContractSuggestVo> respData = queryCompany(saveContractInfoReq.getSellerNo());//获取销方公司信息
        if(null != respData && respData.getData() != null ){
            ContractSuggestVo data = respData.getData();
            contractEntity.setSellerName(data.getName());
            contractEntity.setCompanyId(Long.valueOf(data.getCompanyId()));
            contractEntity.setSellerGroupId(data.getGroupId());
        }
        // The same number, seller group and tax rate may exist only once, so an existing "T1" at
        // rate 13 rejects a second "T1" at rate 13 with CON10012, while "T1" at rate 6 goes on.
        if (StringUtils.isNotBlank(saveContractInfoReq.getTbdContractNo())){//判断销方集团+TBDNO+税率唯一性
            ContractEntity tbdResult = checkContract(saveContractInfoReq.getTbdContractNo(),contractEntity.getSellerGroupId(),saveContractInfoReq.getTaxRate());
            if(tbdResult!=null){
                throw new BusinessException(ErrorCodeEnum.CON10012);
            }
        }

        if (StringUtils.isNotBlank(saveContractInfoReq.getContractNo())){//判断销方集团+合同号+税率唯一性
            ContractEntity result = checkContract(saveContractInfoReq.getContractNo(),contractEntity.getSellerGroupId(),saveContractInfoReq.getTaxRate());
            if(result!=null){
                throw new BusinessException(ErrorCodeEnum.CON10012);
            }
        }

        // The request's contract type becomes the stored status.
        contractEntity.setStatus(saveContractInfoReq.getContractType());
        // With no matching organisation, systemOrgId keeps whatever copyProperties set.
        OrgModel orgModel = ucenterExternalCacheManager.getOrgInfoByOrgCode(contractEntity.getSellerGroupId(),GetOrgInfoRequest.DataTypeEnum.ORGCODE,saveContractInfoReq.getSaleOrg());
        if (orgModel!=null){
            contractEntity.setSystemOrgId(orgModel.getOrgStructId());
        }

        // These lookups pass no tax rate, so they can find a contract stored under another rate;
        // its id then takes the place of the fresh one, and the new rate and invoice rows attach
        // to it.
        ContractEntity tbdResultt = null;
        ContractEntity resultt = null;
        if (StringUtils.isNotBlank(saveContractInfoReq.getTbdContractNo())){
            tbdResultt = checkContract(saveContractInfoReq.getTbdContractNo(),contractEntity.getSellerGroupId(),null);
            if (tbdResultt!=null){
                contractId = tbdResultt.getContractId();
            }
        }

        // Runs after the TBD lookup, so when both numbers match existing contracts the
        // contract-number match supplies the id.
        if (StringUtils.isNotBlank(saveContractInfoReq.getContractNo())){
            resultt = checkContract(saveContractInfoReq.getContractNo(),contractEntity.getSellerGroupId(),null);
            if(resultt!=null){
                contractId = resultt.getContractId();
            }
        }

        // The contract row is inserted only when neither lookup matched; otherwise this call adds
        // relation rows only, e.g. "T1" at rate 6 under the existing "T1" contract.
        if (tbdResultt == null && resultt == null){
            contractDao.insert(contractEntity);
        }

        ContractRateRelEntity insertRateRelEntity = new ContractRateRelEntity();
        // An id of 0, which can come only from a matched existing row, is rejected with CON10016
        // before any relation row points at it.
        if (contractId == 0){
            throw new BusinessException(ErrorCodeEnum.CON10016);
        }
        insertRateRelEntity.setContractId(contractId);
        insertRateRelEntity.setTaxRate(saveContractInfoReq.getTaxRate());
        // A new rate row starts with the whole amount with tax still waiting to be invoiced;
        // nothing is set as already invoiced or locked.
        insertRateRelEntity.setWaitMakeAmountWithTax(saveContractInfoReq.getAmountWithTax());
        contractRateRelDao.insert(insertRateRelEntity);

        ContractInvoiceRelEntity insertInvoiceRelEntity = new ContractInvoiceRelEntity();
        insertInvoiceRelEntity.setContractId(contractId);

        // Same precedence as the contract entity: the TBD number overrides the contract number and
        // sets the parent type.
        if (StringUtils.isNotBlank(saveContractInfoReq.getContractNo())){
            insertInvoiceRelEntity.setContractType(ContractTypeEnum.CONTRACT_TYPE.type);
            insertInvoiceRelEntity.setContractNo(saveContractInfoReq.getContractNo());
        }
        if (StringUtils.isNotBlank(saveContractInfoReq.getTbdContractNo())){
            insertInvoiceRelEntity.setContractType(ContractTypeEnum.CONTRACT_PARENT_TYPE.type);
            insertInvoiceRelEntity.setContractNo(saveContractInfoReq.getTbdContractNo());
        }

        insertInvoiceRelEntity.setTaxRate(saveContractInfoReq.getTaxRate());
        insertInvoiceRelEntity.setContractAmountWithTax(saveContractInfoReq.getAmountWithTax());
        contractInvoiceRelDao.insert(insertInvoiceRelEntity);

        return 1;
    }

    @Override
    public Integer remove(RemoveContractReq removeContractReq, UserContext user) {
        // Marks every contract matching the contract number or TBD number as removed and returns
        // the DAO's count.
        return contractDao.updateStatus(removeContractReq.getContractNo(),removeContractReq.getTbdContractNo(), ContractStatusEnum.REMOVE.getValue());
    }

    /**
     * Called with a tax rate for uniqueness checks, and with null in save to find the contract
     * across rates.
     */
    private ContractEntity checkContract(String contractNo,Long sellerGroupId,String taxRate) {
        return contractDao.queryContractByContractNo(contractNo,sellerGroupId, taxRate);
    }

    private RespData<ContractSuggestVo> queryCompany(String sellerNo) {
        ContractSuggestRequest suggestRequest = new ContractSuggestRequest();
        suggestRequest.setCompanyNo(sellerNo);

        return contractService.queryCompany(suggestRequest);
    }

    /**
     * Loads the first contract matching either number, resizes the pending amount of the rate row
     * for the request's tax rate, then overwrites the contract with the request and updates the
     * invoice-relation amount.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Integer update(UpdateContractReq updateContractReq, UserContext user) {
        // UpdateContractReq is passed to checkParams(SaveContractReq), so it must be a subtype of
        // SaveContractReq and needs the same 14 fields.
        if (!checkParams(updateContractReq)) {
            throw new BusinessException(ErrorCodeEnum.CON10001);
        }
        List<ContractEntity> queryContracts = contractDao.queryContract(updateContractReq.getContractNo(),updateContractReq.getTbdContractNo(),null);
        if(CollectionUtils.isEmpty(queryContracts)){
            throw new BusinessException(ErrorCodeEnum.CON10004);
        }

        ContractEntity queryContract = queryContracts.get(0);//拿到合同

        // The rate row is looked up by the contract id as a string plus the tax rate; with no such
        // row, the amount check and rate update are skipped and only the contract and invoice
        // relation change.
        List<ContractRateRelEntity> rateRelEntities = contractRateRelDao.queryList(String.valueOf(queryContract.getContractId()),updateContractReq.getTaxRate());
        if (!CollectionUtils.isEmpty(rateRelEntities)){

            ContractRateRelEntity contractRateRelEntity = rateRelEntities.get(0);
            // Amounts already invoiced or locked cannot be reassigned, so the new total must cover
            // their sum.
            BigDecimal processingAmount = contractRateRelEntity.getAlreadyMakeAmountWithTax()//已开票金额
                    .add(contractRateRelEntity.getLockWaitMakeAmountWithTax())//锁定金额
                    .add(contractRateRelEntity.getLockWaitAuditAmountWithTax());//锁定金额

            // Example: already 300, locked 100, locked for audit 50 gives 450; a new amount of 400
            // fails with CON10002.
            if(updateContractReq.getAmountWithTax().compareTo(processingAmount) < 0){//变更小于已开票+锁定
                throw new BusinessException(ErrorCodeEnum.CON10002);
            }

            // With a new amount of 1000 and 450 in process, 550 stays waiting to be invoiced.
            BigDecimal waitMakeAmountWithTax = updateContractReq.getAmountWithTax().subtract(processingAmount);//待开票

            ContractRateRelEntity updateRateRelEntity = new ContractRateRelEntity();
            // Starting from a copy keeps the row's id and other amounts, so updateById changes
            // only the pending amount.
            BeanUtils.copyProperties(contractRateRelEntity,updateRateRelEntity);//把合同金额表对象赋值
            updateRateRelEntity.setWaitMakeAmountWithTax(waitMakeAmountWithTax);//更新待开票金额
            contractRateRelDao.updateById(updateRateRelEntity);//update
        }

        ContractEntity contractEntity = new ContractEntity();//空对象

        // The stored contract is copied first and the request second, so request values win;
        // Spring's copyProperties also copies nulls, so a property left null in the request clears
        // the stored value.
        BeanUtils.copyProperties(queryContract, contractEntity);//拿到合同

        BeanUtils.copyProperties(updateContractReq, contractEntity);//将请求的属性覆盖至合同的属性

        if(StringUtils.isNotBlank(updateContractReq.getContractNo())){
            contractEntity.setContractNo(updateContractReq.getContractNo());//覆盖合同编号
        }
        // As in save, the TBD number is applied last and wins when both numbers are present.
        if(StringUtils.isNotBlank(updateContractReq.getTbdContractNo())){
            contractEntity.setContractNo(updateContractReq.getTbdContractNo());//覆盖TBD编号
        }

        contractDao.updateById(contractEntity);

        // The new amount is sent as its string form; the two trailing arguments are passed as
        // null.
        contractInvoiceRelDao.updateAmountOrInvoice(String.valueOf(contractEntity.getContractId()),
                String.valueOf(updateContractReq.getAmountWithTax()),null,null);

        return 1;
    }


    /**
     * Splits a TBD parent contract into the requested normal contracts. Each child gets its own
     * contract row, rate row and invoice-relation row, plus copies of the parent's bill relations
     * for its invoices. Totals are checked against the parent's rate row, and all rows are written
     * only after every check passes.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Integer becomeNormal(BecomeContractReq becomeContractReq, UserContext user) {

        // One generator supplies every id created below: contracts, rate rows, bill relations and
        // invoice relations.
        IdWorker idWorker = new IdWorker();

        //校验参数
        if (StringUtils.isBlank(becomeContractReq.getParentContractNo()) || CollectionUtils.isEmpty(becomeContractReq.getNormalContracts())) {
            throw new BusinessException(ErrorCodeEnum.CON10003);
        }

        List<ContractEntity> contractEntities = new LinkedList<>();//合同表要保存的集合

        // The parent is found by TBD number alone; only the first match is used.
        List<ContractEntity> queryContracts = contractDao.queryContract(null,becomeContractReq.getParentContractNo(),null);//拿到合同集合
        if(CollectionUtils.isEmpty(queryContracts)){
            throw new BusinessException(ErrorCodeEnum.CON10004);
        }

        BigDecimal processingAmount = BigDecimal.ZERO;//要判断的总已开票
        BigDecimal alreadyInvoicedAmount = BigDecimal.ZERO;//已开票
        ContractEntity queryContract = queryContracts.get(0);//只需要一个合同
        // With no rate row for this tax rate, both totals stay zero, so the two amount checks
        // after the loop compare against zero.
        List<ContractRateRelEntity> rateRelEntities = contractRateRelDao.queryList(String.valueOf(queryContract.getContractId()),becomeContractReq.getTaxRate());//拿到对应合同税率

        //合同金额表中原本的sum值
        if (!CollectionUtils.isEmpty(rateRelEntities)){
            ContractRateRelEntity contractRateRelEntity = rateRelEntities.get(0);//只需要一个合同税率
            // intValue drops the fraction, so a lock of 0.5 counts as 0 and passes; a lock of 1 or
            // more is rejected with CON10006.
            if (contractRateRelEntity.getLockWaitMakeAmountWithTax().intValue() > 0 || contractRateRelEntity.getLockWaitAuditAmountWithTax().intValue() > 0){
                throw new BusinessException(ErrorCodeEnum.CON10006);
            }
            processingAmount = contractRateRelEntity.getAlreadyMakeAmountWithTax()//已开票
                    .add(contractRateRelEntity.getLockWaitMakeAmountWithTax())
                    .add(contractRateRelEntity.getLockWaitAuditAmountWithTax());
            alreadyInvoicedAmount = contractRateRelEntity.getAlreadyMakeAmountWithTax();
        }

        List<ContractRateRelEntity> contractRateRelEntities = new LinkedList<>();//合同金额表要保存的集合
        List<ContractInvoiceRelEntity> contractInvoiceRelEntities = new LinkedList<>();//发票关联关系表要保存的集合
        List<ContractBillRelEntity> contractBillRelEntities = new LinkedList<>();//发票合同关系表要保存的集合

        // Lambdas can capture only effectively final locals, so one-element arrays and an
        // AtomicBoolean carry the running totals and the flag out of forEach.
        BigDecimal alreadyMakeAmount[] = {BigDecimal.ZERO};//新的总已开票
        BigDecimal becomeSumAmount[] = {BigDecimal.ZERO};//同步请求总变更金额
        AtomicBoolean isDecompose = new AtomicBoolean(false);//是否分解拆分
        becomeContractReq.getNormalContracts().forEach(contract -> {//用同步过来请求的数据新增
            ContractEntity contractEntity = new ContractEntity();//合同表实体类
            BeanUtils.copyProperties(contract, contractEntity);

            RespData<ContractSuggestVo> respData = queryCompany(contract.getSellerNo());//获取销方公司信息
            if(null != respData && respData.getData() != null ){
                ContractSuggestVo data = respData.getData();
                contractEntity.setSellerName(data.getName());
                contractEntity.setCompanyId(Long.valueOf(data.getCompanyId()));
                contractEntity.setSellerGroupId(data.getGroupId());
            }

            // Only the contract number is checked for uniqueness here; a child identified only by
            // a TBD number skips this check.
            if (StringUtils.isNotBlank(contract.getContractNo())){//判断销方集团+合同号+税率唯一性
                ContractEntity result = checkContract(contract.getContractNo(),contractEntity.getSellerGroupId(),contract.getTaxRate());
                if(result!=null){
                    throw new BusinessException(ErrorCodeEnum.CON10012);
                }
            }

            OrgModel orgModel = ucenterExternalCacheManager.getOrgInfoByOrgCode(contractEntity.getSellerGroupId(),GetOrgInfoRequest.DataTypeEnum.ORGCODE,contract.getSaleOrg());
            if (orgModel!=null){
                contractEntity.setSystemOrgId(orgModel.getOrgStructId());
            }

            // Links each child to its parent through the parent's TBD number.
            contractEntity.setParentContractNo(becomeContractReq.getParentContractNo());//設置對應的TBD合同号

            Long contractId = idWorker.nextId();
            contractEntity.setContractId(contractId);//设置合同id
            contractEntity.setType(ContractTypeEnum.CONTRACT_TYPE.type);//设置合同号类型
            contractEntity.setStatus(contract.getContractType());//设置合同状态
            ContractRateRelEntity saveRateRelEntity = new ContractRateRelEntity();
            saveRateRelEntity.setContractRateId(idWorker.nextId());//设置id

            saveRateRelEntity.setContractId(contractId);//设置合同id
            saveRateRelEntity.setTaxRate(contract.getTaxRate());//设置税率
            // Per-child sum of its invoices; it becomes the child's already-invoiced amount.
            BigDecimal invoicedAmount[] = {BigDecimal.ZERO};

            if(!CollectionUtils.isEmpty(contract.getInvoices())){
                contract.getInvoices().forEach(invoice -> {
                    invoicedAmount[0] = invoicedAmount[0].add(new BigDecimal(invoice.getInvoicedAmount()));

                    if (StringUtils.isNotBlank(invoice.getInvoiceId())){
                        // The parent is queried again for each invoice; the parent's bill relation
                        // for this invoice id is copied under a new id and the child's contract
                        // id.
                        List<ContractEntity> contractEntitiess = contractDao.queryContract(null,becomeContractReq.getParentContractNo(),null);
                        if (!CollectionUtils.isEmpty(contractEntitiess)){
                            ContractEntity contractEntity1 = contractEntitiess.get(0);

                            // Long.valueOf throws for a non-numeric invoice id, which aborts and
                            // rolls back the whole split.
                            List<ContractBillRelEntity> contractBillRelEntitiess = contractBillRelDao.queryBillRel(null,contractEntity1.getContractId(),Long.valueOf(invoice.getInvoiceId()));
                            if (!CollectionUtils.isEmpty(contractBillRelEntitiess)){
                                ContractBillRelEntity contractBillRelEntity = contractBillRelEntitiess.get(0);

                                ContractBillRelEntity contractBillRelEntity1 = new ContractBillRelEntity();
                                BeanUtils.copyProperties(contractBillRelEntity,contractBillRelEntity1);

                                contractBillRelEntity1.setContractBillId(idWorker.nextId());
                                contractBillRelEntity1.setContractId(contractId);
                                contractBillRelEntity1.setUpdateTime(new Date());

                                contractBillRelEntities.add(contractBillRelEntity1);
                            }

                        }
                    }

                });
            }


            saveRateRelEntity.setAlreadyMakeAmountWithTax(invoicedAmount[0]);//设置已开票
            // Example: amount 500 with invoices of 120 and 80 gives 200 already invoiced and 300
            // waiting.
            saveRateRelEntity.setWaitMakeAmountWithTax(contract.getAmountWithTax().subtract(invoicedAmount[0]));//设置待开票
            // The intValue test leaves sums under 1 out of the grand total used for the parent
            // comparison.
            if(invoicedAmount[0].intValue() > 0){//当已开票金额比较时，用同步的值
                alreadyMakeAmount[0] = alreadyMakeAmount[0].add(invoicedAmount[0]);
            }

            ContractInvoiceRelEntity saveContractInvoiceRelEntity = new ContractInvoiceRelEntity();//设置合同发票编号关联表
            saveContractInvoiceRelEntity.setContractInvoiceId(idWorker.nextId());
            saveContractInvoiceRelEntity.setContractId(contractId);//设置合同id
            if(StringUtils.isNotBlank(contract.getContractNo())){
                saveContractInvoiceRelEntity.setContractType(ContractTypeEnum.CONTRACT_TYPE.type);
                saveContractInvoiceRelEntity.setContractNo(contract.getContractNo());
            }
            // As in save, a child TBD number overrides the contract number in the relation row.
            if(StringUtils.isNotBlank(contract.getTbdContractNo())){
                saveContractInvoiceRelEntity.setContractType(ContractTypeEnum.CONTRACT_PARENT_TYPE.type);
                saveContractInvoiceRelEntity.setContractNo(contract.getTbdContractNo());
            }
            saveContractInvoiceRelEntity.setTaxRate(contract.getTaxRate());//合同发票关系表新增一条数据

            // A child with contract type 2 sets the flag that, after the inserts, moves the parent
            // to REGULAR status.
            if(2 == contract.getContractType().intValue()){//如果有分解拆分就要关闭合并状态
                isDecompose.set(true);
            }

            contractEntities.add(contractEntity);//合同表是批量插入，数据要准备好，去下方插入
            contractRateRelEntities.add(saveRateRelEntity);//合同金额表也要准备好 去下方插入
            contractInvoiceRelEntities.add(saveContractInvoiceRelEntity);//收集关联表的数据
            becomeSumAmount[0] = becomeSumAmount[0].add(contract.getAmountWithTax());
        });

        // Example: the parent has 300 invoiced and the children report 200 and 150; 350 exceeds
        // 300 and raises CON10017.
        if(alreadyMakeAmount[0].compareTo(alreadyInvoicedAmount) > 0){
            throw new BusinessException(ErrorCodeEnum.CON10017);//同步的总已开票要小于等于原本的已开票
        }

        // Example: 300 in process on the parent and child amounts of 100 and 150 give 250, so the
        // split fails with CON10005.
        if (becomeSumAmount[0].compareTo(processingAmount) < 0) {//同步请求的合同金额总和小于已开票+锁定金额的总和，抛异常
            throw new BusinessException(ErrorCodeEnum.CON10005);
        }

        // Every check above throws before this point, so no contract or relation rows exist yet
        // when a check fails.
        contractDao.insertBatch(contractEntities);

        if(!CollectionUtils.isEmpty(contractBillRelEntities)){
            // The bill-relation batch is skipped when no invoice matched a parent bill relation.
            contractBillRelDao.saveBatchContractBillRef(BatchParameter.wrap(contractBillRelEntities));
        }

        contractRateRelDao.insertBatch(contractRateRelEntities);//批量保存合同金额表

        contractInvoiceRelDao.insertBatch(contractInvoiceRelEntities);//批量保存已关联合同发票关系表

        if (isDecompose.get()) {
            // Parent rows are selected by TBD number only, matching the earlier lookups.
            contractDao.updateStatus(null, becomeContractReq.getParentContractNo(), ContractStatusEnum.REGULAR.getValue());
        }

        return 1;
    }

    /**
     * Fails on the first blank string or null value among the required request fields; the caller
     * chooses the error code.
     */
    private boolean checkParams(SaveContractReq saveContractInfoReq) {//校验参数
        if (StringUtils.isBlank(saveContractInfoReq.getCurrency())) {
            return false;
        }

        if (StringUtils.isBlank(saveContractInfoReq.getOfficeNo())) {
            return false;
        }

        if (StringUtils.isBlank(saveContractInfoReq.getOfficeName())) {
            return false;
        }

        if (StringUtils.isBlank(saveContractInfoReq.getPurchaserNo())) {
            return false;
        }

        if (StringUtils.isBlank(saveContractInfoReq.getPurchaserName())) {
            return false;
        }

        if (StringUtils.isBlank(saveContractInfoReq.getSellerNo())) {
            return false;
        }

        if (StringUtils.isBlank(saveContractInfoReq.getSellingPartyNo())) {
            return false;
        }

        if (StringUtils.isBlank(saveContractInfoReq.getSellingPartyName())) {
            return false;
        }

        if (StringUtils.isBlank(saveContractInfoReq.getSaleOrderNo())) {
            return false;
        }

        if (StringUtils.isBlank(saveContractInfoReq.getTaxRate())) {
            return false;
        }

        if (null == saveContractInfoReq.getAmountWithTax()) {
            return false;
        }

        if (null == saveContractInfoReq.getContractDate()) {
            return false;
        }

        if (StringUtils.isBlank(saveContractInfoReq.getCreateUser())) {
            return false;
        }

        if (null == saveContractInfoReq.getCreateTime()) {
            return false;
        }

        return true;

    }

    @Override
    public Integer syncApprovedInfo(ApprovedResultAcceptor acceptor) {
        // TODO 合同审核中的同步待定
        return null;
    }
}
