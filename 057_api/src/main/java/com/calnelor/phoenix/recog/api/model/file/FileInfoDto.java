/*
 * Holds one recognized file record exchanged through the API. It carries scan and upload metadata,
 * bill and invoice fields, verification results and status flags, optional travel-ticket extension
 * objects, and a list of child records of the same type. That list lets a bill and its invoices or
 * attachments nest as a tree. Every field is private, with a plain getter and setter that do no
 * checks or conversions. Equality, hashing and the text form each visit every field in the same
 * declaration order. A field added to the class must therefore be added to equals, hashCode and
 * toString together; otherwise two records that differ only in that field compare equal and hash
 * alike.
 */
package com.calnelor.phoenix.recog.api.model.file;

import com.calnelor.phoenix.recog.api.annotation.CompareField;

import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The ApiModelProperty texts feed the generated API documentation only and impose no limits on
 * values. Any Integer or String, including null, may be set, whatever codes the descriptions list.
 * The fields below keep the order that equals, hashCode and toString follow.
 */
public class FileInfoDto {

        /**
         * A boxed Long, so an unsaved record can carry null. Equality does not rest on the id
         * alone: two records with the same id still differ if any other field differs, and two
         * records with null ids can be equal.
         */
        @ApiModelProperty(value = "文件id")
        private Long id;

        /**
         * Nothing in this class checks that the children in subFiles share their parent's batchId;
         * each record keeps its own value, and equals compares it separately.
         */
        @ApiModelProperty(value = "扫描批次号")
        private Long batchId;

        /**
         * An Integer code, compared with Integer.equals, so 1 and a null are different values. The
         * listed codes are not enforced, so an unlisted number such as 7 is stored and compared
         * like any other.
         */
        @ApiModelProperty(value = "业务类型：1-单据，2-发票，3-附件，99-其他")
        private Integer bizType;

        /**
         * Kept apart from bizType even though the names are close. The two are set, compared and
         * hashed separately, so changing one never updates the other.
         */
        @ApiModelProperty(value = "类型:0-对公,1-对私")
        private Integer businessType;

        /**
         * Another boxed code; null means unset and compares equal only to another null.
         */
        @ApiModelProperty(value = "1-扫描，2-上传，3-对接接口，99-其他")
        private Integer source;

        /**
         * Stored exactly as given. Equality compares the full text, so two URLs that reach the
         * same file but differ in case, encoding or query string make two records unequal.
         */
        @ApiModelProperty(value = "原始文件路径")
        private String fileUrl;

        /**
         * Compared case-sensitively by String.equals, so "jpg" and "JPG" count as different types;
         * no normalisation is done here.
         */
        @ApiModelProperty(value = "原始文件类型(扩展名)，jpg,png,pdf,jpeg")
        private String fileType;

        /**
         * Independent of fileUrl: either may be null while the other is set, and both take part in
         * equality.
         */
        @ApiModelProperty(value = "处理文件路径(缩略图)")
        private String fileUrlHandle;

        /**
         * With fileLevel and fileOrder this places the record in a hierarchy by id. That hierarchy
         * sits alongside the object nesting in subFiles, and this class does not keep the two in
         * step.
         */
        @ApiModelProperty(value = "parentId,0代表空，1代表顶级parentId")
        private Long parentId;

        /**
         * A stored number only; it is not computed from how deep the record sits inside another
         * record's subFiles.
         */
        @ApiModelProperty(value = "文件level")
        private Integer fileLevel;

        /**
         * A stored position only. equals compares subFiles in list order, not by this value, so
         * two trees with the same fileOrder numbers but children added in a different order are
         * unequal.
         */
        @ApiModelProperty(value = "文件顺序")
        private Integer fileOrder;

        /**
         * The three sequence fields are separate Long values, each compared on its own. A stored 0
         * and a null are not equal under equals, even though the descriptions give 0 the meaning
         * of empty.
         */
        @ApiModelProperty(value = "单据序列，0代表空")
        private Long billSeq;

        @ApiModelProperty(value = "发票序列，0代表空")
        private Long invoiceSeq;

        @ApiModelProperty(value = "附件序列，0代表空")
        private Long attachmentSeq;

        /**
         * A single-letter String code compared exactly, so "F" and "f" differ.
         */
        @ApiModelProperty(value = "处理状态：N-未识别I-正在识别F-识别完成")
        private String recStatus;

        /**
         * An Integer code; a default of 0 must be set explicitly, because a new record starts with
         * null here.
         */
        @ApiModelProperty(value = "验签(0-默认(不展示),1-验签成功,2-文件篡改,3-无法验证)")
        private Integer validate;

        @ApiModelProperty(value = "识别任务编号")
        private String taskId;

        /**
         * Not tied to the invoice fields below; nothing checks that this id matches invoiceCode or
         * invoiceNo.
         */
        @ApiModelProperty(value = "发票id")
        private Long invoiceId;

        @ApiModelProperty(value = "单据号")
        @CompareField
        private String billCode;

        /**
         * Carries no ApiModelProperty, so the API documentation gives it no description. It still
         * takes part in equals, hashCode and toString like every other field.
         */
        private Integer userFeatureFlag;

        /**
         * The duplicate, comparison and permission flags here are plain stored values set by
         * callers. No method in this class computes them from billCode, accountantNo or the
         * supplier and seller names.
         */
        @ApiModelProperty(value = "(客户甲)单据号重复标志位0-无，1-有")
        private Integer billCodeDuplicateFlag;
        @ApiModelProperty(value = "(客户甲)会记记账凭证号重复标志位0-无，1-有")
        private Integer accountantNoDuplicateFlag;
        @ApiModelProperty(value = "(客户甲)发票的销方名称和单据的供应商名称比对0:一致，1:不一致,2:PI单无供应商名称")
        private Integer companyNameCompareFlag;
        /**
         * Unlike the neighbouring Integer flags this one is a String, so callers store text such
         * as "1". Comparison is by String.equals, so "1" and " 1" differ, and an Integer value
         * cannot be assigned.
         */
        @ApiModelProperty(value = "发票重复标志位0-无，1-重复，2-重复异常")
        private String invoiceDuplicateFlag;
        @ApiModelProperty(value = "(客户甲)部门权限异常标志位0-正常，1-无权限")
        private Integer sectionWrongFlag;
        /**
         * An Integer despite the is prefix. Its getter is getIsTagNormal, so bean tools that
         * derive property names from getters see a property named isTagNormal.
         */
        @ApiModelProperty(value = "标签修改异常 1-正常 0-异常（不能修改）")
        private Integer isTagNormal;
        @ApiModelProperty(value = "标签修改异常提示")
        private String tagErrorMsg;

        /**
         * The accounting fields are all Strings, including accountantYear, so a year is compared
         * as text: "2020" and "2020 " differ.
         */
        @ApiModelProperty(value = "会计记账凭证号")
        private String accountantNo;
        @ApiModelProperty(value = "公司代码")
        private String companyCode;
        @ApiModelProperty(value = "部门代码")
        private String section;
        @ApiModelProperty(value = "会计年度")
        private String accountantYear;
        @ApiModelProperty(value = "供应商代码")
        private String supplierCode;
        @ApiModelProperty(value = "供应商名称")
        private String supplierName;
        /**
         * BigDecimal.equals counts scale, so 100.0 and 100.00 make two records unequal, although
         * compareTo would treat them as the same amount. hashCode follows the same scale-sensitive
         * rule.
         */
        @ApiModelProperty(value = "BI应付金额")
        private BigDecimal billAmount;

        /**
         * The invoice identification fields are all text and are compared exactly; a short code
         * such as "s" must match case and spacing to be equal.
         */
        @ApiModelProperty(value = "增值税专用发票s,增值税普通发票c,增值税电子普通发票ce,增值税普通发票（卷票）ju ,通行费增值税电子普通发票ct,机动车统一销售发票v")
        @CompareField
        private String invoiceType;
        @ApiModelProperty(value = "发票代码")
        @CompareField
        private String invoiceCode;
        /**
         * The printed value is kept next to invoiceCode and never reconciled with it here. The two
         * may disagree, and each is compared on its own.
         */
        @ApiModelProperty(value = "发票代码（印刷版）")
        @CompareField
        private String invoiceCodePrn;
        @ApiModelProperty(value = "发票号码")
        @CompareField
        private String invoiceNo;
        /**
         * The same pairing as the code fields: invoiceNo and invoiceNoPrn are stored and compared
         * independently.
         */
        @ApiModelProperty(value = "发票号码（印刷版）")
        @CompareField
        private String invoiceNoPrn;
        /**
         * Text, so leading zeros and letters are preserved exactly as given.
         */
        @ApiModelProperty(value = "销方纳税人识别号/身份证号")
        @CompareField
        private String sellerTaxNo;
        @ApiModelProperty(value = "销方名称")
        @CompareField
        private String sellerName;
        @ApiModelProperty(value = "购方纳税人识别号")
        @CompareField
        private String purchaserTaxNo;

        /**
         * Text rather than a number, so "0.13", "0.130" and "13%" are three distinct values to
         * equals. No parsing or rounding happens in this class.
         */
        @ApiModelProperty(value = "税率")
        @CompareField
        private String taxRate;
        /**
         * The three amounts are stored independently. Nothing checks that the amount without tax
         * plus the tax equals the amount with tax, for example 100.00 + 13.00 against 113.00; that
         * is left to callers.
         */
        @ApiModelProperty(value = "税额")
        @CompareField
        private BigDecimal taxAmount;
        @ApiModelProperty(value = "不含税金额")
        @CompareField
        private BigDecimal amountWithoutTax;
        @ApiModelProperty(value = "含税金额")
        @CompareField
        private BigDecimal amountWithTax;
        /**
         * Held as java.util.Date. The yyyyMMdd form in the description is the wire text and is
         * mapped by whatever serializer handles the DTO, not by this class. Date.equals compares
         * milliseconds, so the same calendar day stored at two different times of day makes
         * records unequal.
         */
        @ApiModelProperty(value = "发票开票日期,格式yyyyMMdd", example = "20180101")
        @CompareField
        private Date paperDrewDate;
        /**
         * Opaque text carried as given; this class neither reads nor validates its content.
         */
        @ApiModelProperty(value = "密文")
        @CompareField
        private String cipherText;
        @ApiModelProperty(value = "机器编码")
        @CompareField
        private String machineCode;
        @ApiModelProperty(value = "校验码")
        @CompareField
        private String checkCode;
        /**
         * A String code, even though the values are digits, so the number 1 cannot be stored and
         * "01" differs from "1".
         */
        @ApiModelProperty(value = "发票联次:1-发票联，2-抵扣联，9-其他")
        @CompareField
        private String invoiceSheet;

        /**
         * The three check fields record one verification attempt; they are stored as set and are
         * not derived from the invoice fields above.
         */
        @ApiModelProperty(value = "查验ID")
        private Long checkId;
        /**
         * An Integer code; a record that was never checked holds null unless a caller sets the
         * code meaning not checked.
         */
        @ApiModelProperty(value = "0-验真中;1--验真成功;2--验真失败;3-验真请求发送失败，99-未查验")
        private Integer checkStatus;
        @ApiModelProperty(value = "查验消息")
        private String checkInfo;


        /**
         * A separate field from bizTags and from the three numbered tag values, and compared
         * separately.
         */
        @ApiModelProperty(value = "业务标签")
        private String businessTag;
        /**
         * Raw JSON text, compared with String.equals, so the same tags with different key order or
         * whitespace make two records unequal. The class never parses it or keeps it in step with
         * bizTag1 to bizTag3.
         */
        @ApiModelProperty(value = "自定义字段json")
        private String bizTags;

        /**
         * The numbered tag values are plain Strings, each independent of the JSON held in bizTags.
         */
        @ApiModelProperty(value = "自定义字段值1")
        @CompareField
        private String bizTag1;

        @ApiModelProperty(value = "自定义字段值2")
        @CompareField
        private String bizTag2;

        @ApiModelProperty(value = "自定义字段值3")
        @CompareField
        private String bizTag3;


        /**
         * Free text compared exactly; trailing spaces count.
         */
        @ApiModelProperty(value = "备注")
        @CompareField
        private String remark;
        /**
         * Kept separate from remark; both are stored and compared on their own.
         */
        @ApiModelProperty(value = "报销退回原因、报销备注")
        private String reimburseRemark;

        /**
         * An Integer here, while specialInvoiceFlag below is a String, so callers must use the
         * right type for each code.
         */
        @ApiModelProperty("发票来源 1：影像识别 2：国信识别")
        @CompareField
        private Integer invoiceSource;

        /**
         * A String code: "0" is stored as text and differs from null, which is what a new record
         * holds.
         */
        @ApiModelProperty("特殊发票标记  0-默认 1-通行费 2-成品油 3-区块链发票")
        @CompareField
        private String specialInvoiceFlag;

        /**
         * The three extension objects are compared, hashed and printed through their own equals,
         * hashCode and toString. Any of them may be null, and a null matches only another null.
         */
        @ApiModelProperty(value = "机动车票-扩展信息")
        private VehicleInfoDto vehicleInfoDto;

        @ApiModelProperty(value = "火车票-扩展信息")
        private TrainDto trainDto;

        @ApiModelProperty(value = "飞机票-扩展信息")
        private PlaneDto planeDto;

        /**
         * An Integer flag stored as set; this class does not filter or hide anything based on it.
         */
        @ApiModelProperty(value = "数据权限标志位0-无，1-有")
        private Integer dataPermissionFlag;

        /**
         * Starts as an empty ArrayList, so a fresh record returns a non-null list from
         * getSubFiles; only setSubFiles(null) can make it null. Children are full FileInfoDto
         * records, so equals, hashCode and toString descend through them. The nesting must not
         * contain a cycle for those calls to finish.
         */
        @ApiModelProperty(value = "子文件")
        private List<FileInfoDto> subFiles = new ArrayList<>();

        /**
         * Stored counts, not derived from subFiles. A record with three children may report any
         * fileCount, and equals compares the stored numbers, not the list size.
         */
        @ApiModelProperty(value = "文件数量")
        private Integer fileCount;
        @ApiModelProperty(value = "发票数量")
        private Integer invoiceCount;

        /**
         * Text, so a ratio such as "0.5" is kept as written and compared exactly.
         */
        @ApiModelProperty(value = "单据（对私）分摊比例")
        private String shareScale;

        @ApiModelProperty(value = "提交人账号（对私单据）")
        private String submitUserAccount;

        @ApiModelProperty(value = "提交人名称（对私单据）")
        private String submitUserName;

        /**
         * A String, while recEndTime is a Date, so createTime is compared as exact text: the same
         * instant written in two formats makes records unequal.
         */
        @ApiModelProperty(value = "创建时间（扫描时间）")
        private String createTime;

        /**
         * Held as a Date. The numeric example in the description is a millisecond count on the
         * wire; converting it is left to the serializer.
         */
        @ApiModelProperty(value = "识别完成时间", example = "1537181115916")
        private Date recEndTime;

        /**
         * A free String, so several codes or a message can be stored; it is compared exactly.
         */
        @ApiModelProperty(value = "3:购方信息不一致")
        private String complianceInfo;

        /**
         * The last field in declaration order, and so the last one checked by equals, folded into
         * hashCode and printed by toString.
         */
        @ApiModelProperty(value = "全电发票权限异常标志位0-正常，1-异常(无权限)")
        private Integer allElectricWrongFlag;


        /**
         * The getters return the fields directly. equals, hashCode and toString read every value
         * through these getters, on this record and on the other, so a subclass that overrides a
         * getter changes what those methods compare, hash and print.
         */
        public Long getId() {
                return this.id;
        }

        public Long getBatchId() {
                return this.batchId;
        }

        public Integer getBizType() {
                return this.bizType;
        }

        public Integer getBusinessType() {
                return this.businessType;
        }

        public Integer getSource() {
                return this.source;
        }

        public String getFileUrl() {
                return this.fileUrl;
        }

        public String getFileType() {
                return this.fileType;
        }

        public String getFileUrlHandle() {
                return this.fileUrlHandle;
        }

        public Long getParentId() {
                return this.parentId;
        }

        public Integer getFileLevel() {
                return this.fileLevel;
        }

        public Integer getFileOrder() {
                return this.fileOrder;
        }

        public Long getBillSeq() {
                return this.billSeq;
        }

        public Long getInvoiceSeq() {
                return this.invoiceSeq;
        }

        public Long getAttachmentSeq() {
                return this.attachmentSeq;
        }

        public String getRecStatus() {
                return this.recStatus;
        }

        public Integer getValidate() {
                return this.validate;
        }

        public String getTaskId() {
                return this.taskId;
        }

        public Long getInvoiceId() {
                return this.invoiceId;
        }

        public String getBillCode() {
                return this.billCode;
        }

        public Integer getUserFeatureFlag() {
                return this.userFeatureFlag;
        }

        public Integer getBillCodeDuplicateFlag() {
                return this.billCodeDuplicateFlag;
        }

        public Integer getAccountantNoDuplicateFlag() {
                return this.accountantNoDuplicateFlag;
        }

        public Integer getCompanyNameCompareFlag() {
                return this.companyNameCompareFlag;
        }

        public String getInvoiceDuplicateFlag() {
                return this.invoiceDuplicateFlag;
        }

        public Integer getSectionWrongFlag() {
                return this.sectionWrongFlag;
        }

        public Integer getIsTagNormal() {
                return this.isTagNormal;
        }

        public String getTagErrorMsg() {
                return this.tagErrorMsg;
        }

        public String getAccountantNo() {
                return this.accountantNo;
        }

        public String getCompanyCode() {
                return this.companyCode;
        }

        public String getSection() {
                return this.section;
        }

        public String getAccountantYear() {
                return this.accountantYear;
        }

        public String getSupplierCode() {
                return this.supplierCode;
        }

        public String getSupplierName() {
                return this.supplierName;
        }

        /**
         * BigDecimal values cannot change once made, so handing out the stored reference cannot
         * alter this record.
         */
        public BigDecimal getBillAmount() {
                return this.billAmount;
        }

        public String getInvoiceType() {
                return this.invoiceType;
        }

        public String getInvoiceCode() {
                return this.invoiceCode;
        }

        public String getInvoiceCodePrn() {
                return this.invoiceCodePrn;
        }

        public String getInvoiceNo() {
                return this.invoiceNo;
        }

        public String getInvoiceNoPrn() {
                return this.invoiceNoPrn;
        }

        public String getSellerTaxNo() {
                return this.sellerTaxNo;
        }

        public String getSellerName() {
                return this.sellerName;
        }

        public String getPurchaserTaxNo() {
                return this.purchaserTaxNo;
        }

        public String getTaxRate() {
                return this.taxRate;
        }

        public BigDecimal getTaxAmount() {
                return this.taxAmount;
        }

        public BigDecimal getAmountWithoutTax() {
                return this.amountWithoutTax;
        }

        public BigDecimal getAmountWithTax() {
                return this.amountWithTax;
        }

        /**
         * Returns the stored Date itself. Date is mutable, so calling setTime on the result
         * changes this record's date and with it its equals and hashCode.
         */
        public Date getPaperDrewDate() {
                return this.paperDrewDate;
        }

        public String getCipherText() {
                return this.cipherText;
        }

        public String getMachineCode() {
                return this.machineCode;
        }

        public String getCheckCode() {
                return this.checkCode;
        }

        public String getInvoiceSheet() {
                return this.invoiceSheet;
        }

        public Long getCheckId() {
                return this.checkId;
        }

        public Integer getCheckStatus() {
                return this.checkStatus;
        }

        public String getCheckInfo() {
                return this.checkInfo;
        }

        public String getBusinessTag() {
                return this.businessTag;
        }

        public String getBizTags() {
                return this.bizTags;
        }

        public String getBizTag1() {
                return this.bizTag1;
        }

        public String getBizTag2() {
                return this.bizTag2;
        }

        public String getBizTag3() {
                return this.bizTag3;
        }

        public String getRemark() {
                return this.remark;
        }

        public String getReimburseRemark() {
                return this.reimburseRemark;
        }

        public Integer getInvoiceSource() {
                return this.invoiceSource;
        }

        public String getSpecialInvoiceFlag() {
                return this.specialInvoiceFlag;
        }

        /**
         * Returns the shared extension object; changes made through it change this record's
         * equality and hash wherever that object's own equals and hashCode read the changed state.
         */
        public VehicleInfoDto getVehicleInfoDto() {
                return this.vehicleInfoDto;
        }

        public TrainDto getTrainDto() {
                return this.trainDto;
        }

        public PlaneDto getPlaneDto() {
                return this.planeDto;
        }

        public Integer getDataPermissionFlag() {
                return this.dataPermissionFlag;
        }

        /**
         * Returns the live list, not a copy. Adding or removing a child through it changes this
         * record's equals, hashCode and toString at once.
         */
        public List<FileInfoDto> getSubFiles() {
                return this.subFiles;
        }

        public Integer getFileCount() {
                return this.fileCount;
        }

        public Integer getInvoiceCount() {
                return this.invoiceCount;
        }

        public String getShareScale() {
                return this.shareScale;
        }

        public String getSubmitUserAccount() {
                return this.submitUserAccount;
        }

        public String getSubmitUserName() {
                return this.submitUserName;
        }

        public String getCreateTime() {
                return this.createTime;
        }

        /**
         * Like getPaperDrewDate, this hands out the mutable Date held by the record.
         */
        public Date getRecEndTime() {
                return this.recEndTime;
        }

        public String getComplianceInfo() {
                return this.complianceInfo;
        }

        public Integer getAllElectricWrongFlag() {
                return this.allElectricWrongFlag;
        }

        /**
         * The setters assign without any check, and every one accepts null. Because hashCode reads
         * these fields, changing one while the record is a key in a HashMap or an element of a
         * HashSet leaves it filed under its old hash.
         */
        public void setId(final Long id) {
                this.id = id;
        }

        public void setBatchId(final Long batchId) {
                this.batchId = batchId;
        }

        public void setBizType(final Integer bizType) {
                this.bizType = bizType;
        }

        public void setBusinessType(final Integer businessType) {
                this.businessType = businessType;
        }

        public void setSource(final Integer source) {
                this.source = source;
        }

        public void setFileUrl(final String fileUrl) {
                this.fileUrl = fileUrl;
        }

        public void setFileType(final String fileType) {
                this.fileType = fileType;
        }

        public void setFileUrlHandle(final String fileUrlHandle) {
                this.fileUrlHandle = fileUrlHandle;
        }

        public void setParentId(final Long parentId) {
                this.parentId = parentId;
        }

        public void setFileLevel(final Integer fileLevel) {
                this.fileLevel = fileLevel;
        }

        public void setFileOrder(final Integer fileOrder) {
                this.fileOrder = fileOrder;
        }

        public void setBillSeq(final Long billSeq) {
                this.billSeq = billSeq;
        }

        public void setInvoiceSeq(final Long invoiceSeq) {
                this.invoiceSeq = invoiceSeq;
        }

        public void setAttachmentSeq(final Long attachmentSeq) {
                this.attachmentSeq = attachmentSeq;
        }

        public void setRecStatus(final String recStatus) {
                this.recStatus = recStatus;
        }

        public void setValidate(final Integer validate) {
                this.validate = validate;
        }

        public void setTaskId(final String taskId) {
                this.taskId = taskId;
        }

        public void setInvoiceId(final Long invoiceId) {
                this.invoiceId = invoiceId;
        }

        public void setBillCode(final String billCode) {
                this.billCode = billCode;
        }

        public void setUserFeatureFlag(final Integer userFeatureFlag) {
                this.userFeatureFlag = userFeatureFlag;
        }

        public void setBillCodeDuplicateFlag(final Integer billCodeDuplicateFlag) {
                this.billCodeDuplicateFlag = billCodeDuplicateFlag;
        }

        public void setAccountantNoDuplicateFlag(final Integer accountantNoDuplicateFlag) {
                this.accountantNoDuplicateFlag = accountantNoDuplicateFlag;
        }

        public void setCompanyNameCompareFlag(final Integer companyNameCompareFlag) {
                this.companyNameCompareFlag = companyNameCompareFlag;
        }

        public void setInvoiceDuplicateFlag(final String invoiceDuplicateFlag) {
                this.invoiceDuplicateFlag = invoiceDuplicateFlag;
        }

        public void setSectionWrongFlag(final Integer sectionWrongFlag) {
                this.sectionWrongFlag = sectionWrongFlag;
        }

        public void setIsTagNormal(final Integer isTagNormal) {
                this.isTagNormal = isTagNormal;
        }

        public void setTagErrorMsg(final String tagErrorMsg) {
                this.tagErrorMsg = tagErrorMsg;
        }

        public void setAccountantNo(final String accountantNo) {
                this.accountantNo = accountantNo;
        }

        public void setCompanyCode(final String companyCode) {
                this.companyCode = companyCode;
        }

        public void setSection(final String section) {
                this.section = section;
        }

        public void setAccountantYear(final String accountantYear) {
                this.accountantYear = accountantYear;
        }

        public void setSupplierCode(final String supplierCode) {
                this.supplierCode = supplierCode;
        }

        public void setSupplierName(final String supplierName) {
                this.supplierName = supplierName;
        }

        public void setBillAmount(final BigDecimal billAmount) {
                this.billAmount = billAmount;
        }

        public void setInvoiceType(final String invoiceType) {
                this.invoiceType = invoiceType;
        }

        public void setInvoiceCode(final String invoiceCode) {
                this.invoiceCode = invoiceCode;
        }

        public void setInvoiceCodePrn(final String invoiceCodePrn) {
                this.invoiceCodePrn = invoiceCodePrn;
        }

        public void setInvoiceNo(final String invoiceNo) {
                this.invoiceNo = invoiceNo;
        }

        public void setInvoiceNoPrn(final String invoiceNoPrn) {
                this.invoiceNoPrn = invoiceNoPrn;
        }

        public void setSellerTaxNo(final String sellerTaxNo) {
                this.sellerTaxNo = sellerTaxNo;
        }

        public void setSellerName(final String sellerName) {
                this.sellerName = sellerName;
        }

        public void setPurchaserTaxNo(final String purchaserTaxNo) {
                this.purchaserTaxNo = purchaserTaxNo;
        }

        public void setTaxRate(final String taxRate) {
                this.taxRate = taxRate;
        }

        public void setTaxAmount(final BigDecimal taxAmount) {
                this.taxAmount = taxAmount;
        }

        public void setAmountWithoutTax(final BigDecimal amountWithoutTax) {
                this.amountWithoutTax = amountWithoutTax;
        }

        public void setAmountWithTax(final BigDecimal amountWithTax) {
                this.amountWithTax = amountWithTax;
        }

        /**
         * Keeps the caller's Date object rather than a copy, so later changes the caller makes to
         * that Date show up in this record.
         */
        public void setPaperDrewDate(final Date paperDrewDate) {
                this.paperDrewDate = paperDrewDate;
        }

        public void setCipherText(final String cipherText) {
                this.cipherText = cipherText;
        }

        public void setMachineCode(final String machineCode) {
                this.machineCode = machineCode;
        }

        public void setCheckCode(final String checkCode) {
                this.checkCode = checkCode;
        }

        public void setInvoiceSheet(final String invoiceSheet) {
                this.invoiceSheet = invoiceSheet;
        }

        public void setCheckId(final Long checkId) {
                this.checkId = checkId;
        }

        public void setCheckStatus(final Integer checkStatus) {
                this.checkStatus = checkStatus;
        }

        public void setCheckInfo(final String checkInfo) {
                this.checkInfo = checkInfo;
        }

        public void setBusinessTag(final String businessTag) {
                this.businessTag = businessTag;
        }

        public void setBizTags(final String bizTags) {
                this.bizTags = bizTags;
        }

        public void setBizTag1(final String bizTag1) {
                this.bizTag1 = bizTag1;
        }

        public void setBizTag2(final String bizTag2) {
                this.bizTag2 = bizTag2;
        }

        public void setBizTag3(final String bizTag3) {
                this.bizTag3 = bizTag3;
        }

        public void setRemark(final String remark) {
                this.remark = remark;
        }

        public void setReimburseRemark(final String reimburseRemark) {
                this.reimburseRemark = reimburseRemark;
        }

        public void setInvoiceSource(final Integer invoiceSource) {
                this.invoiceSource = invoiceSource;
        }

        public void setSpecialInvoiceFlag(final String specialInvoiceFlag) {
                this.specialInvoiceFlag = specialInvoiceFlag;
        }

        /**
         * Stores the reference given; the same extension object may end up shared by several
         * records.
         */
        public void setVehicleInfoDto(final VehicleInfoDto vehicleInfoDto) {
                this.vehicleInfoDto = vehicleInfoDto;
        }

        public void setTrainDto(final TrainDto trainDto) {
                this.trainDto = trainDto;
        }

        public void setPlaneDto(final PlaneDto planeDto) {
                this.planeDto = planeDto;
        }

        public void setDataPermissionFlag(final Integer dataPermissionFlag) {
                this.dataPermissionFlag = dataPermissionFlag;
        }

        /**
         * Replaces the list by reference, so the caller's list becomes this record's children.
         * Passing null makes getSubFiles return null; equals then matches only another null list,
         * and hashCode adds 43 for it.
         */
        public void setSubFiles(final List<FileInfoDto> subFiles) {
                this.subFiles = subFiles;
        }

        public void setFileCount(final Integer fileCount) {
                this.fileCount = fileCount;
        }

        public void setInvoiceCount(final Integer invoiceCount) {
                this.invoiceCount = invoiceCount;
        }

        public void setShareScale(final String shareScale) {
                this.shareScale = shareScale;
        }

        public void setSubmitUserAccount(final String submitUserAccount) {
                this.submitUserAccount = submitUserAccount;
        }

        public void setSubmitUserName(final String submitUserName) {
                this.submitUserName = submitUserName;
        }

        public void setCreateTime(final String createTime) {
                this.createTime = createTime;
        }

        public void setRecEndTime(final Date recEndTime) {
                this.recEndTime = recEndTime;
        }

        public void setComplianceInfo(final String complianceInfo) {
                this.complianceInfo = complianceInfo;
        }

        public void setAllElectricWrongFlag(final Integer allElectricWrongFlag) {
                this.allElectricWrongFlag = allElectricWrongFlag;
        }

        /**
         * Compares every field in declaration order and returns false at the first mismatch. Field
         * values are never coerced, so types must match: an Integer flag never equals a String
         * flag.
         */
        @Override
        public boolean equals(final Object o) {
                // A same-reference call returns at once, which keeps a record equal to itself
                // without walking a large subFiles tree.
                if (o == this) {
                        return true;
                }
                // instanceof is false for null, so equals(null) returns false without throwing.
                // Unrelated types are rejected the same way.
                if (!(o instanceof FileInfoDto)) {
                        return false;
                }
                final FileInfoDto other = (FileInfoDto) o;
                // Asks the other object whether it accepts this class. A subclass that overrides
                // canEqual to require its own type makes base.equals(sub) false, matching
                // sub.equals(base) and keeping equality symmetric.
                if (!other.canEqual(this)) {
                        return false;
                }
                // Every field pair follows one rule: both null match, exactly one null fails,
                // otherwise the value's own equals decides. For example, id 5 against id 5 passes,
                // while 5 against null fails.
                final Object this$id = this.getId();
                final Object other$id = other.getId();
                if (this$id == null ? other$id != null : !this$id.equals(other$id)) {
                        return false;
                }
                final Object this$batchId = this.getBatchId();
                final Object other$batchId = other.getBatchId();
                if (this$batchId == null ? other$batchId != null : !this$batchId.equals(other$batchId)) {
                        return false;
                }
                final Object this$bizType = this.getBizType();
                final Object other$bizType = other.getBizType();
                if (this$bizType == null ? other$bizType != null : !this$bizType.equals(other$bizType)) {
                        return false;
                }
                final Object this$businessType = this.getBusinessType();
                final Object other$businessType = other.getBusinessType();
                if (this$businessType == null ? other$businessType != null : !this$businessType.equals(other$businessType)) {
                        return false;
                }
                final Object this$source = this.getSource();
                final Object other$source = other.getSource();
                if (this$source == null ? other$source != null : !this$source.equals(other$source)) {
                        return false;
                }
                final Object this$fileUrl = this.getFileUrl();
                final Object other$fileUrl = other.getFileUrl();
                if (this$fileUrl == null ? other$fileUrl != null : !this$fileUrl.equals(other$fileUrl)) {
                        return false;
                }
                final Object this$fileType = this.getFileType();
                final Object other$fileType = other.getFileType();
                if (this$fileType == null ? other$fileType != null : !this$fileType.equals(other$fileType)) {
                        return false;
                }
                final Object this$fileUrlHandle = this.getFileUrlHandle();
                final Object other$fileUrlHandle = other.getFileUrlHandle();
                if (this$fileUrlHandle == null ? other$fileUrlHandle != null : !this$fileUrlHandle.equals(other$fileUrlHandle)) {
                        return false;
                }
                final Object this$parentId = this.getParentId();
                final Object other$parentId = other.getParentId();
                if (this$parentId == null ? other$parentId != null : !this$parentId.equals(other$parentId)) {
                        return false;
                }
                final Object this$fileLevel = this.getFileLevel();
                final Object other$fileLevel = other.getFileLevel();
                if (this$fileLevel == null ? other$fileLevel != null : !this$fileLevel.equals(other$fileLevel)) {
                        return false;
                }
                final Object this$fileOrder = this.getFileOrder();
                final Object other$fileOrder = other.getFileOrder();
                if (this$fileOrder == null ? other$fileOrder != null : !this$fileOrder.equals(other$fileOrder)) {
                        return false;
                }
                final Object this$billSeq = this.getBillSeq();
                final Object other$billSeq = other.getBillSeq();
                if (this$billSeq == null ? other$billSeq != null : !this$billSeq.equals(other$billSeq)) {
                        return false;
                }
                final Object this$invoiceSeq = this.getInvoiceSeq();
                final Object other$invoiceSeq = other.getInvoiceSeq();
                if (this$invoiceSeq == null ? other$invoiceSeq != null : !this$invoiceSeq.equals(other$invoiceSeq)) {
                        return false;
                }
                final Object this$attachmentSeq = this.getAttachmentSeq();
                final Object other$attachmentSeq = other.getAttachmentSeq();
                if (this$attachmentSeq == null ? other$attachmentSeq != null : !this$attachmentSeq.equals(other$attachmentSeq)) {
                        return false;
                }
                final Object this$recStatus = this.getRecStatus();
                final Object other$recStatus = other.getRecStatus();
                if (this$recStatus == null ? other$recStatus != null : !this$recStatus.equals(other$recStatus)) {
                        return false;
                }
                final Object this$validate = this.getValidate();
                final Object other$validate = other.getValidate();
                if (this$validate == null ? other$validate != null : !this$validate.equals(other$validate)) {
                        return false;
                }
                final Object this$taskId = this.getTaskId();
                final Object other$taskId = other.getTaskId();
                if (this$taskId == null ? other$taskId != null : !this$taskId.equals(other$taskId)) {
                        return false;
                }
                final Object this$invoiceId = this.getInvoiceId();
                final Object other$invoiceId = other.getInvoiceId();
                if (this$invoiceId == null ? other$invoiceId != null : !this$invoiceId.equals(other$invoiceId)) {
                        return false;
                }
                final Object this$billCode = this.getBillCode();
                final Object other$billCode = other.getBillCode();
                if (this$billCode == null ? other$billCode != null : !this$billCode.equals(other$billCode)) {
                        return false;
                }
                final Object this$userFeatureFlag = this.getUserFeatureFlag();
                final Object other$userFeatureFlag = other.getUserFeatureFlag();
                if (this$userFeatureFlag == null ? other$userFeatureFlag != null : !this$userFeatureFlag.equals(other$userFeatureFlag)) {
                        return false;
                }
                final Object this$billCodeDuplicateFlag = this.getBillCodeDuplicateFlag();
                final Object other$billCodeDuplicateFlag = other.getBillCodeDuplicateFlag();
                if (this$billCodeDuplicateFlag == null ? other$billCodeDuplicateFlag != null : !this$billCodeDuplicateFlag.equals(other$billCodeDuplicateFlag)) {
                        return false;
                }
                final Object this$accountantNoDuplicateFlag = this.getAccountantNoDuplicateFlag();
                final Object other$accountantNoDuplicateFlag = other.getAccountantNoDuplicateFlag();
                if (this$accountantNoDuplicateFlag == null ? other$accountantNoDuplicateFlag != null : !this$accountantNoDuplicateFlag.equals(other$accountantNoDuplicateFlag)) {
                        return false;
                }
                final Object this$companyNameCompareFlag = this.getCompanyNameCompareFlag();
                final Object other$companyNameCompareFlag = other.getCompanyNameCompareFlag();
                if (this$companyNameCompareFlag == null ? other$companyNameCompareFlag != null : !this$companyNameCompareFlag.equals(other$companyNameCompareFlag)) {
                        return false;
                }
                // Compared as a String; a record holding "0" and one holding null are unequal
                // here.
                final Object this$invoiceDuplicateFlag = this.getInvoiceDuplicateFlag();
                final Object other$invoiceDuplicateFlag = other.getInvoiceDuplicateFlag();
                if (this$invoiceDuplicateFlag == null ? other$invoiceDuplicateFlag != null : !this$invoiceDuplicateFlag.equals(other$invoiceDuplicateFlag)) {
                        return false;
                }
                final Object this$sectionWrongFlag = this.getSectionWrongFlag();
                final Object other$sectionWrongFlag = other.getSectionWrongFlag();
                if (this$sectionWrongFlag == null ? other$sectionWrongFlag != null : !this$sectionWrongFlag.equals(other$sectionWrongFlag)) {
                        return false;
                }
                final Object this$isTagNormal = this.getIsTagNormal();
                final Object other$isTagNormal = other.getIsTagNormal();
                if (this$isTagNormal == null ? other$isTagNormal != null : !this$isTagNormal.equals(other$isTagNormal)) {
                        return false;
                }
                final Object this$tagErrorMsg = this.getTagErrorMsg();
                final Object other$tagErrorMsg = other.getTagErrorMsg();
                if (this$tagErrorMsg == null ? other$tagErrorMsg != null : !this$tagErrorMsg.equals(other$tagErrorMsg)) {
                        return false;
                }
                final Object this$accountantNo = this.getAccountantNo();
                final Object other$accountantNo = other.getAccountantNo();
                if (this$accountantNo == null ? other$accountantNo != null : !this$accountantNo.equals(other$accountantNo)) {
                        return false;
                }
                final Object this$companyCode = this.getCompanyCode();
                final Object other$companyCode = other.getCompanyCode();
                if (this$companyCode == null ? other$companyCode != null : !this$companyCode.equals(other$companyCode)) {
                        return false;
                }
                final Object this$section = this.getSection();
                final Object other$section = other.getSection();
                if (this$section == null ? other$section != null : !this$section.equals(other$section)) {
                        return false;
                }
                final Object this$accountantYear = this.getAccountantYear();
                final Object other$accountantYear = other.getAccountantYear();
                if (this$accountantYear == null ? other$accountantYear != null : !this$accountantYear.equals(other$accountantYear)) {
                        return false;
                }
                final Object this$supplierCode = this.getSupplierCode();
                final Object other$supplierCode = other.getSupplierCode();
                if (this$supplierCode == null ? other$supplierCode != null : !this$supplierCode.equals(other$supplierCode)) {
                        return false;
                }
                final Object this$supplierName = this.getSupplierName();
                final Object other$supplierName = other.getSupplierName();
                if (this$supplierName == null ? other$supplierName != null : !this$supplierName.equals(other$supplierName)) {
                        return false;
                }
                // Scale-sensitive: new BigDecimal("5.0") against new BigDecimal("5.00") fails this
                // check, even though the two amounts are numerically equal.
                final Object this$billAmount = this.getBillAmount();
                final Object other$billAmount = other.getBillAmount();
                if (this$billAmount == null ? other$billAmount != null : !this$billAmount.equals(other$billAmount)) {
                        return false;
                }
                final Object this$invoiceType = this.getInvoiceType();
                final Object other$invoiceType = other.getInvoiceType();
                if (this$invoiceType == null ? other$invoiceType != null : !this$invoiceType.equals(other$invoiceType)) {
                        return false;
                }
                final Object this$invoiceCode = this.getInvoiceCode();
                final Object other$invoiceCode = other.getInvoiceCode();
                if (this$invoiceCode == null ? other$invoiceCode != null : !this$invoiceCode.equals(other$invoiceCode)) {
                        return false;
                }
                final Object this$invoiceCodePrn = this.getInvoiceCodePrn();
                final Object other$invoiceCodePrn = other.getInvoiceCodePrn();
                if (this$invoiceCodePrn == null ? other$invoiceCodePrn != null : !this$invoiceCodePrn.equals(other$invoiceCodePrn)) {
                        return false;
                }
                final Object this$invoiceNo = this.getInvoiceNo();
                final Object other$invoiceNo = other.getInvoiceNo();
                if (this$invoiceNo == null ? other$invoiceNo != null : !this$invoiceNo.equals(other$invoiceNo)) {
                        return false;
                }
                final Object this$invoiceNoPrn = this.getInvoiceNoPrn();
                final Object other$invoiceNoPrn = other.getInvoiceNoPrn();
                if (this$invoiceNoPrn == null ? other$invoiceNoPrn != null : !this$invoiceNoPrn.equals(other$invoiceNoPrn)) {
                        return false;
                }
                final Object this$sellerTaxNo = this.getSellerTaxNo();
                final Object other$sellerTaxNo = other.getSellerTaxNo();
                if (this$sellerTaxNo == null ? other$sellerTaxNo != null : !this$sellerTaxNo.equals(other$sellerTaxNo)) {
                        return false;
                }
                final Object this$sellerName = this.getSellerName();
                final Object other$sellerName = other.getSellerName();
                if (this$sellerName == null ? other$sellerName != null : !this$sellerName.equals(other$sellerName)) {
                        return false;
                }
                final Object this$purchaserTaxNo = this.getPurchaserTaxNo();
                final Object other$purchaserTaxNo = other.getPurchaserTaxNo();
                if (this$purchaserTaxNo == null ? other$purchaserTaxNo != null : !this$purchaserTaxNo.equals(other$purchaserTaxNo)) {
                        return false;
                }
                // Text comparison, so "0.13" and "0.130" fail here although they denote the same
                // rate.
                final Object this$taxRate = this.getTaxRate();
                final Object other$taxRate = other.getTaxRate();
                if (this$taxRate == null ? other$taxRate != null : !this$taxRate.equals(other$taxRate)) {
                        return false;
                }
                final Object this$taxAmount = this.getTaxAmount();
                final Object other$taxAmount = other.getTaxAmount();
                if (this$taxAmount == null ? other$taxAmount != null : !this$taxAmount.equals(other$taxAmount)) {
                        return false;
                }
                final Object this$amountWithoutTax = this.getAmountWithoutTax();
                final Object other$amountWithoutTax = other.getAmountWithoutTax();
                if (this$amountWithoutTax == null ? other$amountWithoutTax != null : !this$amountWithoutTax.equals(other$amountWithoutTax)) {
                        return false;
                }
                final Object this$amountWithTax = this.getAmountWithTax();
                final Object other$amountWithTax = other.getAmountWithTax();
                if (this$amountWithTax == null ? other$amountWithTax != null : !this$amountWithTax.equals(other$amountWithTax)) {
                        return false;
                }
                // Date.equals compares millisecond values, so midnight and noon of the same day
                // fail this check.
                final Object this$paperDrewDate = this.getPaperDrewDate();
                final Object other$paperDrewDate = other.getPaperDrewDate();
                if (this$paperDrewDate == null ? other$paperDrewDate != null : !this$paperDrewDate.equals(other$paperDrewDate)) {
                        return false;
                }
                final Object this$cipherText = this.getCipherText();
                final Object other$cipherText = other.getCipherText();
                if (this$cipherText == null ? other$cipherText != null : !this$cipherText.equals(other$cipherText)) {
                        return false;
                }
                final Object this$machineCode = this.getMachineCode();
                final Object other$machineCode = other.getMachineCode();
                if (this$machineCode == null ? other$machineCode != null : !this$machineCode.equals(other$machineCode)) {
                        return false;
                }
                final Object this$checkCode = this.getCheckCode();
                final Object other$checkCode = other.getCheckCode();
                if (this$checkCode == null ? other$checkCode != null : !this$checkCode.equals(other$checkCode)) {
                        return false;
                }
                final Object this$invoiceSheet = this.getInvoiceSheet();
                final Object other$invoiceSheet = other.getInvoiceSheet();
                if (this$invoiceSheet == null ? other$invoiceSheet != null : !this$invoiceSheet.equals(other$invoiceSheet)) {
                        return false;
                }
                final Object this$checkId = this.getCheckId();
                final Object other$checkId = other.getCheckId();
                if (this$checkId == null ? other$checkId != null : !this$checkId.equals(other$checkId)) {
                        return false;
                }
                final Object this$checkStatus = this.getCheckStatus();
                final Object other$checkStatus = other.getCheckStatus();
                if (this$checkStatus == null ? other$checkStatus != null : !this$checkStatus.equals(other$checkStatus)) {
                        return false;
                }
                final Object this$checkInfo = this.getCheckInfo();
                final Object other$checkInfo = other.getCheckInfo();
                if (this$checkInfo == null ? other$checkInfo != null : !this$checkInfo.equals(other$checkInfo)) {
                        return false;
                }
                final Object this$businessTag = this.getBusinessTag();
                final Object other$businessTag = other.getBusinessTag();
                if (this$businessTag == null ? other$businessTag != null : !this$businessTag.equals(other$businessTag)) {
                        return false;
                }
                // Compares raw JSON text; a reordering of keys fails this check.
                final Object this$bizTags = this.getBizTags();
                final Object other$bizTags = other.getBizTags();
                if (this$bizTags == null ? other$bizTags != null : !this$bizTags.equals(other$bizTags)) {
                        return false;
                }
                final Object this$bizTag1 = this.getBizTag1();
                final Object other$bizTag1 = other.getBizTag1();
                if (this$bizTag1 == null ? other$bizTag1 != null : !this$bizTag1.equals(other$bizTag1)) {
                        return false;
                }
                final Object this$bizTag2 = this.getBizTag2();
                final Object other$bizTag2 = other.getBizTag2();
                if (this$bizTag2 == null ? other$bizTag2 != null : !this$bizTag2.equals(other$bizTag2)) {
                        return false;
                }
                final Object this$bizTag3 = this.getBizTag3();
                final Object other$bizTag3 = other.getBizTag3();
                if (this$bizTag3 == null ? other$bizTag3 != null : !this$bizTag3.equals(other$bizTag3)) {
                        return false;
                }
                final Object this$remark = this.getRemark();
                final Object other$remark = other.getRemark();
                if (this$remark == null ? other$remark != null : !this$remark.equals(other$remark)) {
                        return false;
                }
                final Object this$reimburseRemark = this.getReimburseRemark();
                final Object other$reimburseRemark = other.getReimburseRemark();
                if (this$reimburseRemark == null ? other$reimburseRemark != null : !this$reimburseRemark.equals(other$reimburseRemark)) {
                        return false;
                }
                final Object this$invoiceSource = this.getInvoiceSource();
                final Object other$invoiceSource = other.getInvoiceSource();
                if (this$invoiceSource == null ? other$invoiceSource != null : !this$invoiceSource.equals(other$invoiceSource)) {
                        return false;
                }
                final Object this$specialInvoiceFlag = this.getSpecialInvoiceFlag();
                final Object other$specialInvoiceFlag = other.getSpecialInvoiceFlag();
                if (this$specialInvoiceFlag == null ? other$specialInvoiceFlag != null : !this$specialInvoiceFlag.equals(other$specialInvoiceFlag)) {
                        return false;
                }
                // Delegates to the extension object's own equals, which decides what counts as the
                // same vehicle data.
                final Object this$vehicleInfoDto = this.getVehicleInfoDto();
                final Object other$vehicleInfoDto = other.getVehicleInfoDto();
                if (this$vehicleInfoDto == null ? other$vehicleInfoDto != null : !this$vehicleInfoDto.equals(other$vehicleInfoDto)) {
                        return false;
                }
                final Object this$trainDto = this.getTrainDto();
                final Object other$trainDto = other.getTrainDto();
                if (this$trainDto == null ? other$trainDto != null : !this$trainDto.equals(other$trainDto)) {
                        return false;
                }
                final Object this$planeDto = this.getPlaneDto();
                final Object other$planeDto = other.getPlaneDto();
                if (this$planeDto == null ? other$planeDto != null : !this$planeDto.equals(other$planeDto)) {
                        return false;
                }
                final Object this$dataPermissionFlag = this.getDataPermissionFlag();
                final Object other$dataPermissionFlag = other.getDataPermissionFlag();
                if (this$dataPermissionFlag == null ? other$dataPermissionFlag != null : !this$dataPermissionFlag.equals(other$dataPermissionFlag)) {
                        return false;
                }
                // List.equals compares the sizes, then each child in order through
                // FileInfoDto.equals. Two trees are equal only when every nested record and the
                // child order match, and an empty list is not equal to null.
                final Object this$subFiles = this.getSubFiles();
                final Object other$subFiles = other.getSubFiles();
                if (this$subFiles == null ? other$subFiles != null : !this$subFiles.equals(other$subFiles)) {
                        return false;
                }
                final Object this$fileCount = this.getFileCount();
                final Object other$fileCount = other.getFileCount();
                if (this$fileCount == null ? other$fileCount != null : !this$fileCount.equals(other$fileCount)) {
                        return false;
                }
                final Object this$invoiceCount = this.getInvoiceCount();
                final Object other$invoiceCount = other.getInvoiceCount();
                if (this$invoiceCount == null ? other$invoiceCount != null : !this$invoiceCount.equals(other$invoiceCount)) {
                        return false;
                }
                final Object this$shareScale = this.getShareScale();
                final Object other$shareScale = other.getShareScale();
                if (this$shareScale == null ? other$shareScale != null : !this$shareScale.equals(other$shareScale)) {
                        return false;
                }
                final Object this$submitUserAccount = this.getSubmitUserAccount();
                final Object other$submitUserAccount = other.getSubmitUserAccount();
                if (this$submitUserAccount == null ? other$submitUserAccount != null : !this$submitUserAccount.equals(other$submitUserAccount)) {
                        return false;
                }
                final Object this$submitUserName = this.getSubmitUserName();
                final Object other$submitUserName = other.getSubmitUserName();
                if (this$submitUserName == null ? other$submitUserName != null : !this$submitUserName.equals(other$submitUserName)) {
                        return false;
                }
                final Object this$createTime = this.getCreateTime();
                final Object other$createTime = other.getCreateTime();
                if (this$createTime == null ? other$createTime != null : !this$createTime.equals(other$createTime)) {
                        return false;
                }
                final Object this$recEndTime = this.getRecEndTime();
                final Object other$recEndTime = other.getRecEndTime();
                if (this$recEndTime == null ? other$recEndTime != null : !this$recEndTime.equals(other$recEndTime)) {
                        return false;
                }
                final Object this$complianceInfo = this.getComplianceInfo();
                final Object other$complianceInfo = other.getComplianceInfo();
                if (this$complianceInfo == null ? other$complianceInfo != null : !this$complianceInfo.equals(other$complianceInfo)) {
                        return false;
                }
                final Object this$allElectricWrongFlag = this.getAllElectricWrongFlag();
                final Object other$allElectricWrongFlag = other.getAllElectricWrongFlag();
                if (this$allElectricWrongFlag == null ? other$allElectricWrongFlag != null : !this$allElectricWrongFlag.equals(other$allElectricWrongFlag)) {
                        return false;
                }
                // Reached only when all field pairs have matched.
                return true;
        }

        /**
         * A protected hook for the symmetry check in equals. A subclass that adds fields should
         * override both this and equals, so the base comparison does not call it equal to a plain
         * FileInfoDto.
         */
        protected boolean canEqual(final Object other) {
                return other instanceof FileInfoDto;
        }

        /**
         * Hashes the same fields as equals in the same order, so equal records always hash alike.
         * Starting from 1, each step multiplies by 59 and adds the field's hash, or 43 for null.
         * With id 5 and batchId null, the result goes 1 → 1*59 + 5 = 64 → 64*59 + 43 = 3819, and
         * so on through every field. int overflow wraps silently, which still gives a valid hash.
         */
        @Override
        public int hashCode() {
                final int PRIME = 59;
                int result = 1;
                final Object $id = this.getId();
                // Long.hashCode(5) is 5, since the upper 32 bits are zero; nulls never call
                // hashCode and add the fixed 43.
                result = result * 59 + ($id == null ? 43 : $id.hashCode());
                final Object $batchId = this.getBatchId();
                result = result * 59 + ($batchId == null ? 43 : $batchId.hashCode());
                final Object $bizType = this.getBizType();
                result = result * 59 + ($bizType == null ? 43 : $bizType.hashCode());
                final Object $businessType = this.getBusinessType();
                result = result * 59 + ($businessType == null ? 43 : $businessType.hashCode());
                final Object $source = this.getSource();
                result = result * 59 + ($source == null ? 43 : $source.hashCode());
                final Object $fileUrl = this.getFileUrl();
                result = result * 59 + ($fileUrl == null ? 43 : $fileUrl.hashCode());
                final Object $fileType = this.getFileType();
                result = result * 59 + ($fileType == null ? 43 : $fileType.hashCode());
                final Object $fileUrlHandle = this.getFileUrlHandle();
                result = result * 59 + ($fileUrlHandle == null ? 43 : $fileUrlHandle.hashCode());
                final Object $parentId = this.getParentId();
                result = result * 59 + ($parentId == null ? 43 : $parentId.hashCode());
                final Object $fileLevel = this.getFileLevel();
                result = result * 59 + ($fileLevel == null ? 43 : $fileLevel.hashCode());
                final Object $fileOrder = this.getFileOrder();
                result = result * 59 + ($fileOrder == null ? 43 : $fileOrder.hashCode());
                final Object $billSeq = this.getBillSeq();
                result = result * 59 + ($billSeq == null ? 43 : $billSeq.hashCode());
                final Object $invoiceSeq = this.getInvoiceSeq();
                result = result * 59 + ($invoiceSeq == null ? 43 : $invoiceSeq.hashCode());
                final Object $attachmentSeq = this.getAttachmentSeq();
                result = result * 59 + ($attachmentSeq == null ? 43 : $attachmentSeq.hashCode());
                final Object $recStatus = this.getRecStatus();
                result = result * 59 + ($recStatus == null ? 43 : $recStatus.hashCode());
                final Object $validate = this.getValidate();
                result = result * 59 + ($validate == null ? 43 : $validate.hashCode());
                final Object $taskId = this.getTaskId();
                result = result * 59 + ($taskId == null ? 43 : $taskId.hashCode());
                final Object $invoiceId = this.getInvoiceId();
                result = result * 59 + ($invoiceId == null ? 43 : $invoiceId.hashCode());
                final Object $billCode = this.getBillCode();
                result = result * 59 + ($billCode == null ? 43 : $billCode.hashCode());
                final Object $userFeatureFlag = this.getUserFeatureFlag();
                result = result * 59 + ($userFeatureFlag == null ? 43 : $userFeatureFlag.hashCode());
                final Object $billCodeDuplicateFlag = this.getBillCodeDuplicateFlag();
                result = result * 59 + ($billCodeDuplicateFlag == null ? 43 : $billCodeDuplicateFlag.hashCode());
                final Object $accountantNoDuplicateFlag = this.getAccountantNoDuplicateFlag();
                result = result * 59 + ($accountantNoDuplicateFlag == null ? 43 : $accountantNoDuplicateFlag.hashCode());
                final Object $companyNameCompareFlag = this.getCompanyNameCompareFlag();
                result = result * 59 + ($companyNameCompareFlag == null ? 43 : $companyNameCompareFlag.hashCode());
                final Object $invoiceDuplicateFlag = this.getInvoiceDuplicateFlag();
                // A String flag hashes by its text, so "1" and the Integer 1 would give different
                // contributions.
                result = result * 59 + ($invoiceDuplicateFlag == null ? 43 : $invoiceDuplicateFlag.hashCode());
                final Object $sectionWrongFlag = this.getSectionWrongFlag();
                result = result * 59 + ($sectionWrongFlag == null ? 43 : $sectionWrongFlag.hashCode());
                final Object $isTagNormal = this.getIsTagNormal();
                result = result * 59 + ($isTagNormal == null ? 43 : $isTagNormal.hashCode());
                final Object $tagErrorMsg = this.getTagErrorMsg();
                result = result * 59 + ($tagErrorMsg == null ? 43 : $tagErrorMsg.hashCode());
                final Object $accountantNo = this.getAccountantNo();
                result = result * 59 + ($accountantNo == null ? 43 : $accountantNo.hashCode());
                final Object $companyCode = this.getCompanyCode();
                result = result * 59 + ($companyCode == null ? 43 : $companyCode.hashCode());
                final Object $section = this.getSection();
                result = result * 59 + ($section == null ? 43 : $section.hashCode());
                final Object $accountantYear = this.getAccountantYear();
                result = result * 59 + ($accountantYear == null ? 43 : $accountantYear.hashCode());
                final Object $supplierCode = this.getSupplierCode();
                result = result * 59 + ($supplierCode == null ? 43 : $supplierCode.hashCode());
                final Object $supplierName = this.getSupplierName();
                result = result * 59 + ($supplierName == null ? 43 : $supplierName.hashCode());
                final Object $billAmount = this.getBillAmount();
                // BigDecimal.hashCode depends on scale, matching the scale-sensitive equals, so
                // 5.0 and 5.00 usually land in different buckets.
                result = result * 59 + ($billAmount == null ? 43 : $billAmount.hashCode());
                final Object $invoiceType = this.getInvoiceType();
                result = result * 59 + ($invoiceType == null ? 43 : $invoiceType.hashCode());
                final Object $invoiceCode = this.getInvoiceCode();
                result = result * 59 + ($invoiceCode == null ? 43 : $invoiceCode.hashCode());
                final Object $invoiceCodePrn = this.getInvoiceCodePrn();
                result = result * 59 + ($invoiceCodePrn == null ? 43 : $invoiceCodePrn.hashCode());
                final Object $invoiceNo = this.getInvoiceNo();
                result = result * 59 + ($invoiceNo == null ? 43 : $invoiceNo.hashCode());
                final Object $invoiceNoPrn = this.getInvoiceNoPrn();
                result = result * 59 + ($invoiceNoPrn == null ? 43 : $invoiceNoPrn.hashCode());
                final Object $sellerTaxNo = this.getSellerTaxNo();
                result = result * 59 + ($sellerTaxNo == null ? 43 : $sellerTaxNo.hashCode());
                final Object $sellerName = this.getSellerName();
                result = result * 59 + ($sellerName == null ? 43 : $sellerName.hashCode());
                final Object $purchaserTaxNo = this.getPurchaserTaxNo();
                result = result * 59 + ($purchaserTaxNo == null ? 43 : $purchaserTaxNo.hashCode());
                final Object $taxRate = this.getTaxRate();
                result = result * 59 + ($taxRate == null ? 43 : $taxRate.hashCode());
                final Object $taxAmount = this.getTaxAmount();
                result = result * 59 + ($taxAmount == null ? 43 : $taxAmount.hashCode());
                final Object $amountWithoutTax = this.getAmountWithoutTax();
                result = result * 59 + ($amountWithoutTax == null ? 43 : $amountWithoutTax.hashCode());
                final Object $amountWithTax = this.getAmountWithTax();
                result = result * 59 + ($amountWithTax == null ? 43 : $amountWithTax.hashCode());
                final Object $paperDrewDate = this.getPaperDrewDate();
                // Date.hashCode is built from its millisecond value, so mutating the Date through
                // getPaperDrewDate changes this record's hash.
                result = result * 59 + ($paperDrewDate == null ? 43 : $paperDrewDate.hashCode());
                final Object $cipherText = this.getCipherText();
                result = result * 59 + ($cipherText == null ? 43 : $cipherText.hashCode());
                final Object $machineCode = this.getMachineCode();
                result = result * 59 + ($machineCode == null ? 43 : $machineCode.hashCode());
                final Object $checkCode = this.getCheckCode();
                result = result * 59 + ($checkCode == null ? 43 : $checkCode.hashCode());
                final Object $invoiceSheet = this.getInvoiceSheet();
                result = result * 59 + ($invoiceSheet == null ? 43 : $invoiceSheet.hashCode());
                final Object $checkId = this.getCheckId();
                result = result * 59 + ($checkId == null ? 43 : $checkId.hashCode());
                final Object $checkStatus = this.getCheckStatus();
                result = result * 59 + ($checkStatus == null ? 43 : $checkStatus.hashCode());
                final Object $checkInfo = this.getCheckInfo();
                result = result * 59 + ($checkInfo == null ? 43 : $checkInfo.hashCode());
                final Object $businessTag = this.getBusinessTag();
                result = result * 59 + ($businessTag == null ? 43 : $businessTag.hashCode());
                final Object $bizTags = this.getBizTags();
                result = result * 59 + ($bizTags == null ? 43 : $bizTags.hashCode());
                final Object $bizTag1 = this.getBizTag1();
                result = result * 59 + ($bizTag1 == null ? 43 : $bizTag1.hashCode());
                final Object $bizTag2 = this.getBizTag2();
                result = result * 59 + ($bizTag2 == null ? 43 : $bizTag2.hashCode());
                final Object $bizTag3 = this.getBizTag3();
                result = result * 59 + ($bizTag3 == null ? 43 : $bizTag3.hashCode());
                final Object $remark = this.getRemark();
                result = result * 59 + ($remark == null ? 43 : $remark.hashCode());
                final Object $reimburseRemark = this.getReimburseRemark();
                result = result * 59 + ($reimburseRemark == null ? 43 : $reimburseRemark.hashCode());
                final Object $invoiceSource = this.getInvoiceSource();
                result = result * 59 + ($invoiceSource == null ? 43 : $invoiceSource.hashCode());
                final Object $specialInvoiceFlag = this.getSpecialInvoiceFlag();
                result = result * 59 + ($specialInvoiceFlag == null ? 43 : $specialInvoiceFlag.hashCode());
                final Object $vehicleInfoDto = this.getVehicleInfoDto();
                result = result * 59 + ($vehicleInfoDto == null ? 43 : $vehicleInfoDto.hashCode());
                final Object $trainDto = this.getTrainDto();
                result = result * 59 + ($trainDto == null ? 43 : $trainDto.hashCode());
                final Object $planeDto = this.getPlaneDto();
                result = result * 59 + ($planeDto == null ? 43 : $planeDto.hashCode());
                final Object $dataPermissionFlag = this.getDataPermissionFlag();
                result = result * 59 + ($dataPermissionFlag == null ? 43 : $dataPermissionFlag.hashCode());
                final Object $subFiles = this.getSubFiles();
                // List.hashCode folds in each child's hashCode in order, so hashing visits every
                // nested record and depends on the child order, just as equals does.
                result = result * 59 + ($subFiles == null ? 43 : $subFiles.hashCode());
                final Object $fileCount = this.getFileCount();
                result = result * 59 + ($fileCount == null ? 43 : $fileCount.hashCode());
                final Object $invoiceCount = this.getInvoiceCount();
                result = result * 59 + ($invoiceCount == null ? 43 : $invoiceCount.hashCode());
                final Object $shareScale = this.getShareScale();
                result = result * 59 + ($shareScale == null ? 43 : $shareScale.hashCode());
                final Object $submitUserAccount = this.getSubmitUserAccount();
                result = result * 59 + ($submitUserAccount == null ? 43 : $submitUserAccount.hashCode());
                final Object $submitUserName = this.getSubmitUserName();
                result = result * 59 + ($submitUserName == null ? 43 : $submitUserName.hashCode());
                final Object $createTime = this.getCreateTime();
                result = result * 59 + ($createTime == null ? 43 : $createTime.hashCode());
                final Object $recEndTime = this.getRecEndTime();
                result = result * 59 + ($recEndTime == null ? 43 : $recEndTime.hashCode());
                final Object $complianceInfo = this.getComplianceInfo();
                result = result * 59 + ($complianceInfo == null ? 43 : $complianceInfo.hashCode());
                final Object $allElectricWrongFlag = this.getAllElectricWrongFlag();
                result = result * 59 + ($allElectricWrongFlag == null ? 43 : $allElectricWrongFlag.hashCode());
                // The final accumulated value after all fields; it can be negative once the
                // running product overflows.
                return result;
        }

        /**
         * Produces one string naming every field in declaration order, for logs and debugging; it
         * is not a serialised form meant to be parsed back.
         */
        @Override
        public String toString() {
                // Null values print as the text null. subFiles prints through List.toString, which
                // calls toString on each child, so the output grows with the whole tree. Dates
                // print through Date.toString in the JVM default time zone, not in the yyyyMMdd
                // form named in the description.
                return "FileInfoDto(id=" + this.getId() + ", batchId=" + this.getBatchId() + ", bizType=" + this.getBizType() + ", businessType=" + this.getBusinessType() + ", source=" + this.getSource() + ", fileUrl=" + this.getFileUrl() + ", fileType=" + this.getFileType() + ", fileUrlHandle=" + this.getFileUrlHandle() + ", parentId=" + this.getParentId() + ", fileLevel=" + this.getFileLevel() + ", fileOrder=" + this.getFileOrder() + ", billSeq=" + this.getBillSeq() + ", invoiceSeq=" + this.getInvoiceSeq() + ", attachmentSeq=" + this.getAttachmentSeq() + ", recStatus=" + this.getRecStatus() + ", validate=" + this.getValidate() + ", taskId=" + this.getTaskId() + ", invoiceId=" + this.getInvoiceId() + ", billCode=" + this.getBillCode() + ", userFeatureFlag=" + this.getUserFeatureFlag() + ", billCodeDuplicateFlag=" + this.getBillCodeDuplicateFlag() + ", accountantNoDuplicateFlag=" + this.getAccountantNoDuplicateFlag() + ", companyNameCompareFlag=" + this.getCompanyNameCompareFlag() + ", invoiceDuplicateFlag=" + this.getInvoiceDuplicateFlag() + ", sectionWrongFlag=" + this.getSectionWrongFlag() + ", isTagNormal=" + this.getIsTagNormal() + ", tagErrorMsg=" + this.getTagErrorMsg() + ", accountantNo=" + this.getAccountantNo() + ", companyCode=" + this.getCompanyCode() + ", section=" + this.getSection() + ", accountantYear=" + this.getAccountantYear() + ", supplierCode=" + this.getSupplierCode() + ", supplierName=" + this.getSupplierName() + ", billAmount=" + this.getBillAmount() + ", invoiceType=" + this.getInvoiceType() + ", invoiceCode=" + this.getInvoiceCode() + ", invoiceCodePrn=" + this.getInvoiceCodePrn() + ", invoiceNo=" + this.getInvoiceNo() + ", invoiceNoPrn=" + this.getInvoiceNoPrn() + ", sellerTaxNo=" + this.getSellerTaxNo() + ", sellerName=" + this.getSellerName() + ", purchaserTaxNo=" + this.getPurchaserTaxNo() + ", taxRate=" + this.getTaxRate() + ", taxAmount=" + this.getTaxAmount() + ", amountWithoutTax=" + this.getAmountWithoutTax() + ", amountWithTax=" + this.getAmountWithTax() + ", paperDrewDate=" + this.getPaperDrewDate() + ", cipherText=" + this.getCipherText() + ", machineCode=" + this.getMachineCode() + ", checkCode=" + this.getCheckCode() + ", invoiceSheet=" + this.getInvoiceSheet() + ", checkId=" + this.getCheckId() + ", checkStatus=" + this.getCheckStatus() + ", checkInfo=" + this.getCheckInfo() + ", businessTag=" + this.getBusinessTag() + ", bizTags=" + this.getBizTags() + ", bizTag1=" + this.getBizTag1() + ", bizTag2=" + this.getBizTag2() + ", bizTag3=" + this.getBizTag3() + ", remark=" + this.getRemark() + ", reimburseRemark=" + this.getReimburseRemark() + ", invoiceSource=" + this.getInvoiceSource() + ", specialInvoiceFlag=" + this.getSpecialInvoiceFlag() + ", vehicleInfoDto=" + this.getVehicleInfoDto() + ", trainDto=" + this.getTrainDto() + ", planeDto=" + this.getPlaneDto() + ", dataPermissionFlag=" + this.getDataPermissionFlag() + ", subFiles=" + this.getSubFiles() + ", fileCount=" + this.getFileCount() + ", invoiceCount=" + this.getInvoiceCount() + ", shareScale=" + this.getShareScale() + ", submitUserAccount=" + this.getSubmitUserAccount() + ", submitUserName=" + this.getSubmitUserName() + ", createTime=" + this.getCreateTime() + ", recEndTime=" + this.getRecEndTime() + ", complianceInfo=" + this.getComplianceInfo() + ", allElectricWrongFlag=" + this.getAllElectricWrongFlag() + ")";
        }



}
