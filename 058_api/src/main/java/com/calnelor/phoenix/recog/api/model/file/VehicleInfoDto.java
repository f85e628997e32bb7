/*
 * Carries the vehicle details read from one invoice, linked to it through invoiceId, as a Lombok
 * @Data bean documented for Swagger. Most fields are strings tagged with the project's
 * CompareField annotation, which marks them for comparison, and a separate list records which
 * fields differ.
 */
package com.calnelor.phoenix.recog.api.model.file;

import com.calnelor.phoenix.recog.api.annotation.CompareField;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.ArrayList;
import java.util.List;

/**
 * 机动车信息
 */
@Data
public class VehicleInfoDto {
    @ApiModelProperty("Id")
    private Long id;
    @ApiModelProperty("发票Id")
    private Long invoiceId;
    /**
     * Every field from here through hiddenAccount carries CompareField; id, invoiceId and diffs do
     * not.
     */
    @ApiModelProperty("车辆类型")
    @CompareField
    private String vehicleType;
    @ApiModelProperty("厂牌型号")
    @CompareField
    private String vehicleBrand;
    @ApiModelProperty("厂牌型号")
    @CompareField
    private String productionArea;
    @ApiModelProperty("合格证号")
    @CompareField
    private String certificateNo;
    @ApiModelProperty("进口证明书编号")
    @CompareField
    private String importCertNo;
    @ApiModelProperty("商检单号")
    @CompareField
    private String inspectionNo;
    @ApiModelProperty("发动机号码")
    @CompareField
    private String engineNo;
    @ApiModelProperty("车辆识别代号/车架号码")
    @CompareField
    private String vin;
    @ApiModelProperty("吨位")
    @CompareField
    private String tonnage;
    /**
     * The only CompareField-tagged field typed Integer rather than String.
     */
    @ApiModelProperty("限乘人数")
    @CompareField
    private Integer maxCapacity;
    @ApiModelProperty("主管税务机关名")
    @CompareField
    private String taxAuthName;
    @ApiModelProperty("主管税务机关代码")
    @CompareField
    private String taxAuthCode;
    @ApiModelProperty("主管税务机关及代码")
    @CompareField
    private String taxAuthNameCode;
    @ApiModelProperty("完税凭证号")
    @CompareField
    private String taxPaidProof;
    @ApiModelProperty("销方银行名称")
    @CompareField
    private String sellerBankName;
    @ApiModelProperty("销方银行账号")
    @CompareField
    private String sellerBankAccount;
    @ApiModelProperty("销方地址")
    @CompareField
    private String sellerAddr;
    @ApiModelProperty("销方电话")
    @CompareField
    private String sellerTel;
    @ApiModelProperty("银行账号")
    @CompareField
    private String hiddenAccount;
    /**
     * Starts empty rather than null; its label marks it as the names of differing fields, and it
     * is not itself tagged for comparison.
     */
    @ApiModelProperty("差异字段")
    private List<String> diffs = new ArrayList<>();
}
