/*
 * Takes a request's bills and returns the merged bills along with the bills set aside. merge
 * converts each request bill into a main entity and item entities. It then parses the combine and
 * merge configs into typed objects through the algorithm registry and passes everything to
 * executeMerge. executeMerge starts with all bills as one group and passes the groups through each
 * combine step in turn, so every step refines the groups left by the step before. Each surviving
 * group then runs through the merge steps in sequence, and net tax drift can be rebalanced after
 * each step. Finally every set-aside group receives a fresh batch number.
 */
package com.calnelor.phoenix.bill.component.xufuji.server;

import com.alibaba.fastjson.JSON;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.calnelor.phoenix.bill.component.xufuji.converter.CopyServerBillItemMapper;
import com.calnelor.phoenix.bill.component.xufuji.converter.CopyServerBillMainMapper;
import com.calnelor.phoenix.bill.component.xufuji.server.bean.MergeResp;
import com.calnelor.phoenix.bill.component.xufuji.server.entities.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.component.xufuji.server.entities.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.component.xufuji.server.merge.AlgoRegister;
import com.calnelor.phoenix.bill.component.xufuji.server.merge.IBillCombiner;
import com.calnelor.phoenix.bill.component.xufuji.server.merge.IBillMerger;
import com.calnelor.phoenix.bill.component.xufuji.server.merge.dto.BillCombineDto;
import com.calnelor.phoenix.bill.component.xufuji.server.merge.dto.BillInfo;
import com.calnelor.phoenix.bill.component.xufuji.server.merge.dto.BillMergeDto;
import com.calnelor.phoenix.bill.component.xufuji.server.sequence.IDSequence;
import com.calnelor.receipt.dto.config.AbstractCombineConfig;
import com.calnelor.receipt.dto.config.AbstractMergeConfig;
import com.calnelor.receipt.dto.config.SourceDto;
import com.calnelor.receipt.enums.BillPriceMethodEnum;
import com.calnelor.receipt.exception.IgnoreMergeException;
import com.calnelor.receipt.exception.IllegalArgumentReceiptException;
import com.calnelor.receipt.exception.ReceiptRuntimeException;
import com.calnelor.receipt.exception.RejectMergeOfZeroAmountException;
import com.calnelor.receipt.vo.BillDetail;
import com.calnelor.receipt.vo.CombineConfigParamAssembly;
import com.calnelor.receipt.vo.MergeConfigParamAssembly;
import com.calnelor.receipt.vo.request.MergeToolsRequest;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class MergeToolsComponent {

    private static final Logger log = LoggerFactory.getLogger(MergeToolsComponent.class);
    private static final String CHECK_RULE = "校验规则："+"购方租户ID+购方公司名称+购方税号+购方公司ID"+"+销方租户ID+销方公司名称+销方税号+销方公司ID";

    private final CopyServerBillMainMapper billMainMapper;

    private final CopyServerBillItemMapper billItemMapper;

    /**
     * Resolves function names to combiners and mergers and to their config classes. Both config
     * parsing and execution look functions up here.
     */
    private final AlgoRegister algoRegister;

    @Autowired
    private ObjectMapper objectMapper;

    /**
     * Supplies the batch numbers stamped on set-aside groups at the end of executeMerge.
     */
    @Autowired
    private IDSequence idSequence;

    //默认关闭
    @Value("${receipt.merge.tax-amount.difference-processing.flag:false}")
    private Boolean amountDifferenceProcessingFlag;

    public MergeToolsComponent(CopyServerBillMainMapper billMainMapper, CopyServerBillItemMapper billItemMapper,
                               AlgoRegister algoRegister) {
        this.billMainMapper = billMainMapper;
        this.billItemMapper = billItemMapper;
        this.algoRegister = algoRegister;
    }

    /**
     * merge bills with combine & merge configs
     * @param request the merge request
     * @return merge bills
     */
    public MergeResp merge(MergeToolsRequest request) {
        List<BillDetail> bills = request.getBills();
        List<BillInfo> list = new ArrayList<>();
        // The BillInfo list keeps the request's bill order.
        bills.forEach(x -> {
            OrdSalesbillEntity ordSalesbillEntity = billMainMapper.mainEntityMapToBillEntity(x.getMain());
            List<OrdSalesbillItemEntity> ordSalesbillItemEntities = billItemMapper.itemsMapToItemEntities(x.getItems());
            list.add(BillInfo.of(ordSalesbillEntity, ordSalesbillItemEntities));
        });
        List<? extends AbstractCombineConfig> combineConfigs;
        // Only a null list skips parsing. An empty list would also parse to an empty list, so both
        // cases run no combine step.
        if(request.getCombineConfigs() == null){
            log.info("未传入组合算子");
            combineConfigs = Collections.emptyList();
        }else {
            combineConfigs = this.parseCombineConfig(request.getCombineConfigs());
        }
        // Merge configs are parsed even when absent. With null or empty input the list is empty,
        // and every combined group then reaches the output unchanged.
        return executeMerge(list, combineConfigs, this.parseMergeConfig(request.getMergeConfigs()));
    }

    /**
     * execute merge
     * @param bills bills
     * @param combineCfgs combine configs
     * @param mergeCfgs merge configs
     * @return merged bills and bills that were not merged
     */
    public MergeResp executeMerge(List<BillInfo> bills, List<? extends AbstractCombineConfig> combineCfgs,
                                  List<? extends AbstractMergeConfig> mergeCfgs) {
        // All bills start as a single group, so the first combine step splits the whole set and
        // later steps split only what earlier steps produced.
        BillCombineDto billInput = new BillCombineDto(bills);
        List<BillCombineDto> billsInput = new ArrayList<>();
        Set<MergeResp.NonMergeBill> nonMergeBills = new HashSet<>();
        billsInput.add(billInput);
        for (AbstractCombineConfig combinecfg : combineCfgs) {
            String funcName = combinecfg.getFunctionName();
            log.info("combine function name:{}",funcName);
            IBillCombiner combiner = algoRegister.getCombiner(funcName);
            // The capacity is only a sizing guess; a combiner may return any number of subgroups.
            List<BillCombineDto> billsOutput = new ArrayList<BillCombineDto>(billsInput.size() * 2);
            for (BillCombineDto billReq : billsInput) {
                try{
                    //拆分集合原始单
                    List<BillCombineDto> billOutput = combiner.combine(billReq, combinecfg);
                    //拆分单中存在不可合并的明细项为忽略合并单据
                    billOutput.forEach(x->{
                        // A subgroup flagged ignoreMerge is set aside with code RECEIPT481 and an
                        // empty message. It takes part in no later combine or merge step.
                        if(x.isIgnoreMerge()){
                            //忽略合并为错误单据
                            nonMergeBills.add(MergeResp.buildNonMerge(x.getBody(),"RECEIPT481", StringUtils.EMPTY));

                        }else{
                            billsOutput.add(x);
                        }
                    });
                }catch (IgnoreMergeException e){
                    // The whole input group is set aside with the exception's own code and
                    // message, and the remaining groups of this step still run.
                    log.info("合并被忽略:{}-->{}",e.getMessage(),JSON.toJSONString(billReq));
                    //合单被过滤单据
                    nonMergeBills.add(MergeResp.buildNonMerge(billReq.getBody(), e.getCode(), e.getMessage()));
                }catch (RejectMergeOfZeroAmountException e){
                    // Rethrowing aborts the entire executeMerge call. No response is built and no
                    // batch numbers are assigned.
                    log.info("禁止总金额为0的分组进行单据合并操作");
                    throw e;
                }

            }
            //更新输入
            billsInput = billsOutput;
        }
        //待合并的单据
        List<BillMergeDto> billsMerge = billsInput.stream().map(x -> new BillMergeDto(x.getBody())).collect(Collectors.toList());

        // Receives only the groups that passed the per-step check in every merge step.
        List<BillMergeDto> outputs = new ArrayList<>(billsInput.size());
        //单据合并
        for (int i = 0; i < billsMerge.size(); i++) {
            BillMergeDto billMergeDto = billsMerge.get(i);
            if (billMergeDto.getBody().size() > 1) {
                List<String> distinctSeller = billMergeDto.getBody().stream().map(BillInfo::getMain).map(x ->
                        x.getPurchaserGroupId()+x.getPurchaserName()+x.getPurchaserTaxNo()+x.getPurchaserId()+x.getSellerGroupId()+
                            x.getSellerName()+x.getSellerTaxNo()+x.getSellerId()).distinct().collect(Collectors.toList());
            }
            //默认合并
            boolean boo = true;
            //合并算子处理
            for (AbstractMergeConfig mergecfg : mergeCfgs) {
                //从合并算子中获取是否合并标识
                Integer isMergeFlag = mergecfg.getIsMergeFlag();
                List<String> collect = billMergeDto.getBody().stream().map(BillInfo::getMain).map(b -> b.getBillNo()).distinct().collect(Collectors.toList());
                // When a config's flag is anything but 1 and the current group holds at most one
                // distinct bill number, the group is set aside and skips the remaining steps.
                // Example: with flag 0, a group of items all from bill A is set aside, while a
                // group mixing bills A and B goes on to be merged. The check reads the group as
                // left by the previous merge step.
                if (!isMergeFlag.equals(1) && collect.size()<=1) {
                    boo = false;
                    nonMergeBills.add(MergeResp.buildNonMerge(billMergeDto.getBody(),"RECEIPT481",StringUtils.EMPTY));
                    break;
                }
                String funcName = mergecfg.getFunctionName();
                log.info("合并算子名称:{}",funcName);
                IBillMerger merger = algoRegister.getMerger(funcName);

                // Net tax is taxAmount minus outerDiscountTax minus innerDiscountTax, summed over
                // every item of every bill. Example: items of 13.00−0.50−0.00 and 6.00−0−0.20 give
                // 18.30.
                BigDecimal origTotalTaxAmount = billMergeDto.getBody().stream()
                        .flatMap(m -> m.getItems().stream().map(item -> item.getTaxAmount().subtract(item.getOuterDiscountTax()).subtract(item.getInnerDiscountTax())))
                        .reduce(BigDecimal.ZERO, BigDecimal::add);

                BillMergeDto output = merger.merge(mergecfg, billMergeDto);

                BigDecimal resultTotalTaxAmount = output.getBody().stream()
                        .flatMap(m -> m.getItems().stream().map(item -> item.getTaxAmount().subtract(item.getOuterDiscountTax()).subtract(item.getInnerDiscountTax())))
                        .reduce(BigDecimal.ZERO, BigDecimal::add);

                //当合并后出现税额差异，计算差值并调整金额
                if(origTotalTaxAmount.compareTo(resultTotalTaxAmount) != 0 && amountDifferenceProcessingFlag){
                    // The difference is positive when merging lowered net tax, for example 18.30 −
                    // 18.27 = 0.03. The output is adjusted in place before its source infos are
                    // attached.
                    adjustTaxDifference(output, origTotalTaxAmount.subtract(resultTotalTaxAmount));
                }

                //合并来源信息
                output.mergeSourceInfos(billMergeDto.getSourceInfos());

                // The next merge step works on this output, so source infos accumulate across
                // steps.
                billMergeDto = output;
            }

            // With no merge configs the flag stays true, and the combined group is output as it
            // is.
            if (boo) {
                outputs.add(billMergeDto);
            }
        }

        //将需要忽略的单据进行批次号生成并分配
        nonMergeBills.forEach(x->{
            // One id is drawn per set-aside group and shared by all items of all its bills. Merged
            // outputs receive no batch number here.
            long batchNo = idSequence.nextId();
            x.getBills().forEach(bill-> {
                bill.getItems().forEach(item->{
                    item.setBatchNo(batchNo);
                });
            });
        });

        MergeResp mergeResp = new MergeResp();
        mergeResp.setBills(outputs);
        // The set is copied to a list, so the order of set-aside groups follows HashSet iteration
        // rather than input order.
        mergeResp.setNonMerge(new ArrayList<>(nonMergeBills));
        return mergeResp;
    }

    /**
     * This cap on the absolute adjustment per bill equals 126 steps of 0.01.
     */
    private static final BigDecimal MAX_TOLERANCE = new BigDecimal("1.26");

    /**
     * This value serves both as the size of one adjustment step and as the allowed imbalance
     * between tax and the tax computed from rate.
     */
    private static final BigDecimal POSITIVE_TOLERANCE = new BigDecimal("0.01");

    /**
     * Shifts tax by 0.01 per item toward the difference. Within a bill it stops when an item fails
     * the balance check, when the bill total reaches 1.26, or when it equals the difference still left.
     * The running total restarts at zero for every bill.
     */
    private void adjustTaxDifference(BillMergeDto output, BigDecimal difference){

        // Bills are visited in output order, so earlier bills absorb the difference first.
        List<BillInfo> body = output.getBody();
        for(BillInfo billInfo : body){

            // Once the difference is used up, later bills stay untouched.
            if(difference.compareTo(BigDecimal.ZERO) == 0){
                break;
            }
            OrdSalesbillEntity main = billInfo.getMain();
            // This running total is in effect the amount this bill absorbs.
            BigDecimal limitAmount = BigDecimal.ZERO;

            // Each item receives at most one step, so a bill with n items absorbs at most the
            // lesser of n and 126 cents.
            for(OrdSalesbillItemEntity item : billInfo.getItems()){

                BigDecimal decimal;

                //差额正负值
                if(difference.compareTo(BigDecimal.ZERO) > 0){
                    decimal = POSITIVE_TOLERANCE;
                }else {
                    decimal = POSITIVE_TOLERANCE.negate();
                }
                BigDecimal amountWithTax = item.getAmountWithTax();
                BigDecimal amountWithoutTax = item.getAmountWithoutTax();
                BigDecimal taxAmount = item.getTaxAmount();
                BigDecimal taxRate = item.getTaxRate();

                //含税计价：税额增加则不含税金额减少
                if(BillPriceMethodEnum.WITH_TAX.value().equals(main.getPriceMethod())){
                     amountWithoutTax = amountWithoutTax.subtract(decimal);
                }else{//不含税计价：含税金额随税额同步调整
                     amountWithTax = amountWithTax.add(decimal);
                }
                // This measures how far the new tax would be from amountWithoutTax × rate. Example
                // for a price method other than with-tax: tax 13.00, amountWithoutTax 100.00, rate
                // 0.13 and step +0.01 give 13.01 − 13.00 = 0.01, which passes. For with-tax
                // pricing the same item gives 13.01 − 99.99×0.13 = 0.0113, which fails.
                BigDecimal subAmount = taxAmount.add(decimal).
                        subtract(amountWithoutTax.multiply(taxRate));

                //核心校验，如果增加或减少精准额度后发现不能平衡就跳出循环
                if(subAmount.abs().compareTo(POSITIVE_TOLERANCE)>0){
                    break;
                }
                log.info("差值调整金额:{},计价方式：{}",decimal,main.getPriceMethod());
                // The item's local values are written back only after the check passes, so a
                // rejected item is left unchanged.
                item.setTaxAmount(taxAmount.add(decimal));
                item.setAmountWithTax(amountWithTax);
                item.setAmountWithoutTax(amountWithoutTax);

                // This holds the signed sum of the applied steps. It is compared against the cap
                // and against the difference still left.
                limitAmount = limitAmount.add(decimal);
                //如果已调整到正负1.26或差额已被填平，跳出循环
                if(limitAmount.abs().compareTo(MAX_TOLERANCE) == 0 ||
                        difference.abs().compareTo(limitAmount.abs()) == 0){

                    // Example: with a difference of 0.03, three passing items bring the total to
                    // 0.03, and the bill stops. The outer loop then finds the difference at zero.
                    // Both checks need exact equality, so the steps stop on the difference only
                    // when it equals some count of steps.
                    break;
                }
            }
            log.info("单据差额调整总值:{},单号：{}",limitAmount,main.getBillNo());
            // What this bill absorbed is taken off the difference that the following bills must
            // cover.
            difference = difference.subtract(limitAmount);
            //最后将调整后的金额赋值到主表上
            if(limitAmount.compareTo(BigDecimal.ZERO) != 0){
                // The bill header moves by the same signed total as its items, so the header
                // totals keep matching the item sums. With-tax pricing moves amountWithoutTax, and
                // other pricing moves amountWithTax.
                main.setTaxAmount(main.getTaxAmount().add(limitAmount));

                //含税或不含税分别对应操作增加或减少
                if(BillPriceMethodEnum.WITH_TAX.value().equals(main.getPriceMethod())){
                    main.setAmountWithoutTax(main.getAmountWithoutTax().subtract(limitAmount));
                }else{
                    main.setAmountWithTax(main.getAmountWithTax().add(limitAmount));
                }
            }
        }
    }

    private static final Function<SourceDto, BigDecimal> GET_NET_TAX_AMOUNT = sourceDto ->{
        return sourceDto.getTaxAmount().subtract(sourceDto.getOuterDiscountTax())
                .subtract(sourceDto.getInnerDiscountTax());
    };

    /**
     * 单据组合处理前组合条件确认
     * @param combineConfigParamAssemblies
     * @return
     */
    public List<? extends AbstractCombineConfig> parseCombineConfig(List<CombineConfigParamAssembly> combineConfigParamAssemblies) {
        List<AbstractCombineConfig> mergeConfigs = new ArrayList<>();
        // Null or empty input yields an empty list, so no combine step runs.
        if (CollectionUtils.isNotEmpty(combineConfigParamAssemblies)) {
            combineConfigParamAssemblies.forEach(x -> {
                Optional.ofNullable(x.getConditions())
                        .ifPresent(s -> s.forEach(field -> {
                            // Conditions are checked before the combiner lookup. A blank field
                            // name or a null type in any entry rejects the whole request.
                            if (StringUtils.isBlank(field.getField())) {
                                throw new IllegalArgumentReceiptException("组合条件字段名不能为空");
                            }
                            if (Objects.isNull(field.getType())) {
                                throw new IllegalArgumentReceiptException("组合条件字段:[" + field.getField() + "]的类型是空");
                            }
                        }));
                // The combiner chosen by function name supplies the config class. If no combiner
                // is registered under that name, the list receives a null entry for it.
                AbstractCombineConfig mergeConfig = Optional.ofNullable(algoRegister.getCombiner(x.getFunctionName())).map(s -> {
                    AbstractCombineConfig abstractMergeConfig;
                    if (StringUtils.isNotBlank(x.getParams())) {
                        try {
                            // Jackson maps the params JSON onto the combiner's own config class;
                            // malformed JSON becomes an argument error that echoes the params.
                            abstractMergeConfig = objectMapper.readValue(x.getParams(), s.getCombineConfigCls());
                        } catch (JsonProcessingException e) {
                            log.error("组合参数格式不正确:" + e.getMessage(), e);
                            throw new IllegalArgumentReceiptException("组合参数格式不正确:" + x.getParams());
                        }
                    } else {
                        try {
                            // Without params a default instance is built, which needs an
                            // accessible no-arg constructor.
                            abstractMergeConfig = s.getCombineConfigCls().newInstance();
                        } catch (InstantiationException | IllegalAccessException e) {
                            throw new ReceiptRuntimeException("组合参数初始化异常");
                        }
                    }
                    // Function name and conditions always come from the assembly and override
                    // anything the params JSON set.
                    abstractMergeConfig.setFunctionName(x.getFunctionName());
                    abstractMergeConfig.setConditions(x.getConditions());
                    return abstractMergeConfig;
                }).orElseGet(() -> null);
                mergeConfigs.add(mergeConfig);
            });
        }

        return mergeConfigs;
    }

    /**
     * 单据合并处理前合并条件确认
     * @param mergeConfigParamAssemblies
     * @return
     */
    public List<AbstractMergeConfig> parseMergeConfig(List<MergeConfigParamAssembly> mergeConfigParamAssemblies) {
        List<AbstractMergeConfig> mergeConfigs = new ArrayList<>();
        // Null or empty input yields an empty list, and each group then passes through
        // executeMerge unmerged.
        if (CollectionUtils.isNotEmpty(mergeConfigParamAssemblies)) {
            mergeConfigParamAssemblies.forEach(x -> {
                Optional.ofNullable(x.getConditions())
                        .ifPresent(s -> s.forEach(field -> {
                            // The same validation applies as for combine conditions, and a single
                            // bad condition rejects the whole request.
                            if (StringUtils.isBlank(field.getField())) {
                                throw new IllegalArgumentReceiptException("合并条件字段名不能为空");
                            }
                            if (Objects.isNull(field.getType())) {
                                throw new IllegalArgumentReceiptException("合并条件字段:[" + field.getField() + "]的类型是空");
                            }
                        }));
                AbstractMergeConfig mergeConfig = Optional.ofNullable(algoRegister.getMerger(x.getFunctionName())).map(s -> {
                    AbstractMergeConfig abstractMergeConfig;
                    if (StringUtils.isNotBlank(x.getParams())) {
                        try {
                            // The params JSON is mapped onto the config class that the merger
                            // reports.
                            abstractMergeConfig = objectMapper.readValue(x.getParams(), s.configCls());
                        } catch (JsonProcessingException e) {
                            log.error("合并参数不正确:" + e.getMessage(), e);
                            throw new IllegalArgumentReceiptException("合并参数不正确:" + x.getParams());
                        }
                    } else {
                        try {
                            abstractMergeConfig = s.configCls().newInstance();
                        } catch (InstantiationException | IllegalAccessException e) {
                            throw new ReceiptRuntimeException("合并参数初始化异常");
                        }
                    }
                    abstractMergeConfig.setFunctionName(x.getFunctionName());
                    abstractMergeConfig.setConditions(x.getConditions());
                    // Besides function name and conditions, the merge source is copied from the
                    // assembly.
                    abstractMergeConfig.setMergeSource(x.getMergeSource());
                    return abstractMergeConfig;
                }).orElseGet(() -> null);
                //设置是否按照平台合并
                mergeConfig.setPGMergeFlag(x.getPgMergeFlag());
                //设置是否进行强制合并
                if (Objects.isNull(x.getIsMergeFlag())) {
                    // A missing flag defaults to 1. With 1, executeMerge never sets aside a group
                    // for having only one distinct bill number.
                    mergeConfig.setIsMergeFlag(1);
                } else {
                    mergeConfig.setIsMergeFlag(x.getIsMergeFlag());
                }
                mergeConfigs.add(mergeConfig);
            });
        }
        return mergeConfigs;
    }
}
