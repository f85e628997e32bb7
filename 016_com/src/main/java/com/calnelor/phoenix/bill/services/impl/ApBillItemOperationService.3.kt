package com.calnelor.phoenix.bill.services.impl

import com.calnelor.phoenix.bill.client.model.GetInvoiceSplitRuleResponse
import com.calnelor.phoenix.bill.client.model.OrdSalesbillDetailVO
import com.calnelor.phoenix.bill.utils.DateUtil
import com.calnelor.seller.config.client.parse.bean.BillMergerRuleDTO
import com.calnelor.xplatframework.apimodel.UserInfo
import io.vavr.control.Either
import java.math.BigDecimal
import java.util.Date
import java.util.stream.Collectors
import kotlin.jvm.internal.Ref
import org.springframework.stereotype.Service

@Service
class ApBillItemOperationService {
    fun groupByRule(
        group: MutableMap<MutableList<OrdSalesbillDetailVO>, BillMergerRuleDTO>,
        discountRate: BigDecimal? = null,
        periods: String? = null,
        userInfo: UserInfo
    ): Either<GetInvoiceSplitRuleResponse<String>, Boolean> {
        // A null property yields an empty list, so the negative-amount check below never applies.
        // Group ids are compared as strings.
        val checkLastRedBillGroupIds = queryBillSwitchProperties.checkLastRedBillGroupIds?.split(",") ?: arrayListOf()

        group.forEach {
            val dataList = it.key
            val billMergerRuleDTO = it.value
            val endTime = DateUtil.getBeforeDateTimeByDay(DateUtil.toDateStr10(Date()), 90)

            // shared with the grouping function, which may clear it while grouping
            val mergeFlag = Ref.BooleanRef()
            // Starts true for every group. The negative-amount rejection below only fires while
            // the grouping function leaves it set.
            mergeFlag.element = true

            val mappingGroup = dataList.stream().collect(
                Collectors.groupingBy<OrdSalesbillDetailVO, String>(
                    AssociationResultFunction(endTime, mergeFlag, billMergerRuleDTO)
                )
            )

            val groupingPropertiesItem = billSplitFacade.buildMergeFieldBean(billMergerRuleDTO.mergerCondition)
            mappingGroup.values.forEach { theGroup ->
                val result = billSplitFacade.mergeByApBill(theGroup, billMergerRuleDTO, groupingPropertiesItem)

                //校验合并结果是否超过阈值
                val maxNumber = getMaxItemLimit(result._1.purchaserGroupId)
                if (result._2.size > maxNumber) {
                    // Returning here aborts the whole call, but groups merged in earlier
                    // iterations have already been saved and sent.
                    return Either.left(
                        GetInvoiceSplitRuleResponse<String>().apply {
                            code = -1;
                            message = "合并结果明细行数大于$maxNumber"
                        }
                    )
                }

                result._2.forEach { bt ->
                    bt.sellerTenantId = result._1.sellerGroupId
                    bt.purchaserTenantId = result._1.purchaserGroupId
                }

                //处理折扣率
                discountRate?.let {
                    val discountAmount = handleDiscountRate(
                        result._1,
                        result._2,
                        discountRate
                    )
                    // The ext23, ext24 and ext25 fields are written only when a discount rate is
                    // given. Otherwise they keep whatever the merge produced.
                    result._1.ext23 = discountAmount.toPlainString()
                    result._1.ext24 = periods
                    result._1.ext25 = discountRate.toPlainString()
                }
                // The number must be assigned before the loops below copy it onto the items and
                // the results.
                result._1.salesbillNo = "J${idGenerator.nextId()}"
                result._2.forEach { s ->
                    s.businessBillType = result._1.businessBillType
                    s.salesbillNo = result._1.salesbillNo
                    s.billCreateTime = result._1.createTime
                }
                result._3.forEach { r ->
                    r.salesBillNo = result._1.salesbillNo
                }

                //发票字段总值剔除优惠金额的影响
                reduceDiscountTotal(result._2, result._1)

                //90天内合并后金额小于0不允许生成结算单
                if (checkLastRedBillGroupIds.contains(result._1.purchaserGroupId.toString()) && mergeFlag.element && (result._1.amountWithoutTax < BigDecimal.ZERO)) {
                    // This check runs after the discount reduction, so the amount tested is the
                    // reduced total.
                    return Either.left(
                        GetInvoiceSplitRuleResponse<String>().apply {
                            code = -1;
                            message = "90天内的单子合并后金额小于0，不允许生成结算单"
                        }
                    )
                }
                // Saving happens only after both rejection checks pass for this merged group.
                apBillItemOperationService.saveResult(arrayListOf(result._1), result._2, result._3, userInfo)
                sendToAnt(result._1, result._2, discountRate, periods, result._3)
            }
        }
        return Either.right(true)
    }
}
