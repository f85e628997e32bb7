/*
 * Parses a bill's semicolon-separated contract numbers and matching amounts, and checks that the
 * amounts sum to the bill's tax-inclusive total when one is given. It also checks that every
 * number resolves to a contract in the group, then returns each contract's id mapped to its
 * amount. Failures are reported by appending a message to the caller's StringBuilder and returning
 * null, so callers must test the builder rather than the return value. On success the loaded
 * contracts are also added to the caller-supplied output list, giving the caller the amount map
 * and the full entities from one database query.
 */
package com.calnelor.phoenix.contract.rabbitmq.validate;

import com.google.common.collect.Maps;
import com.calnelor.phoenix.contract.dao.ContractDao;
import com.calnelor.phoenix.contract.entity.ContractEntity;
import com.calnelor.phoenix.contract.rabbitmq.validate.error.ContractBillValidateError;
import com.calnelor.phoenix.contract.util.JsonUtils;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.lang.math.NumberUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

/**
 * 单据合同校验工具类
 */
@Component
public class ContractBillValidateTools {

    private final Logger logger = LoggerFactory.getLogger(getClass());

    private ContractDao contractDao;

    @Autowired
    public ContractBillValidateTools(ContractDao contractDao) {
        this.contractDao = contractDao;
    }


    /**
     * Inputs are parallel lists: the i-th amount belongs to the i-th contract number, e.g. "C1;C2"
     * with "60;40". Every early exit appends exactly one message and returns null, and
     * outContractEntityList is filled only after the contract lookup check passes.
     */
    public Map<Long, BigDecimal> queryContractNo2AmountMap(String contractNoString,
                                                           String amountString,
                                                           BigDecimal totalAmountWithTax,
                                                           Long groupId,
                                                           StringBuilder validateResult,
                                                           List<ContractEntity> outContractEntityList) {
        if (Objects.isNull(contractNoString)) {
            validateResult.append(ContractBillValidateError.CONTRACT_BILL_NO_SETING_ERROR.getMessage());
            return null;
        }

        // Trimming removes only the outer spaces, so a piece such as " C2" keeps its blank and is
        // looked up as written. Split drops trailing empty pieces, so a string of only separators
        // such as ";;" yields an empty list.
        List<String> contractNoList = Arrays.asList(contractNoString.trim().split(";"));
        if (CollectionUtils.isEmpty(contractNoList)) {
            validateResult.append(ContractBillValidateError.CONTRACT_BILL_NO_SETING_ERROR.getMessage());
            return null;
        }

        if (Objects.isNull(amountString)) {
            validateResult.append(ContractBillValidateError.AMOUNT_BILL_NO_SETING_ERROR.getMessage());
            return null;
        }

        List<String> amountList = Arrays.asList(amountString.trim().split(";"));
        // Counts must match one-to-one, so "C1;C2" with "100" fails here before any amount is
        // parsed.
        if (CollectionUtils.isEmpty(amountList) || amountList.size() != contractNoList.size()) {
            validateResult.append(ContractBillValidateError.AMOUNT_BILL_NO_INCOMPLETE_ERROR.getMessage());
            return null;
        }

        BigDecimal totalContractAmount = BigDecimal.ZERO;
        for (String contractAmount : amountList) {
            // A non-numeric or empty amount adds a message instead of throwing.
            try {
                totalContractAmount = totalContractAmount.add(NumberUtils.createBigDecimal(contractAmount));
            } catch (NumberFormatException e) {
                validateResult.append(ContractBillValidateError.AMOUNT_BILL_NO_INCOMPLETE_ERROR.getMessage());
                return null;
            }
        }

        // compareTo ignores scale, so a total of 100.00 matches the amounts "60;40". A null total
        // skips this check entirely.
        if (Objects.nonNull(totalAmountWithTax) && totalAmountWithTax.compareTo(totalContractAmount) != 0) {
            validateResult.append(ContractBillValidateError.CONTRACT_AMOUNT_NOT_EQ_BILL_AMOUNT_ERROR.getMessage());
            return null;
        }

        // Contracts are looked up by number within the group, and the result must hold one row per
        // listed number, checked by count only.
        List<ContractEntity> contractEntityList = contractDao.queryContractByContractNoList(contractNoList, groupId);
        logger.info("contractNoList {} groupId {} contractEntityList {}",
                JsonUtils.writeObjectToFastJson(contractNoList),
                groupId,
                JsonUtils.writeObjectToFastJson(contractEntityList));
        if (CollectionUtils.isEmpty(contractEntityList) || contractNoList.size() != contractEntityList.size()) {
            validateResult.append(ContractBillValidateError.CONTRACT_BILL_NO_INCOMPLETE_ERROR.getMessage());
            return null;
        }
        outContractEntityList.addAll(contractEntityList);

        // Collectors.toMap throws IllegalStateException if two returned contracts share a contract
        // number, and that exception propagates to the caller.
        Map<String, ContractEntity> id2ContractEntityMap = contractEntityList.stream()
                .collect(Collectors.toMap(ContractEntity::getContractNo, item -> item));

        Map<Long, BigDecimal> contractNo2AmountMap = Maps.newHashMap();
        // Walking by index keeps each amount paired with its contract number, while a number
        // without a loaded contract is logged and left out of the map.
        for (int i = 0; i < contractNoList.size(); i++) {
            ContractEntity contractEntity = id2ContractEntityMap.get(contractNoList.get(i));
            if (Objects.isNull(contractEntity)) {
                logger.info("合同编号: {} 未匹配到金额.", contractNoList.get(i));
                continue;
            }
            // Keys are contract ids, not numbers. The amount text is parsed again here and cannot
            // fail, because the same strings already parsed above. If two numbers resolve to the
            // same id, the later amount replaces the earlier one.
            contractNo2AmountMap.put(contractEntity.getContractId(), NumberUtils.createBigDecimal(amountList.get(i)));
        }
        return contractNo2AmountMap;
    }

}
