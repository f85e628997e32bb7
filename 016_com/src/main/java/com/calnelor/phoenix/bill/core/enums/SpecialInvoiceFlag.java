/*
 * Names the special invoice kinds, each with a numeric type, a short item type code and a label,
 * and validates the vehicle item of an uploaded bill. checkJdcInfo selects the bill details whose
 * item type code equals the VEHICLE code, ignoring case. It returns a Left with an error message
 * for the first rule broken, or Right(true) when every rule passes.
 */
package com.calnelor.phoenix.bill.core.enums;

import com.calnelor.phoenix.bill.client.model.Message;
import com.calnelor.phoenix.bill.client.model.UploadBillItems;
import com.calnelor.phoenix.bill.client.model.VehicleVo;

import io.vavr.control.Either;

import java.math.BigDecimal;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

public enum SpecialInvoiceFlag {

    NORMAL(0, "", "普通发票"),
    OIL_PRODUCT(2, "CPY", "成品油"),
    KCP_PRODUCT(3, "KCP", "矿产品"),
    VEHICLE(4, "JDC", "机动车");

    private int type;
    private String code;
    private String description;

    SpecialInvoiceFlag(int type, String code, String description) {
        this.type = type;
        this.description = description;
        this.code = code;
    }

    public String code() {
        return code;
    }

    /**
     * getSalesBillDetails() must return a list, because stream() is called on its result directly.
     */
    public static Either<String, Boolean> checkJdcInfo(final Message uploadBill) {

        List<UploadBillItems> jdcItemList = uploadBill.getSalesBillDetails().stream()
                .filter(item -> StringUtils.equalsIgnoreCase(item.getItemTypeCode(), VEHICLE.code()))
                .collect(Collectors.toList());

        // This check runs before the empty case, so two vehicle items fail here even if both are
        // complete.
        if (jdcItemList.size() > 1) {
            return Either.left("机动车信息仅支持一单一明细");
        }

        // A bill with no vehicle item passes without any further checks.
        if (CollectionUtils.isEmpty(jdcItemList)) {
            return Either.right(true);
        }

        // After the size check, this loop runs exactly once.
        for (UploadBillItems uploadBillItem : jdcItemList) {
            VehicleVo vehicle = uploadBillItem.getVehicle();

            if (null == vehicle) {
                return Either.left("机动车信息不可为空");
            }

            // A tonnage that is absent or not numeric is not rejected. For a numeric tonnage,
            // scale counts the decimal places, so "1.123456" passes and "1.1234567" fails.
            if (null != vehicle.getTonnage() && NumberUtils.isCreatable(vehicle.getTonnage())) {
                if (new BigDecimal(vehicle.getTonnage()).scale() > 6) {
                    return Either.left("机动车吨位小数最大支持6位小数");
                }
            }
            // Only the presence of the value is checked here; the value itself is not tested.
            if (null == vehicle.getMaxCapacity()) {
                return Either.left("机动车限乘人数必须是整数");
            }
        }

        return Either.right(true);
    }

}
