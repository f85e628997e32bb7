/*
 * Runs the shared condition-based grouping, then applies the allow-one policy to every group that
 * holds exactly one item. With policy 0 such a group rejects the whole call, with 2 it is flagged
 * to skip merging, and any other value leaves it unchanged.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.combine;

import com.calnelor.phoenix.bill.component.xufuji.server.merge.dto.BillCombineDto;
import com.calnelor.phoenix.bill.component.xufuji.server.merge.dto.BillInfo;
import com.calnelor.receipt.dto.config.combine.CombineConfig;
import com.calnelor.receipt.exception.RejectMergeOfOneItemException;

import java.util.Collection;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class CommonBillCombiner extends AbstractBillCombiner<CombineConfig> {

    @Override
    public List<BillCombineDto> combine(BillCombineDto billCombineDto, CombineConfig config) {
        List<BillCombineDto> dtos = super.combine(billCombineDto, config);

        // Defaults to 1, which matches no switch case, so single-item groups pass through
        // untouched.
        int allowOne = 1;
        if (config.getAllowOne() != null) {
            allowOne = config.getAllowOne();
        }

        for (BillCombineDto x : dtos) {
            // Counts items over all bills in the group, so bills with 1 and 0 items give a count
            // of 1.
            long count = x.getBody().stream().map(BillInfo::getItems).mapToLong(Collection::size).sum();

            if (count == 1) {
                switch (allowOne) {
                    case 0:
                        // Thrown from inside the loop, so no groups are returned even if earlier
                        // ones were fine.
                        throw new RejectMergeOfOneItemException();
                    case 2:
                        x.setIgnoreMerge(true);
                        break;
                }
            }
        }

        return dtos;
    }

    @Override
    public String functionName() {
        return "COMMON_COMBINER";
    }

    @Override
    public Class<CombineConfig> getCombineConfigCls() {
        return CombineConfig.class;
    }

}
