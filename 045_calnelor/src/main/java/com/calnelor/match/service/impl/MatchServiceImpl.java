/*
 * Matches invoices held in the PIM service against one local sales bill. matchInvoices loads the
 * bill through getMtcSalesbillEntity and fetches the invoices by id. It refuses the request on any
 * count, match-status, buyer or seller mismatch, and totals the amounts of invoices with status 1.
 * Unless ignoreErr is 1, checkCargoName and checkGap collect name and amount warnings, and either
 * kind is returned without any write. Otherwise the PIM service is told to mark the invoices
 * matched, then the totals are added to the bill's already-matched amounts and the bill is saved.
 * getSalesbillByNo exposes the same bill lookup on its own.
 */
package com.calnelor.match.service.impl;

import com.calnelor.match.client.PimInvoiceOperateClient;
import com.calnelor.match.client.PimInvoiceQueryClient;
import com.calnelor.match.client.model.MsDiffInvoice;
import com.calnelor.match.client.model.MsGeneralResponse;
import com.calnelor.match.client.model.MsMatchInvoicesRequest;
import com.calnelor.match.client.model.MsMatchInvoicesResponse;
import com.calnelor.match.client.model.MsWarningInfo;
import com.calnelor.match.common.utils.CommonTools;
import com.calnelor.match.repository.dao.MtcSalesbillDao;
import com.calnelor.match.repository.dao.MtcSalesbillItemDao;
import com.calnelor.match.repository.model.MtcSalesbillEntity;
import com.calnelor.match.repository.model.MtcSalesbillExample;
import com.calnelor.match.repository.model.MtcSalesbillItemEntity;
import com.calnelor.match.repository.model.MtcSalesbillItemExample;
import com.calnelor.match.service.MatchService;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceDetailRow;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceGetDetailRequest;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceGetDetailResponse;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceGetPageResponse;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceMatchRequest;
import com.calnelor.purchaser.common.utils.CommonUtils;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.utils.date.DateUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class MatchServiceImpl implements MatchService {

    @Autowired
    MtcSalesbillDao mtcSalesbillDao;

    @Autowired
    MtcSalesbillItemDao mtcSalesbillItemDao;

    @Autowired
    PimInvoiceQueryClient pimInvoiceQueryClient;

    @Autowired
    PimInvoiceOperateClient pimInvoiceOperateClient;

    /*
     *@OPERATE 根据业务单编号查询业务单
     */
    @Override
    public MsGeneralResponse getSalesbillByNo(String billNo) {
        // Only a found bill is attached as the result; both failure paths return a code and
        // message alone.
        MsGeneralResponse response = new MsGeneralResponse();
        if (CommonTools.isEmpty(billNo)) {
            return response.code(Response.Fail)
                    .message("业务单号不能为空.");
        }

        // Null here means no bill has this number together with the required status and confirm
        // flags.
        MtcSalesbillEntity entity = getMtcSalesbillEntity(billNo);
        if (entity == null) {
            return response.code(Response.Fail)
                    .message("没有找到相关的业务单.");
        }
        return response.code(Response.OK)
                .message("成功")
                .result(entity);
    }

    /*
     *@OPERATE 发票匹配
     */
    @Override
    @Transactional
    public MsMatchInvoicesResponse matchInvoices(MsMatchInvoicesRequest data) {
        // Running totals start at zero and grow only from invoices whose status is 1.
        BigDecimal sumAmountWithTax = new BigDecimal("0");
        BigDecimal sumAmountWithoutTax = new BigDecimal("0");
        BigDecimal sumTaxAmount = new BigDecimal("0");
        MsWarningInfo msWarningInfo = new MsWarningInfo();
        List<MsDiffInvoice> diffInvoices = new ArrayList<>();
        // Stays empty when the post-match gap lies within [-1,1]; otherwise it holds the gap as
        // plain text returned by checkGap.
        String excessAmt = "";
        MsMatchInvoicesResponse matchInvoicesResponse = new MsMatchInvoicesResponse();
        // Every rejection below returns code 0 before the PIM match call and before the bill
        // update, so nothing is written on those paths.
        if (CommonUtils.isEmpty(data.getSalesBillNo())) {
            return matchInvoicesResponse
                    .code(0)
                    .message("业务单不能为空!");
        }
        if (CommonUtils.isEmpty(data.getInvoiceIds())) {
            return matchInvoicesResponse
                    .code(0)
                    .message("发票不能为空!");
        }

        // 业务单存在
        MtcSalesbillEntity mtcSalesbillEntity = getMtcSalesbillEntity(data.getSalesBillNo());
        if (null == mtcSalesbillEntity) {
            return matchInvoicesResponse
                    .code(0)
                    .message("对应业务单已不存在!");
        }

        // Each id string must parse as a long; a non-numeric id throws NumberFormatException
        // instead of producing a response.
        List<Long> longInvoices = data.getInvoiceIds().stream().map(Long::parseLong).collect(Collectors.toList());
        //根据发票id查询发票信息
        MsPimInvoiceGetPageResponse invoices = pimInvoiceQueryClient.getPimInvoiceByIds(longInvoices);
        // A size difference means the lookup did not return one invoice per requested id, so the
        // whole request is refused.
        if(invoices.getResult().size()!=data.getInvoiceIds().size()){
            return  matchInvoicesResponse
                      .code(0)
                      .message("发票序列号有误!");
        }
        // Loaded once and shared by every checkCargoName call in the loop. That method removes
        // matched items from this list, so each bill item can pair with only one invoice line
        // across all invoices.
        List<MtcSalesbillItemEntity> billItems = getMtcBillItem(data.getSalesBillNo());
        // Checks run invoice by invoice, and the first failing check ends the method; totals
        // gathered from earlier invoices are simply discarded.
        for (int i = 0; i < invoices.getResult().size(); i++) {
            //是否已经配单
            if (invoices.getResult().get(i).getMatchStatus() != 0) {
                return matchInvoicesResponse
                        .code(0)
                        .message("存在已配单的发票!");
            }

            //是否业务单统一公司
            if (!mtcSalesbillEntity.getPurchaserId().equals(invoices.getResult().get(i).getPurchaserCompanyId())) {
                return matchInvoicesResponse
                        .code(0)
                        .message("购方公司不一致!");
            }
            //是否发票和业务单统一销方公司
            if (!mtcSalesbillEntity.getSellerId().equals(invoices.getResult().get(i).getSellerCompanyId())) {
                //不一致时，双方销方税号都含DK才允许
                if (!(mtcSalesbillEntity.getSellerTaxNo().contains("DK") && invoices.getResult().get(i).getSellerTaxNo().contains("DK"))) {
                    // Reached only when the seller ids differ and at least one of the two seller
                    // tax numbers lacks "DK"; equal seller ids skip the tax-number test entirely.
                    return matchInvoicesResponse
                            .code(0)
                            .message("销方公司不一致!");
                }
            }

            //是否商品名称一致
            if (!CommonUtils.isEmpty(billItems) && 1 != data.getIgnoreErr().intValue()) {
                // Mismatches are appended to diffInvoices rather than returned, so every invoice
                // is still checked before any warning is reported.
                checkCargoName(invoices.getResult().get(i).getId(), billItems, diffInvoices);
            }

            // Only status 1 invoices add to the sums, yet every requested id is still sent for
            // matching below. Amounts arrive as strings; for example "113.00", "100.00" and
            // "13.00" parse to exact decimals.
            if(invoices.getResult().get(i).getStatus().intValue() == 1){
                sumAmountWithTax = sumAmountWithTax.add(new BigDecimal(invoices.getResult().get(i).getAmountWithTax()));
                sumAmountWithoutTax = sumAmountWithoutTax.add(new BigDecimal(invoices.getResult().get(i).getAmountWithoutTax()));
                sumTaxAmount = sumTaxAmount.add(new BigDecimal(invoices.getResult().get(i).getTaxAmount()));
            }
        }

        // Computed even when errors are ignored, because it also decides the bill's final match
        // status after the update.
        excessAmt = checkGap(mtcSalesbillEntity, sumAmountWithTax);
        // 受否忽略匹配错误，1：忽略错误 0：不忽略
        if (1 != data.getIgnoreErr().intValue()) {
    //        1. amountWithTax- alreadyAmountWithTax – sumAmount 在阀限值[-1,1]，
    //        若超出，则在返回结果中提示“配单超限”
    //        2. 确保提示信息中cargoName是在业务单明细的cargoName中均能找到，
    //        若存在找不到的情况，则在返回结果中提示“发票商品名称与业务单品名不一致”
            String strMessage = "";
            // Warnings build one message; with both present it reads 配单超限,发票商品名称与业务单品名不一致!, and
            // the warning object carries the gap and the mismatched invoices.
            if(!CommonUtils.isEmpty(excessAmt)){
                strMessage = strMessage + "配单超限";
                msWarningInfo.setExcessAmt(excessAmt);
            }
            if(!CommonUtils.isEmpty(diffInvoices)){
                strMessage = strMessage + ",发票商品名称与业务单品名不一致";
                msWarningInfo.setDiffInvoices(diffInvoices);
            }
            // Any warning stops here with code 0 before the PIM match call. With ignoreErr 1, the
            // same request skips this block and goes on to match.
            if(!CommonUtils.isEmpty(strMessage)){
                return matchInvoicesResponse
                        .code(0)
                        .message(strMessage + "!")
                        .result(msWarningInfo);
            }
        }

        // Built from the bill's id and number and the same parsed invoice ids. matchStatus 2 is
        // sent as success, and sysUserId must parse as a long.
        MsPimInvoiceMatchRequest msPimInvoiceMatchRequest = new MsPimInvoiceMatchRequest();
        msPimInvoiceMatchRequest.bussinessId(mtcSalesbillEntity.getSalesbillId())
                .bussinessNo(mtcSalesbillEntity.getSalesbillNo())
                .invoiceIds(data.getInvoiceIds().stream().map(Long::parseLong).collect(Collectors.toList()))
                .matchRemark("匹配成功")
                .matchStatus(2)//匹配成功
                .matchUserId(Long.parseLong(data.getSysUserId()))
                .matchUserName(data.getSysUserName());
        // The remote match is sent before the bill row is written; the later update result does
        // not change what was sent here.
        pimInvoiceOperateClient.match(msPimInvoiceMatchRequest);

        // Adds this request's totals to the already-matched sums, so repeated matches against one
        // bill accumulate.
        mtcSalesbillEntity.setAlreadyAmountWithTax(mtcSalesbillEntity.getAlreadyAmountWithTax().add(sumAmountWithTax));
        mtcSalesbillEntity.setAlreadyAmountWithoutTax(mtcSalesbillEntity.getAlreadyAmountWithoutTax().add(sumAmountWithoutTax));
        mtcSalesbillEntity.setAlreadyTaxAmount(mtcSalesbillEntity.getAlreadyTaxAmount().add(sumTaxAmount));
        // An empty gap marks the bill fully matched with "2". Any gap outside [-1,1] leaves it at
        // "0", including a gap accepted because ignoreErr was 1.
        if(CommonUtils.isEmpty(excessAmt)){
            mtcSalesbillEntity.setMatchStatus("2");
            mtcSalesbillEntity.setMatchRemark("已匹配完成");
        }else{
            mtcSalesbillEntity.setMatchStatus("0");
            mtcSalesbillEntity.setMatchRemark("未匹配完成");
        }
        mtcSalesbillEntity.setUpdateTime(DateUtil.now());
        mtcSalesbillEntity.setUpdateUser(Long.parseLong(data.getSysUserId()));
        // Success requires exactly one updated row. Both outcomes return the warning object, which
        // this method never fills on this path.
        if (1 == mtcSalesbillDao.updateByPrimaryKeySelective(mtcSalesbillEntity)) {
            return matchInvoicesResponse
                    .code(1)
                    .message("success")
                    .result(msWarningInfo);
        } else {
            return matchInvoicesResponse
                    .code(0)
                    .message("fail")
                    .result(msWarningInfo);
        }

    }

    /*
     *@OPERATE 查询业务单
     */
    private MtcSalesbillEntity getMtcSalesbillEntity(String billNo) {
        // Only a bill with status 1 and both upload and receive confirm flags equal to 5 counts as
        // found; if several rows qualify, the first one returned is used.
        MtcSalesbillExample example = new MtcSalesbillExample();
        MtcSalesbillExample.Criteria criteria = example.createCriteria();
        criteria.andSalesbillNoEqualTo(billNo);
        criteria.andStatusEqualTo(1);
        criteria.andUploadConfirmFlagEqualTo(5);
        criteria.andReceiveConfirmFlagEqualTo(5);
        List<MtcSalesbillEntity> entityList = mtcSalesbillDao.selectByExample(example);
        if (!CommonTools.isEmpty(entityList)) {
            return entityList.get(0);
        } else {
            return null;
        }
    }

    /*
     *@OPERATE 查询业务单下的业务单明细
     */
    private List<MtcSalesbillItemEntity> getMtcBillItem(String billNo) {
        // An empty result makes matchInvoices skip the cargo-name check.
        MtcSalesbillItemExample example = new MtcSalesbillItemExample();
        MtcSalesbillItemExample.Criteria criteria = example.createCriteria();
        criteria.andSalesbillNoEqualTo(billNo);
        criteria.andSalesbillNoEqualTo("9");
        return mtcSalesbillItemDao.selectByExample(example);
    }

    //发票商品名称含两个及以上"*"时，取最后一个"*"之后的部分
    private String getCargoNameFromInvoice(String cargoName){
        // Example: "*电子*手机" loses text up to each "*" in turn, first "电子*手机" and then "手机" with
        // count 2, so "手机" is returned; "A*B" reaches count 1 and comes back unchanged.
        String origin = cargoName;
        String separator = "*";
        int count = 0;
        while(cargoName.indexOf(separator)>=0){
            cargoName = cargoName.substring(cargoName.indexOf(separator)+separator.length());
            count++;
        }

        if(count >= 2){
            return cargoName;
        }else{
            return origin;
        }
    }

    /**
     * Fetches one invoice's detail lines and tries to pair each non-blank cargo name with a bill
     * item name, after getCargoNameFromInvoice and trimming on both sides. The first unpaired line
     * adds its invoice code and number to diffInvoices and ends the check for this invoice. The
     * boolean reflects the whole shared list, not just this invoice, and matchInvoices does not
     * read it.
     */
    private boolean checkCargoName(long invoiceId, List<MtcSalesbillItemEntity> billItems, List<MsDiffInvoice> diffInvoices){
        MsPimInvoiceGetDetailRequest msPimInvoiceGetDetailRequest = new MsPimInvoiceGetDetailRequest();
        msPimInvoiceGetDetailRequest.setInvoiceId(invoiceId);
        MsPimInvoiceGetDetailResponse msPimInvoiceGetDetailResponse = pimInvoiceQueryClient.getDetail(msPimInvoiceGetDetailRequest);
        if(!CommonUtils.isEmpty(msPimInvoiceGetDetailResponse.getResult())){
            for(MsPimInvoiceDetailRow pimInvoiceDetail : msPimInvoiceGetDetailResponse.getResult()){
                if(!CommonUtils.isEmpty(pimInvoiceDetail.getCargoName())){
                    int isMatch = 0;
                    for(int j=0; j<billItems.size(); j++){
                        if(!CommonUtils.isEmpty(billItems.get(j).getItemName()) && getCargoNameFromInvoice(pimInvoiceDetail.getCargoName().trim()).equals(billItems.get(j).getItemName().trim())){
                            // Removing the item and breaking at once keeps the index loop valid
                            // while the list shrinks.
                            billItems.remove(j);
                            isMatch++;
                            break;
                        }
                    }
                    if(0 == isMatch){
                        MsDiffInvoice msDiffInvoice = new MsDiffInvoice();
                        msDiffInvoice.invoiceCode(pimInvoiceDetail.getInvoiceCode()).invoiceNo(pimInvoiceDetail.getInvoiceNo());
                        diffInvoices.add(msDiffInvoice);
                        break;
                    }
                }
            }
        }

        if (CommonUtils.isEmpty(diffInvoices)) {
            return true;
        } else {
            return false;
        }
    }

    //差额超出[-1,1]时返回差额，否则返回空串
    private String checkGap(MtcSalesbillEntity mtcSalesbillEntity, BigDecimal sumAmountWithTax){
        // Example: 100 - 40 - 59.50 = 0.50 lies inside [-1,1] and returns ""; 100 - 40 - 50 = 10
        // returns "10". Both bounds are inclusive.
        BigDecimal gap = mtcSalesbillEntity.getAmountWithTax().subtract(mtcSalesbillEntity.getAlreadyAmountWithTax()).subtract(sumAmountWithTax);
        String min = "-1";
        String max = "1";
        String strMessage = "";
        if(gap.compareTo(new BigDecimal(min))<0 || gap.compareTo(new BigDecimal(max))>0){
            // toPlainString keeps the text free of exponent notation, so a gap such as 1E+3 prints
            // as 1000.
            return gap.toPlainString();
        }else{
            return "";
        }
    }

}
