/*
 * Holds the result of a bill merge: merged bills with their source mappings, and groups of bills
 * that were left unmerged. toResponse turns each merged bill's body into BillDetail objects
 * through the two mappers and builds relations from each bill's sourceInfos. Each NonMergeBill
 * group is converted the same way and keeps its code and message. bills must be set before
 * toResponse is called, but nonMerge may be null.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.bean;

import com.calnelor.phoenix.bill.component.xufuji.converter.CopyServerBillItemMapper;
import com.calnelor.phoenix.bill.component.xufuji.converter.CopyServerBillMainMapper;
import com.calnelor.phoenix.bill.component.xufuji.server.merge.dto.BillInfo;
import com.calnelor.phoenix.bill.component.xufuji.server.merge.dto.BillMergeDto;
import com.calnelor.receipt.vo.BillDetail;
import com.calnelor.receipt.vo.BillItem;
import com.calnelor.receipt.vo.BillMain;
import com.calnelor.receipt.vo.MergeRelationVo;
import com.calnelor.receipt.vo.response.MergeResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import org.apache.commons.lang3.StringUtils;

@Setter
@Getter
@ToString
public class MergeResp {

    private List<BillMergeDto> bills;
    List<MergeRelationVo> mergeRelations;
    private List<NonMergeBill> nonMerge;

    /**
     * Builds a group that has no code or message; both fields stay null in the response.
     */
    public static NonMergeBill buildNonMerge(List<BillInfo> bills){
        return new NonMergeBill(bills);
    }

    public static NonMergeBill buildNonMerge(List<BillInfo> bills, String code, String message){
        return new NonMergeBill(bills, code, message);
    }

    public MergeResponse toResponse(CopyServerBillMainMapper billMainMapper, CopyServerBillItemMapper billItemMapper){

        List<BillDetail> detailList = new ArrayList<>();

        List<MergeRelationVo> mergeRelationVos = new ArrayList<>();

        // A null bills list throws NullPointerException here. Details are appended in bill order,
        // so the detail list is flat across all merged bills.
        bills.forEach(bill -> {
            List<BillDetail> details = toBillDetails(bill.getBody(), billMainMapper, billItemMapper);
            detailList.addAll(details);
            // Each map entry becomes one MergeRelationVo built from its key and value, in the
            // map's iteration order.
            bill.getSourceInfos().forEach((k, v) -> mergeRelationVos.add(new MergeRelationVo(k, v)));
        });

        List<MergeResponse.NonMergeBillVo> nonMergeBillVos;

        // A null nonMerge gives an empty list, so the response never holds null for unmerged
        // bills.
        if (Objects.nonNull(nonMerge)) {

            nonMergeBillVos = nonMerge.stream()
                    .map(non -> new MergeResponse.NonMergeBillVo(
                            toBillDetails(non.bills, billMainMapper, billItemMapper), non.code, non.message)
                    ).collect(Collectors.toList());

        } else {
            nonMergeBillVos = Collections.emptyList();
        }

        return new MergeResponse(detailList, mergeRelationVos, nonMergeBillVos);
    }

    private List<BillDetail> toBillDetails(List<BillInfo> billInfo, CopyServerBillMainMapper billMainMapper, CopyServerBillItemMapper billItemMapper){
        // Yields one BillDetail per BillInfo in the same order. A null list throws
        // NullPointerException.
        return billInfo.stream().map(x->toBillDetail(x, billMainMapper, billItemMapper)).collect(Collectors.toList());
    }

    private BillDetail toBillDetail(BillInfo billInfo, CopyServerBillMainMapper billMainMapper, CopyServerBillItemMapper billItemMapper){

        BillMain billMain = billMainMapper.mainEntityMapToBillMain(billInfo.getMain());
        // The isNotEmpty check guards against a null remark. The literal matches a backslash
        // followed by n, so "a\\nb" (four characters) becomes "a", a newline, then "b".
        if(StringUtils.isNotEmpty(billMain.getRemark()) && billMain.getRemark().contains("\\n")){
            // 将备注中的转义换行符还原为真实换行
            String remark = billMain.getRemark().replace("\\n", "\n");
            billMain.setRemark(remark);
        }
        List<BillItem> billItems = billItemMapper.itemEntitiesMapToBillItems(billInfo.getItems());
        return new BillDetail(billMain, billItems);
    }

    @ToString
    @NoArgsConstructor
    @Setter
    @Getter
    public static class NonMergeBill {
        private List<BillInfo> bills;
        private String code;
        private String message;

        /**
         * code and message stay null here and reach NonMergeBillVo as null.
         */
        public NonMergeBill(List<BillInfo> bills) {
            this.bills = bills;
        }

        public NonMergeBill(List<BillInfo> bills, String code) {
            this.bills = bills;
            this.code = code;
        }

        public NonMergeBill(List<BillInfo> bills, String code, String message){
            this.bills = bills;
            this.code = code;
            this.message = message;
        }
    }
}
