/*
 * Checks the text fields of each vehicle in a business order upload against fixed maximum lengths
 * and stops at the first field that is too long. A static table pairs each getter with its limit,
 * field key and display label. The single public method walks every vehicle through that table in
 * order.
 */
package com.calnelor.phoenix.seller.openapi.helpers;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.seller.openapi.enums.ErrorCodeEnum;
import com.calnelor.phoenix.seller.openapi.model.v2.VehicleObj;

import io.vavr.Tuple;
import io.vavr.Tuple2;
import io.vavr.Tuple4;

import java.util.List;
import java.util.Optional;
import java.util.function.Function;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

@Component
public class BizOrderUploadCheckHelper {

    /**
     * Each entry holds the getter that reads the field, the maximum allowed character count, the
     * field key shown in brackets in the message, and the label shown after it. Table order
     * decides which field is reported when several are too long.
     */
    private static final List<Tuple4<Function<VehicleObj, String>, Integer, String, String>> BIZ_ORDER_VEHICLE_INFO_LENGTH_CHECK = Lists.newArrayList(
            Tuple.of(VehicleObj::getVehicleBrand, 140, "vehicleBrand", "厂牌型号"),
            Tuple.of(VehicleObj::getProductionArea, 200, "productionArea", "产地"),
            Tuple.of(VehicleObj::getCertificationNo, 50, "certificationNo", "合格证编号"),
            Tuple.of(VehicleObj::getImportCertificationNo, 16, "importCertificationNo", "进口证明书号"),
            Tuple.of(VehicleObj::getCommodityInspectionNo, 60, "commodityInspectionNo", "商检单号"),
            Tuple.of(VehicleObj::getEngineNo, 160, "engineNo", "发动机号"),
            Tuple.of(VehicleObj::getVehicleNo, 80, "vehicleNo", "车辆识别号"),
            Tuple.of(VehicleObj::getTaxPaidProofNo, 100, "taxPaidProofNo", "完税凭证号码"),
            Tuple.of(VehicleObj::getCredentialType, 20, "credentialType", "证件类型"),
            Tuple.of(VehicleObj::getManufacturerName, 100, "manufacturerName", "生产企业名称"),
            Tuple.of(VehicleObj::getVehicleType, 256, "vehicleType", "车辆类型"));

    /**
     * @return 如果超过最大长度，返回错误信息；校验通过，返回Optional.empty
     */
    public Optional<Tuple2<ErrorCodeEnum, String>> checkBizVehicleInfoParam(List<VehicleObj> vehicleObjList) {
        // A null or empty list has nothing to check, so it passes.
        if (CollectionUtils.isEmpty(vehicleObjList)) {
            return Optional.empty();
        }
        for (VehicleObj vehicleParam : vehicleObjList) {
            for (Tuple4<Function<VehicleObj, String>, Integer, String, String> tuple4 : BIZ_ORDER_VEHICLE_INFO_LENGTH_CHECK) {
                String field = tuple4._1().apply(vehicleParam);
                // Blank values, including null and whitespace-only strings, are skipped whatever
                // their length. For example, a 161-character engineNo exceeds its limit of 160 and
                // fails, while one of 160 characters passes.
                if (StringUtils.isNotBlank(field) && field.length() > tuple4._2) {
                    // Only the first failure is returned, found vehicle by vehicle and then field
                    // by field, with a message such as 【engineNo】发动机号长度不能超过160.
                    return Optional.of(Tuple.of(ErrorCodeEnum.SYSTEM0006_NEW, String.format("【%s】%s长度不能超过%d", tuple4._3(), tuple4._4(), tuple4._2())));
                }
            }
        }
        return Optional.empty();
    }
}
