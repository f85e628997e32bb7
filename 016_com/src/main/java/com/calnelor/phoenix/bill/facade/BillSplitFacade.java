package com.calnelor.phoenix.bill.facade;

import com.calnelor.phoenix.bill.client.api.adapter.model.OrdAutoSalesbillEntity;
import com.calnelor.phoenix.bill.client.api.adapter.model.SplitGroup;
import com.calnelor.phoenix.bill.client.model.GetInvoiceSplitRuleRequest;
import com.calnelor.phoenix.bill.client.model.MakeOutInvoiceResponse;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillDetailVO;
import com.calnelor.phoenix.bill.models.IGroupVOEnumParent;
import com.calnelor.phoenix.bill.repository.model.OrdAutoSalesbillItemRalationEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.seller.config.client.model.CombinationFieldBean;
import com.calnelor.seller.config.client.model.MsConfigBean;
import com.calnelor.seller.config.client.parse.bean.BillMergerRuleDTO;
import com.calnelor.xplatframework.model.Response;

import io.vavr.Tuple3;
import io.vavr.Tuple4;
import io.vavr.control.Either;

import java.util.List;
import java.util.Map;

import org.springframework.util.StopWatch;

/**
 * Groups, splits and merges sales bill details for automatic combine-and-merge. Methods returning
 * Either carry an error message on the left and the result on the right. The tuple results keep
 * the merged bill, its items and the bill-item relations in that order, so callers must read the
 * components by position.
 */
public interface BillSplitFacade {

    /**
     * 按最佳匹配的合并规则将detail数据分组(针对自动组合合并)
     * <p>
     * 返回值为 key : 匹配的MsConfigBean , value: 该组的detail数据
     *
     * @param request 明细列表
     * @param stopWatch 计时器
     * @return 分组结果或错误信息
     */
    Either<String, Map<MsConfigBean, List<OrdSalesbillDetailVO>>> groupByBestMatchMergeRule(List<OrdSalesbillDetailVO> request, StopWatch stopWatch);

    /**
     * 按匹配到的合并规则处理各组明细, 进行拆票合并
     *
     * @param map 明细分组与对应的合并规则
     * @param splitGroups 拆票分组
     * @param request 拆票规则请求
     * @return 开票结果
     */
    MakeOutInvoiceResponse handleSplitCombineAndMerge(Map<List<OrdSalesbillDetailVO>,
            MsConfigBean> map, List<SplitGroup> splitGroups, GetInvoiceSplitRuleRequest request);

    /**
     * 自动拆票 , 并且将详情数据按照组合+合并规则进行分组
     *
     * @param splitGroups 拆票分组
     * @param details 明细列表
     * @param detailGroups 明细分组
     * @param billMergerRules 合并规则
     */
    Response<Object> autoSplitCombineAndMerge(List<SplitGroup> splitGroups, List<OrdSalesbillDetailVO> details,
                                              Map<String, List<OrdSalesbillDetailVO>> detailGroups, BillMergerRuleDTO billMergerRules);

    /**
     * 按合并规则处理明细分组 <br/>
     *
     * @param detailGroups 明细分组
     * @param billMergerRules 合并规则
     * @param request 拆票规则请求
     * @param batchNo 批次号
     * @return 拆票分组、单据、明细、关联关系, 或错误信息
     */
    Either<String, Tuple4<List<SplitGroup>, List<OrdAutoSalesbillEntity>, List<OrdSalesbillItemEntity>, List<OrdAutoSalesbillItemRalationEntity>>> specialProcessing(Map<String, List<OrdSalesbillDetailVO>> detailGroups,
                                                                                                                                                                      BillMergerRuleDTO billMergerRules, GetInvoiceSplitRuleRequest request, String batchNo);

    /**
     * 根据组合字段配置生成合并分组字段
     *
     * @param fieldBeans 组合字段配置
     * @return 分组字段
     */
    List<IGroupVOEnumParent> buildMergeFieldBean(List<CombinationFieldBean> fieldBeans);

    /**
     * apbill模式的合并逻辑
     * <p>
     * 返回值 合并后的单据、明细(已转为ord_salesbill_item)、关联关系
     */
    Tuple3<OrdAutoSalesbillEntity, List<OrdSalesbillItemEntity>, List<OrdAutoSalesbillItemRalationEntity>> mergeByApBill(List<OrdSalesbillDetailVO> request, BillMergerRuleDTO rule, List<IGroupVOEnumParent> groupFields);

    /**
     * 按合并规则合并明细
     *
     * @param request 明细列表
     * @param rule 合并规则
     * @return 返回 单据、明细、关联关系
     */
    Tuple3<OrdAutoSalesbillEntity, List<OrdSalesbillItemEntity>, List<OrdAutoSalesbillItemRalationEntity>> panasonicMerge(List<OrdSalesbillDetailVO> request, BillMergerRuleDTO rule);

}
