/*
 * Holds extended system configuration as a Lombok data bean, adding flags, limits, scheduling
 * strings and lists to the inherited rule DTO fields. Lombok generates accessors, toString, equals
 * and hashCode, and equality also compares superclass state. Initializers set defaults only when
 * an instance is built through its constructor. Fields without one start as null, or as zero for
 * primitive ints.
 */
package com.calnelor.phoenix.bill.client.api.adapter.model;

import com.calnelor.seller.config.client.parse.bean.SysInfoRuleDTO;

import io.vavr.Tuple2;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * Most flags are wrapper Booleans, so Lombok generates getX rather than isX accessors for them,
 * and callers must handle null for any flag without an initializer.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SysConfigExtBean extends SysInfoRuleDTO {

	/**
	 * Has no initializer, so it reads null until assigned, and a null check is needed before
	 * unboxing.
	 */
	private Boolean specialInvoicePurchaserSellerSame;

	private Boolean nomalInvoicePurchaserSellerSame;

	private Boolean autoSplitBillPreInvoice;

	private Boolean checkOriginalInvoiceNoAndCode;

	private Boolean pageInvalidInterfaceUpload = true;

	private Boolean sendTocooperFlag = true;

	/**
	 * Primitive int, so it can never be null, and a fresh instance reports 10000 until it is set.
	 */
	private int uploadMaxBillItemCount = 10000;

	private Boolean uploadBillIsCompanyTaxNofirst = false;

	/**
	 * Primitive int with no initializer, so it reads 0 until set, unlike the uninitialized Boolean
	 * flags, which read null.
	 */
	private int splitZeroTaxSpeBillFlag;

	private Boolean notZeroTaxRateAllowMakeCommonInvoice = true;

	private Boolean zeroTaxRateNotAllowMakeSpecialInvoice = false;

	private Boolean needQueryCenGoods;
	private Boolean checkBillItemTaxRateUnified;

	private Boolean uploadBillOpenValidate = false;
	private Boolean uploadBillCompletionPrice = true;
	private Boolean uploadBillCompletionGoodsFlag = false;
	private Boolean onUsingBill = false;
	private Boolean amountWithGtZero = true;
	private String dailyAutoMakeoutInvoiceType;
	/**
	 * 院方向:
	 * 0	自建
	 * 1	奥派
	 * 2	百望
	 */
	private List<Integer> terminalsDeviceDeployType;
	/**
	 * Also a primitive int, defaulting to 100 on construction.
	 */
	private int vritualbatchNum = 100;

	/**
	 * 允许蓝冲的税率点数集合，不传或空串时不设置该字段值
	 */
	private List<String> allowMakeBlueTaxRate;
	/**
	 * 不允许开票的金额字段为空或为零的清单变废
	 */
	private Boolean abandonNoMakeAmountBill = false;
	/**
	 * These four flags have no initializer and stay null until assigned, independently of the
	 * Tuple2 field below.
	 */
	private Boolean uploadBillAutoMake_c;
	private Boolean uploadBillAutoMakeCe;
	private Boolean uploadBillAutoMakeSe;
	private Boolean uploadBillAutoMakeQv;
	/**
	 * 上传单是否自动开具ce/se票: _1 ce, _2 se
	 */
	private Tuple2<Boolean, Boolean> uploadBillAutoMake_ce;
	/**
	 * 抬头配置优先级
	 * 1：system；
	 * 2：seller
	 */
	private String titlepriority = "1";

	/**
	 * Kept as a String rather than a Boolean, defaulting to "0".
	 */
	private String updateBillAmountBackCalculation = "0";
	/**
	 * 备注是否包裹标志(true:包裹,false:不包裹)
	 */
	private Boolean remarkWrapsFlag = false;

	/**
	 * 发票明细来源(P:清单金额 Q:清单数量 EMPTY:不传递)
	 */
	private String taxInvoiceSource = "";
	/**
	 * 根据商品简码替换清单商品信息
	 */
	private Boolean replaceGoodsInfoByConvertCodeFlag= false;

	/**
	 * Starts as false rather than null, so unboxing its getter is safe on a freshly constructed
	 * instance.
	 */
	private Boolean checkAROrgId = false;

	private Boolean buyerCodeCompleteBuyerEmail = false;
	/**
	 * 金额校验差额率
	 */
	private String diffAmountField = "";

	private Boolean uploadQdInvertFormulaValidation;
	/**
	 * 个人对个人业务标志
	 */
	private Boolean c2ceFlag = Boolean.FALSE;
	/**
	 * 商业对商业业务标志
	 */
	private Boolean s2seFlag = Boolean.FALSE;
	/**
	 * 购方名称为单个字符的屏蔽(例如 T, 纳税人名称出现独自一个T字时屏蔽)
	 */
	private Boolean whetherBlockBuyerNameOfOneCharacter = Boolean.TRUE;

	/**
	 * 专票导入是否使用关联合并引擎
	 * */
	private Boolean useAssociationMergeEngine = Boolean.FALSE;
	/**
	 * 是否开启自动开票
	 * */
	private Boolean autoMakeFlag;
	/**
	 * 是否开启日定时开票
	 * */
	private Boolean dailyAutoMakeoutFlag;
	/**
	 * 是否开启月定时开票
	 * */
	private Boolean monthlyAutoMakeoutFlag;
	/**
	 * 是否开启月底日定时开票
	 * */
	private Boolean lastDayOfMonthAutoMakeoutFlag;
	/**
	 * 日定时开票时间
	 * */
	private String dailyAutoMakeoutTime;
	/**
	 * 月定时开票日期
	 * */
	private String monthlyAutoMakeoutDate;
	/**
	 * 月定时开票时间
	 * */
	private String monthlyAutoMakeoutTime;
	/**
	 * 月底定时开票时间
	 * */
	private String lastDayOfMonthAutoMakeoutTime;
	/**
	 * 商品编码按一般，小规模纳税人匹配
	 * */
	private Boolean arFindGoodsByTaxpayerType;
	/**
	 * 商品编码个性化处理
	 * */
	private Boolean jdcSpecialTypeFlag;
	/**
	 * AR单据开票同步预发票前几天
	 * */
	private Integer beforeDays;
	/**
	 * AR签收清单新增商品编码-是否AI推荐
	 * */
	private Boolean arAIRecommendGoodsTaxNo;
	/**
	 * 自动开票Quartz
	 * */
	private String cronSchedulerAutoMakeout;
	/**
	 * 多票面票种配置 查询预制发票类型
	 */
	private String billType;
	/**
	 * 珠宝类商品税收分类编码预填发票类型代码: 0—普票，1—专票
	 */
	private String prefilledItemTypeCodeForJewelryTaxCodes;
}
