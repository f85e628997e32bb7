/*
 * Renders a list of pre-invoices into a multi-page A4 PDF application form built from com.lowagie
 * (iText-style) tables. generateBillAuditForm first rewrites each invoice's detail list so
 * discount amounts become separate negative rows. It then asks getPageStruct for a page plan in
 * which each page carries one or two invoice paragraphs, a paragraph being a slice of one
 * invoice's rows. Each planned page becomes one three-column outer table: the narrow side columns
 * draw the frame, and the middle column holds nested tables for a title or blank header, the
 * paragraphs (header, detail rows, subtotal and total, and a remark on an invoice's last page) and
 * a footer. The input PreInvoiceMainInfo objects are modified along the way, and the discount
 * rewrite must run before paging because the plan counts detail rows.
 */
package com.calnelor.phoenix.bill.core.utils;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;
import com.calnelor.phoenix.bill.repository.model.BillAuditPageModel;
import com.calnelor.seller.invoice.client.model.PreInvoiceDetail;
import com.calnelor.seller.invoice.client.model.PreInvoiceMainInfo;
import com.calnelor.seller.invoice.client.model.PreInvoiceWithItems;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

/**
 * Holds no per-call fields: each call builds its own Document and tables, and everything shared is
 * a static final font or layout constant.
 */
@Component
public class GenerateBillAuditPdfUtils {
    private static final Logger logger = LoggerFactory.getLogger(GenerateBillAuditPdfUtils.class);

    /**
     * Every font pairs STSong-Light with the UniGB-UCS2-H encoding so the Chinese labels can be
     * drawn; size 10 bold is for the page title, 8 for headers, totals and footer, and 6 for
     * detail rows.
     */
    private static final Font titleFont = FontFactory.getFont("STSong-Light","UniGB-UCS2-H",10, Font.BOLD);
    private static final Font footerFont = FontFactory.getFont("STSong-Light","UniGB-UCS2-H",8, Font.NORMAL);
    private static final Font itemBasicFont = FontFactory.getFont("STSong-Light","UniGB-UCS2-H",8, Font.NORMAL);
    private static final Font itemBasicBoldFont = FontFactory.getFont("STSong-Light","UniGB-UCS2-H",8, Font.BOLD);
    private static final Font itemFont = FontFactory.getFont("STSong-Light","UniGB-UCS2-H",6, Font.NORMAL);

    /**
     * Height of one text line in the invoice header, column header and total rows; the bill-number
     * and header height tables below grow in steps of about this size.
     */
    private static final float ITEM_BASIC_HEIGHT = 12.5f;
    /**
     * Height of detail cells and the column header row; the outer side cells of a detail row use
     * this plus 4 (20 points) so the nested 16-point row fits with padding.
     */
    private static final float ITEM_HEIGHT = 16f;

    //发票单据发包
    //每页单张发票最大明细数量
    private static final int MAX_SINGLE_SIZE = 25;
    //每页两张发票最大明细总数
    private static final int MAX_DOUBLE_SIZE = 8;
    //单据号最大字符数
    private static final int MAX_SALES_BILL_NO_LENGTH = 406;
    //不同行数单据号自适应高度
    private static final float[] HEADER_HEIGHT = {58f, 70f, 82f, 95f, 107f};
    /**
     * Both arrays are indexed by bill-number line count minus one (1 to 5 lines). Each
     * HEADER_HEIGHT entry is about 41 to 42 points above the matching entry here, which leaves
     * room for the three 12.5-point buyer rows under the bill number.
     */
    private static final float[] SALES_BILL_NO_HEIGHT = {16f, 29f, 41f, 54f, 66f};

    //基本列宽度
    private static final float COLUMN_LENGTH = 58f;
    //窄列宽度
    private static final float COLUMN_LENGTH_MIN = 40f;
    //名称列最大宽度
    private static final float COLUMN_LENGTH_MAX = 156f;

    /**
     * Writes the whole PDF to path. preInvoice.getPreInvoices() must be non-empty: the first
     * invoice supplies the company name, and the reduce over amountWithTax has no starting value,
     * so it fails on an empty list. priceMethodMap maps a sales bill id to a price method string;
     * "1" switches item columns to tax-included values.
     */
    public void generateBillAuditForm(String path, PreInvoiceWithItems preInvoice, Map<Long, String> priceMethodMap) throws Exception {
        //初始化pdf文档
        logger.debug("generateBillAuditForm.preInvoice:{}", JsonUtils.writeObjectToFastJson(preInvoice));
        // A4 with 15-point margins on every side leaves 565 points of width, enough for the outer
        // table's locked 20 + 520 + 20 = 560 points.
        Document document = new Document(PageSize.A4, 15, 15, 15, 15);
        File file = new File(path);
        // Missing parent directories are created before the FileOutputStream below is opened on
        // the path.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
            logger.info("fileDir: " + file.getParentFile().getPath());
        }
        // Binds the document to the file stream; everything added between open() and close() is
        // written to the file, and close() at the end finishes the PDF.
        PdfWriter.getInstance(document, new FileOutputStream(path));
        document.open();

        // These are the same objects held by preInvoice, so the discount rewrite below replaces
        // their detail lists in place and later calls see the expanded rows.
        List<PreInvoiceMainInfo> preInvoiceMainInfos = preInvoice.getPreInvoices();
        //含折扣行金额处理
        generateDetailsWithDiscount(preInvoiceMainInfos);

        //所有发票含税金额之和
        BigDecimal totalAmountWithTax =preInvoiceMainInfos.stream().map(PreInvoiceMainInfo::getAmountWithTax).reduce((x, y) -> x.add(y)).get().setScale(2, BigDecimal.ROUND_HALF_UP);

        //销方名称
        String companyName = preInvoice.getPreInvoices().get(0).getSellerName();

        //获取分页结构
        List<BillAuditPageModel> pages = getPageStruct(preInvoiceMainInfos, MAX_SINGLE_SIZE, MAX_DOUBLE_SIZE);

        // One outer table per planned page. Index 0 gets the full title with company and grand
        // total; later pages start a new PDF page and get a blank 20-point header instead.
        for (int i = 0; i < pages.size(); i++) {
            BillAuditPageModel page = pages.get(i);
            PdfPTable table = generateMainTable();
            // For the first page no newPage call is needed because document.open() already started
            // a page.
            if (i == 0) {
                //首页头
                generateTitle(table, companyName, totalAmountWithTax);
            } else {
                //换页
                document.newPage();
                //次页非首页头
                generateBlankTitle(table);
            }

            // A second paragraph exists only when getPageStruct let a small invoice share the page
            // with the previous one.
            if (page.getFirstParagraph() != null) {
                //子项头尾+备注
                generateItemParagraph(table, page.getFirstParagraph(), preInvoiceMainInfos, priceMethodMap);

                // The separator row keeps the two invoices visually apart while the side frame
                // continues.
                if (page.getSecondParagraph() != null) {
                    //两张发票之间隔开
                    generateSeparateLine(table);
                    //子项头尾+备注
                    generateItemParagraph(table, page.getSecondParagraph(), preInvoiceMainInfos, priceMethodMap);
                }
            }

            // Only the final page gets the applicant and approver signature block; every other
            // page closes its frame with a blank 50-point row.
            if (i != pages.size() - 1) {
                //次页尾
                generateBlankFooter(table);
            } else {
                //尾页尾
                generateFooter(table);
            }

            // The finished table is added only after all rows are in it, because a PdfPTable takes
            // its final shape from the cells added so far.
            document.add(table);
        }

        document.close();
    }

    /**
     * 生成子项段落
     * @param table
     * @param paragraph
     * @param preInvoiceMainInfos
     * @param priceMethodMap
     * @throws DocumentException
     */
    private void generateItemParagraph(PdfPTable table, BillAuditPageModel.ParagraphModel paragraph, List<PreInvoiceMainInfo> preInvoiceMainInfos, Map<Long, String> priceMethodMap)  throws DocumentException {
        // Invoice count used in the "n/N" text of the header, e.g. the second of three invoices
        // shows 2/3.
        int preInvoiceNos = preInvoiceMainInfos.size();
        // Subscript is the invoice's index in the list, so the paragraph model must have been
        // built from this same list.
        PreInvoiceMainInfo mainInfo = preInvoiceMainInfos.get(paragraph.getSubscript());
        // Total is the number of pages this invoice spans and current is this page's 1-based
        // position among them; the two are equal only on the invoice's last page, which decides
        // whether the remark is drawn.
        int pageOfPreInvoice = paragraph.getTotal();
        int currentPageOfPreInvoice = paragraph.getCurrent();

        //根据价模判断展示数字
        String priceMethod = "0";
        //默认为0
        //取第一个配置了价模的业务单
        if (!CollectionUtils.isEmpty(mainInfo.getSalesBillIds())) {
            // Scans the invoice's sales bill ids in order and takes the price method of the first
            // id present in the map; if none is found, or the list is empty, the method stays "0".
            List<Long> salesBillIds = mainInfo.getSalesBillIds();
            for(int i = 0; i< salesBillIds.size(); i++){
                String methodTmp = priceMethodMap.get(salesBillIds.get(i));
                if(Objects.nonNull(methodTmp)){
                    priceMethod = methodTmp;
                    break;
                }
            }
        }

        //生成item头
        generateItemHeader(table, mainInfo, String.format("发票: %s/%s 页码: %s/%s", paragraph.getSubscript()+1, preInvoiceNos, currentPageOfPreInvoice, pageOfPreInvoice), priceMethod);

        // Page subtotals start at zero and cover only the rows of this paragraph, not the whole
        // invoice.
        BigDecimal pageTotalQuantity = new BigDecimal("0");
        BigDecimal pageTotalAmountWithoutTax = new BigDecimal("0");
        BigDecimal pageTotalTaxAmount = new BigDecimal("0");

        // Start is inclusive and end exclusive. Example: on page 2 of a 30-row invoice start is 25
        // and end is 30, so rows 26 to 30 are drawn.
        List<PreInvoiceDetail> currentParagraphDetails = mainInfo.getPreInvoiceDetails().subList(paragraph.getStart(), paragraph.getEnd());
        for (PreInvoiceDetail preInvoiceDetail : currentParagraphDetails) {
            // Each row is drawn before it is added to the subtotal, and both use the same expanded
            // detail list.
            generateItem(table, preInvoiceDetail, priceMethod);

            // Discount rows carry a null quantity and add nothing to the quantity subtotal; the
            // amount and tax fields are added without a null check, so they must be set on every
            // row.
            if (preInvoiceDetail.getQuantity() != null) {
                pageTotalQuantity = pageTotalQuantity.add(preInvoiceDetail.getQuantity());
            }
            // Discount rows hold negated amounts, so adding them lowers the subtotal. Example:
            // rows of 100 and -10 give 90.
            pageTotalAmountWithoutTax = pageTotalAmountWithoutTax.add(preInvoiceDetail.getAmountWithoutTax());
            pageTotalTaxAmount = pageTotalTaxAmount.add(preInvoiceDetail.getTaxAmount());
        }

        //单页小计
        AmountTotalMessage subtotal = new AmountTotalMessage();
        // The subtotal is summed from the rows on this page, while the total below comes from the
        // paragraph model, which carries the invoice's own amountWithoutTax and taxAmount rather
        // than a sum of its rows.
        subtotal.setQuality(pageTotalQuantity);
        subtotal.setAmountWithoutTax(pageTotalAmountWithoutTax);
        subtotal.setTax(pageTotalTaxAmount);

        //段落合计
        AmountTotalMessage total = new AmountTotalMessage();
        // Every page of the same invoice gets the same total values, because getPageStruct passes
        // the same invoice-level numbers to each of its paragraphs.
        total.setQuality(paragraph.getTotalQuality());
        total.setAmountWithoutTax(paragraph.getTotalAmountWithoutTax());
        total.setTax(paragraph.getTotalTaxAmount());
        // Both subtotal and total are non-null here, so generateTotalMessage always draws the
        // subtotal, total and amount-plus-tax rows for each paragraph.
        generateTotalMessage(table, subtotal, total, priceMethod);

        //发票最后一页显示备注
        if (pageOfPreInvoice == currentPageOfPreInvoice) {
            //备注
            generateRemark(table, mainInfo.getRemark());
        }
    }

    /**
     * 含折扣行金额处理
     * 若含折扣行，均需拆行，其中折扣行单价为空
     * @param preInvoiceMainInfos
     */
    private void generateDetailsWithDiscount(List<PreInvoiceMainInfo> preInvoiceMainInfos){
        // A null or empty list is left as it is.
        if (!CollectionUtils.isEmpty(preInvoiceMainInfos)){
            // An invoice is rewritten only when its detail amounts, summed and rounded to 2
            // places, differ from its own amountWithoutTax rounded the same way. The sum is a
            // reduce with no starting value, so each invoice needs at least one detail.
            for (PreInvoiceMainInfo preInvoiceMainInfo: preInvoiceMainInfos){
                //当前发票明细
                List<PreInvoiceDetail> originDetails = preInvoiceMainInfo.getPreInvoiceDetails();
                //发票原始金额
                BigDecimal amountWithoutTax = preInvoiceMainInfo.getAmountWithoutTax();
                //发票明细总计
                BigDecimal sumAmountWithoutTax = originDetails.stream().map(PreInvoiceDetail::getAmountWithoutTax).reduce((x, y) -> x.add(y)).get().setScale(2, BigDecimal.ROUND_HALF_UP);

                //判断是否含折扣行
                if (sumAmountWithoutTax.compareTo(amountWithoutTax.setScale(2, BigDecimal.ROUND_HALF_UP)) != 0){
                    //含折扣行，拆行
                    List<PreInvoiceDetail> details = new ArrayList<>();
                    // Each original row is copied and, if it has a non-zero discountWithoutTax, is
                    // followed at once by its discount row. Example: a 100.00 row with a 10.00
                    // discount becomes rows of 100.00 and -10.00, which sum to an invoice amount
                    // of 90.00.
                    for (PreInvoiceDetail originDetail : originDetails){
                        PreInvoiceDetail newDetail = new PreInvoiceDetail();
                        // Spring's BeanUtils.copyProperties copies readable properties onto
                        // writable ones of the new object, so the list built here holds new detail
                        // objects rather than the originals.
                        BeanUtils.copyProperties(originDetail, newDetail);
                        details.add(newDetail);

                        //生成折扣行
                        if (newDetail.getDiscountWithoutTax() != null && newDetail.getDiscountWithoutTax().compareTo(new BigDecimal("0")) != 0){
                            // Copying from the row just built gives the discount row the same
                            // name, tax rate and other fields before the amounts are overwritten.
                            PreInvoiceDetail discount = new PreInvoiceDetail();
                            BeanUtils.copyProperties(newDetail, discount);
                            //折扣不含税  取反
                            discount.setAmountWithoutTax(discount.getDiscountWithoutTax().negate());
                            discount.setAmountWithTax(discount.getDiscountWithTax().negate());
                            discount.setTaxAmount(discount.getDiscountTax().negate());
                            //折扣行数量、单价、单位、型号为空
                            discount.setQuantity(null);
                            discount.setUnitPrice(null);
                            discount.setQuantityUnit("");
                            discount.setItemSpec("");
                            details.add(discount);
                        }
                    }
                    // The invoice's detail list is replaced only in this branch; an invoice whose
                    // sum already matches keeps its original list.
                    preInvoiceMainInfo.setPreInvoiceDetails(details);
                }
            }
        }
    }

    /**
     * 生成总表
     * @return
     * @throws DocumentException
     */
    private PdfPTable generateMainTable() throws DocumentException {
        // Three columns: 20-point side columns that draw only the outer frame, and a 520-point
        // middle column for all nested content.
        PdfPTable table = new PdfPTable(3);
        table.setLockedWidth(true);
        table.setTotalWidth(new float[]{ 20, 520, 20});
        return table;
    }

    /**
     * 生成标题
     * @param table
     * @param companyName
     * @param totalAmountWithTax
     * @throws Exception
     */
    private void generateTitle(PdfPTable table, String companyName, BigDecimal totalAmountWithTax) throws Exception {
        // Side cells start as full boxes with the inner-facing and bottom sides switched off, so
        // only the outer top and side edges of the frame are drawn; the 50-point height is shared
        // by all three cells of this row.
        PdfPCell cell1 = generateCell("", null, PdfPCell.BOX, PdfPCell.BOTTOM | PdfPCell.RIGHT, 50, PdfPCell.ALIGN_UNDEFINED);
        table.addCell(cell1);

        PdfPCell cell2 = generateCell("", null, PdfPCell.BOX, PdfPCell.BOTTOM | PdfPCell.LEFT | PdfPCell.RIGHT, 50, PdfPCell.ALIGN_UNDEFINED);
        // The title content is a nested table placed inside the middle cell, so its columns are
        // independent of the outer three.
        PdfPTable header = generateTitleContent(companyName, totalAmountWithTax);
        cell2.addElement(header);
        table.addCell(cell2);

        PdfPCell cell3 = generateCell("", null, PdfPCell.BOX, PdfPCell.BOTTOM | PdfPCell.LEFT, 50, PdfPCell.ALIGN_UNDEFINED);
        table.addCell(cell3);
    }

    /**
     * 生成标题内容
     * @return
     * @throws DocumentException
     */
    private PdfPTable generateTitleContent(String companyName, BigDecimal totalAmountWithTax) throws DocumentException {
        // Two rows of three cells: the first centres the form title between two blanks, and the
        // second puts the company on the left and the grand total on the right with a blank
        // between.
        PdfPTable title = generateTable(3, true, new float[]{208f, 110f, 205f});

        PdfPCell cell1 = generateCell("", null, PdfPCell.NO_BORDER, PdfPCell.ALIGN_UNDEFINED, 22, PdfPCell.ALIGN_UNDEFINED);
        title.addCell(cell1);

        PdfPCell cell2 = generateCell("发票申请单", titleFont, PdfPCell.NO_BORDER, PdfPCell.ALIGN_UNDEFINED, 22, PdfPCell.ALIGN_CENTER);
        title.addCell(cell2);

        PdfPCell cell3 = generateCell("", null, PdfPCell.NO_BORDER, PdfPCell.ALIGN_UNDEFINED, 22, PdfPCell.ALIGN_UNDEFINED);
        title.addCell(cell3);

        PdfPCell cell4 = generateCell("公司: " + companyName, titleFont, PdfPCell.NO_BORDER, PdfPCell.ALIGN_UNDEFINED, 22, PdfPCell.ALIGN_LEFT);
        title.addCell(cell4);

        PdfPCell cell5 = generateCell("", null, PdfPCell.NO_BORDER, PdfPCell.ALIGN_UNDEFINED, 22, PdfPCell.ALIGN_UNDEFINED);
        title.addCell(cell5);

        // The total was scaled to 2 places by the caller, so toPlainString prints a fixed form,
        // e.g. 1234.5 becomes "1234.50".
        PdfPCell cell6 = generateCell("总金额: " + totalAmountWithTax.toPlainString(), titleFont, PdfPCell.NO_BORDER, PdfPCell.ALIGN_UNDEFINED, 22, PdfPCell.ALIGN_RIGHT);
        title.addCell(cell6);
        return title;
    }

    /**
     * 生成尾列
     * @param table
     * @throws DocumentException
     */
    private void generateFooter(PdfPTable table) throws DocumentException {
        // The first footer row is 15 points high and holds the applicant label in a borderless
        // middle cell; the side cells continue the frame.
        PdfPCell cell1 = generateCell("", null, PdfPCell.BOX, PdfPCell.TOP | PdfPCell.BOTTOM | PdfPCell.RIGHT, 15, PdfPCell.ALIGN_UNDEFINED);
        table.addCell(cell1);

        PdfPCell cell2 = generateCell("申请人:", footerFont, PdfPCell.NO_BORDER, PdfPCell.ALIGN_UNDEFINED, 15, PdfPCell.ALIGN_LEFT);
        table.addCell(cell2);

        PdfPCell cell3 = generateCell("", null, PdfPCell.BOX, PdfPCell.TOP | PdfPCell.BOTTOM | PdfPCell.LEFT, 15, PdfPCell.ALIGN_UNDEFINED);
        table.addCell(cell3);

        // The second footer row is 80 points high and holds the approval grid.
        PdfPCell cell4 = generateCell("", null, PdfPCell.BOX, PdfPCell.TOP | PdfPCell.RIGHT, 80, PdfPCell.ALIGN_UNDEFINED);
        table.addCell(cell4);

        PdfPCell cell5 = generateCell("", null, PdfPCell.BOX, PdfPCell.TOP | PdfPCell.LEFT | PdfPCell.RIGHT, 80, PdfPCell.ALIGN_UNDEFINED);
        // Five equal 95-point columns: the approver label first, then four boxed signature cells.
        PdfPTable columnTable = generateTable(5, true, new float[]{95f, 95f, 95f, 95f, 95f});
        columnTable.addCell(generateCell("审批人:", footerFont, PdfPCell.NO_BORDER, PdfPCell.ALIGN_UNDEFINED, 80, PdfPCell.ALIGN_LEFT));
        for (int i = 0; i < 4; i++) {
            PdfPCell cell = generateCell("", null, PdfPCell.BOX, PdfPCell.ALIGN_UNDEFINED, 80, PdfPCell.ALIGN_UNDEFINED);
            columnTable.addCell(cell);
        }
        cell5.addElement(columnTable);
        table.addCell(cell5);

        PdfPCell cell6 = generateCell("", null, PdfPCell.BOX, PdfPCell.TOP | PdfPCell.LEFT, 80, PdfPCell.ALIGN_UNDEFINED);
        table.addCell(cell6);
    }

    /**
     * 生成子项头部
     * @param table
     * @param mainInfo
     * @param pageMessage
     * @throws DocumentException
     */
    private void generateItemHeader(PdfPTable table, PreInvoiceMainInfo mainInfo, String pageMessage, String priceMethod) throws DocumentException {
        //业务单号处理
        String originSalesBillNo = mainInfo.getSalesbillNo();
        // The label is prefixed before truncation, so the prefix counts toward the 406-character
        // limit.
        String salesBillNo = substringBillNo("业务单号: " + originSalesBillNo);
        // The prefixed, possibly shortened number is set on mainInfo while
        // generateItemBasicHeader reads it from there, and the original is restored afterwards.
        // It splits that value into the same 82-character lines counted below.
        mainInfo.setSalesbillNo(salesBillNo);

        //初始化单据号占用行数为1
        int line = 1;
        // This test always passes because the string carries the label prefix. The line count is
        // ceil(length / 82) capped at 5. Examples: 100 characters is 1 full line with remainder
        // 18, so 2 lines; 406 characters is 4 lines with remainder 78, so 5 lines.
        if (StringUtils.isNotBlank(salesBillNo)) {
            int length = salesBillNo.length();
            //每行最多显示82个字符
            line = length / 82;
            int mod = length % 82;

            //不足一行的余数另占一行，最多5行
            if (line != 5 && mod > 0) {
                line++;
            }
        }

        //左侧空白
        PdfPCell cell1 = generateCell("", null, PdfPCell.BOX, PdfPCell.TOP | PdfPCell.BOTTOM | PdfPCell.RIGHT, HEADER_HEIGHT[line - 1], PdfPCell.ALIGN_UNDEFINED);
        table.addCell(cell1);

        PdfPCell cell2 = generateCell("", null, PdfPCell.BOX, PdfPCell.ALIGN_UNDEFINED, HEADER_HEIGHT[line - 1], PdfPCell.ALIGN_UNDEFINED);
        PdfPTable itemBasicHeader = generateItemBasicHeader(mainInfo, pageMessage, line);
        // Restored right after the nested header is built; without this, a later page of the same
        // invoice would prefix and truncate the already prefixed value again.
        mainInfo.setSalesbillNo(originSalesBillNo);
        cell2.addElement(itemBasicHeader);
        table.addCell(cell2);

        PdfPCell cell3 = generateCell("", null, PdfPCell.BOX, PdfPCell.TOP | PdfPCell.BOTTOM | PdfPCell.LEFT, HEADER_HEIGHT[line - 1], PdfPCell.ALIGN_UNDEFINED);
        table.addCell(cell3);

        // The second header row holds the column titles at ITEM_HEIGHT.
        PdfPCell cell4 = generateCell("", null, PdfPCell.BOX, PdfPCell.TOP | PdfPCell.BOTTOM | PdfPCell.RIGHT, ITEM_HEIGHT, PdfPCell.ALIGN_UNDEFINED);
        table.addCell(cell4);

        PdfPCell cell5 = generateCell("", null, PdfPCell.BOX, PdfPCell.ALIGN_UNDEFINED, ITEM_HEIGHT, PdfPCell.ALIGN_UNDEFINED);
        PdfPTable itemColumnHeader = generateItemColumnHeader(priceMethod);
        cell5.addElement(itemColumnHeader);
        table.addCell(cell5);

        PdfPCell cell6 = generateCell("", null, PdfPCell.BOX, PdfPCell.TOP | PdfPCell.BOTTOM | PdfPCell.LEFT, ITEM_HEIGHT, PdfPCell.ALIGN_UNDEFINED);
        table.addCell(cell6);
    }

    /**
     * 生成子项头部->基本信息
     * @param mainInfo
     * @param pageMessage
     * @return
     */
    private PdfPTable generateItemBasicHeader(PreInvoiceMainInfo mainInfo, String pageMessage, int salesBillNoLine) throws DocumentException {
        // A 440-point left column for the bill number and buyer details and a 75-point right
        // column that shows the page text only beside the bill number.
        PdfPTable itemHeaderTable = generateTable(2, true, new float[]{440f, 75f});

        // This cell's height comes from SALES_BILL_NO_HEIGHT for the same line count, and inside
        // it a one-column table stacks one 12.5-point row per bill-number line.
        PdfPCell cell1 = generateCell("", null, PdfPCell.NO_BORDER, PdfPCell.ALIGN_UNDEFINED, SALES_BILL_NO_HEIGHT[salesBillNoLine-1], PdfPCell.ALIGN_UNDEFINED);

        PdfPTable salesBillNoTable = generateTable(1, true, new float[]{440f});
        String salesBillNo = mainInfo.getSalesbillNo();
        // Example: a 100-character value over 2 lines gives substring(0, 82) and then
        // substring(82), the last line taking all remaining characters.
        for (int i=1; i<=salesBillNoLine; i++){
            String billNoTemp;
            if (i !=salesBillNoLine){
                billNoTemp = salesBillNo.substring((i -1)*82, i * 82);
            }else {
                billNoTemp = salesBillNo.substring((i -1)*82);
            }
            PdfPCell salesBillNoCell = generateCell(billNoTemp, itemBasicFont, PdfPCell.NO_BORDER, PdfPCell.ALIGN_UNDEFINED, ITEM_BASIC_HEIGHT, PdfPCell.ALIGN_LEFT);
            salesBillNoTable.addCell(salesBillNoCell);
        }
        cell1.addElement(salesBillNoTable);
        itemHeaderTable.addCell(cell1);

        PdfPCell cell2 = generateCell(pageMessage, itemBasicFont, PdfPCell.NO_BORDER, PdfPCell.ALIGN_UNDEFINED, SALES_BILL_NO_HEIGHT[salesBillNoLine-1], PdfPCell.ALIGN_RIGHT);
        itemHeaderTable.addCell(cell2);

        // Each buyer line is followed by a blank right-hand cell to complete its two-column row;
        // without it the next label would land in the right column.
        PdfPCell cell3 = generateCell("购货单位名称: " + mainInfo.getPurchaserName(), itemBasicFont, PdfPCell.NO_BORDER, PdfPCell.ALIGN_UNDEFINED, ITEM_BASIC_HEIGHT, PdfPCell.ALIGN_LEFT);
        itemHeaderTable.addCell(cell3);

        PdfPCell cell4 = generateCell("", null, PdfPCell.NO_BORDER, PdfPCell.ALIGN_UNDEFINED, ITEM_BASIC_HEIGHT, PdfPCell.ALIGN_UNDEFINED);
        itemHeaderTable.addCell(cell4);

        // Address and phone are joined with "/" only when both are present.
        PdfPCell cell5 = generateCell("地址/电话: " + combineStr(mainInfo.getPurchaserAddress(), mainInfo.getPurchaserTel(), "/"), itemBasicFont, PdfPCell.NO_BORDER, PdfPCell.ALIGN_UNDEFINED, ITEM_BASIC_HEIGHT, PdfPCell.ALIGN_LEFT);
        itemHeaderTable.addCell(cell5);

        PdfPCell cell6 = generateCell("", null, PdfPCell.NO_BORDER, PdfPCell.ALIGN_UNDEFINED, ITEM_BASIC_HEIGHT, PdfPCell.ALIGN_UNDEFINED);
        itemHeaderTable.addCell(cell6);

        PdfPCell cell7 = generateCell("开户行及银行账号: " + combineStr(mainInfo.getPurchaserBankName(), mainInfo.getPurchaserBankAccount(), "/"), itemBasicFont, PdfPCell.NO_BORDER, PdfPCell.ALIGN_UNDEFINED, ITEM_BASIC_HEIGHT, PdfPCell.ALIGN_LEFT);
        itemHeaderTable.addCell(cell7);

        PdfPCell cell8 = generateCell("", null, PdfPCell.NO_BORDER, PdfPCell.ALIGN_UNDEFINED, ITEM_BASIC_HEIGHT, PdfPCell.ALIGN_UNDEFINED);
        itemHeaderTable.addCell(cell8);

        return itemHeaderTable;
    }

    /**
     * Returns both parts joined by the separator when both are non-blank, otherwise whichever one
     * is non-blank, otherwise an empty string. Example: ("Road 1", "  ") gives "Road 1".
     */
    private String combineStr(String str1, String str2, String connectSymbol) {
        if (StringUtils.isNotBlank(str1) && StringUtils.isNotBlank(str2)) {
            return str1 + connectSymbol + str2;
        } else if (StringUtils.isNotBlank(str1)) {
            return str1;
        } else if (StringUtils.isNotBlank(str2)) {
            return str2;
        } else {
            return "";
        }
    }

    /**
     * 业务单号处理，最多5行
     * @param salesBillNo
     */
    private String substringBillNo(String salesBillNo) {
        // Values of 406 characters or fewer are returned unchanged. Longer ones are cut to 406 and
        // end with "..." appended, so the result is at most 409 characters.
        if (StringUtils.isNotBlank(salesBillNo) && salesBillNo.length() > MAX_SALES_BILL_NO_LENGTH) {
            salesBillNo = salesBillNo.substring(0, MAX_SALES_BILL_NO_LENGTH);
            // Splitting on commas and rejoining gives back the same text except that trailing
            // commas are dropped, because String.split discards trailing empty strings. Example:
            // "A1,B2," becomes "A1,B2" and then "A1,B2...".
            String[] array = salesBillNo.split(",");
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < array.length; i++) {
                if (i != array.length -1) {
                    builder.append(array[i]).append(",");
                } else {
                    builder.append(array[i]);
                }
            }
            builder.append("...");
            salesBillNo = builder.toString();
        }
        return salesBillNo;
    }

    /**
     * 生成子项头部->列信息
     * @return
     */
    private PdfPTable generateItemColumnHeader(String priceMethod) throws DocumentException {
        // These eight widths add up to 508 points and are repeated in generateItem and
        // generateTotalMessage, so all the nested tables line up under the same column titles.
        PdfPTable itemColumnTable = generateTable(8, true, new float[]{156f, COLUMN_LENGTH, COLUMN_LENGTH_MIN, COLUMN_LENGTH,COLUMN_LENGTH, COLUMN_LENGTH, COLUMN_LENGTH_MIN, COLUMN_LENGTH_MIN});
        String[] columns = new String[]{"名称", "型号", "单位", "数量", "不含税单价", "不含税金额", "税率", "税额"};
        // Only the exact value "1" relabels the unit price and amount columns as tax-included; any
        // other value keeps the without-tax labels.
        if ("1".equals(priceMethod)) {
            columns[4] = "含税单价";
            columns[5] = "含税金额";
        }
        for (int i = 0; i < columns.length; i++) {
            PdfPCell cell = generateCell(columns[i], itemBasicFont, PdfPCell.NO_BORDER, PdfPCell.ALIGN_UNDEFINED, ITEM_BASIC_HEIGHT, PdfPCell.ALIGN_CENTER);
            itemColumnTable.addCell(cell);
        }
        return itemColumnTable;
    }

    /**
     * 生成子项
     * @param table
     * @param invoiceDetail
     * @throws DocumentException
     */
    private void generateItem(PdfPTable table, PreInvoiceDetail invoiceDetail, String priceMethod) throws DocumentException {

        // The same test on "1" as the column header uses, so the values match the labels above
        // them.
        boolean isIncludeTax = "1".equals(priceMethod);
        //左侧空白
        PdfPCell cell1 = generateCell("", null, PdfPCell.BOX, PdfPCell.TOP | PdfPCell.BOTTOM | PdfPCell.RIGHT, ITEM_HEIGHT + 4, PdfPCell.ALIGN_UNDEFINED);
        table.addCell(cell1);

        PdfPCell cell2 = generateCell("", null, PdfPCell.BOX, PdfPCell.TOP | PdfPCell.BOTTOM, ITEM_HEIGHT + 4, PdfPCell.ALIGN_UNDEFINED);
        PdfPTable table1 = generateTable(8, true, new float[]{156f, COLUMN_LENGTH, COLUMN_LENGTH_MIN, COLUMN_LENGTH,COLUMN_LENGTH, COLUMN_LENGTH, COLUMN_LENGTH_MIN, COLUMN_LENGTH_MIN});

        // Each case adds exactly one cell in column order; a case that added none would shift
        // every later value one column to the left.
        for (int i = 0; i < 8; i++) {
            switch (i) {
                case 0:
                    table1.addCell(generateCell(invoiceDetail.getCargoName(), itemFont, PdfPCell.NO_BORDER, PdfPCell.ALIGN_UNDEFINED, ITEM_HEIGHT, PdfPCell.ALIGN_CENTER,
                            PdfPCell.ALIGN_LEFT));
                    break;
                case 1:
                    table1.addCell(generateCell(invoiceDetail.getItemSpec(), itemFont, PdfPCell.NO_BORDER, PdfPCell.ALIGN_UNDEFINED, ITEM_HEIGHT, PdfPCell.ALIGN_CENTER,
                            PdfPCell.ALIGN_RIGHT));
                    break;
                case 2:
                    table1.addCell(generateCell(invoiceDetail.getQuantityUnit(), itemFont, PdfPCell.NO_BORDER, PdfPCell.ALIGN_UNDEFINED, ITEM_HEIGHT, PdfPCell.ALIGN_CENTER,
                           PdfPCell.ALIGN_RIGHT));
                    break;
                case 3:
                    // stripTrailingZeros followed by toPlainString trims zeros without scientific
                    // notation: 2.500 gives "2.5", and 10.00 gives "10" rather than "1E+1".
                    if (invoiceDetail.getQuantity() != null) {
                        table1.addCell(generateCell(invoiceDetail.getQuantity().stripTrailingZeros().toPlainString(), itemFont, PdfPCell.NO_BORDER, PdfPCell.ALIGN_UNDEFINED, ITEM_HEIGHT, PdfPCell.ALIGN_CENTER,
                                PdfPCell.ALIGN_RIGHT));
                    } else {
                        table1.addCell(generateCell("", null, PdfPCell.NO_BORDER, PdfPCell.ALIGN_UNDEFINED, ITEM_HEIGHT, PdfPCell.ALIGN_UNDEFINED,
                                PdfPCell.ALIGN_RIGHT));
                    }

                    break;
                case 4:
                    // A null unit price, as on discount rows, gives a blank cell in both modes. In
                    // tax-included mode the unit price field only gates the cell; the value shown
                    // is amountWithTax / quantity at 15 places, e.g. 113 / 3 gives
                    // 37.666666666666667, and it stays empty when quantity is null or zero.
                    if (Objects.nonNull(invoiceDetail.getUnitPrice())) {
                        String unitPrice = "";
                        if(isIncludeTax){
                            if(Objects.nonNull(invoiceDetail.getAmountWithTax()) && Objects.nonNull(invoiceDetail.getQuantity()) && invoiceDetail.getQuantity().compareTo(BigDecimal.ZERO) != 0){
                                unitPrice = String.valueOf(invoiceDetail.getAmountWithTax().divide(invoiceDetail.getQuantity(), 15, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString());
                            }
                        }else{
                            unitPrice = invoiceDetail.getUnitPrice().stripTrailingZeros().toPlainString();
                        }
                        table1.addCell(generateCell(unitPrice, itemFont, PdfPCell.NO_BORDER, PdfPCell.ALIGN_UNDEFINED, ITEM_HEIGHT, PdfPCell.ALIGN_CENTER,
                                PdfPCell.ALIGN_RIGHT));
                    } else {
                        table1.addCell(generateCell("", null, PdfPCell.NO_BORDER, PdfPCell.ALIGN_UNDEFINED, ITEM_HEIGHT, PdfPCell.ALIGN_UNDEFINED, PdfPCell.ALIGN_RIGHT));
                    }
                    break;
                case 5:
                    // In tax-included mode amountWithTax must be set on the row, and otherwise
                    // amountWithoutTax must be, since each is formatted without a null check.
                    String amount =isIncludeTax?invoiceDetail.getAmountWithTax().stripTrailingZeros().toPlainString():invoiceDetail.getAmountWithoutTax().stripTrailingZeros().toPlainString();
                    table1.addCell(generateCell(amount, itemFont, PdfPCell.NO_BORDER, PdfPCell.ALIGN_UNDEFINED, ITEM_HEIGHT, PdfPCell.ALIGN_CENTER,
                            PdfPCell.ALIGN_RIGHT));
                    break;
                case 6:
                    String taxRateAttr = "";
                    // The rate is a fraction shown as a percentage, e.g. 0.13 gives "13%"; an
                    // exact zero gives "0" with no percent sign, and a null rate gives a blank
                    // cell.
                    if (invoiceDetail.getTaxRate() != null) {
                        if(invoiceDetail.getTaxRate().doubleValue() == 0){
                            taxRateAttr = "0";
                        }else{
                            taxRateAttr = invoiceDetail.getTaxRate().multiply(new BigDecimal("100")).stripTrailingZeros().toPlainString() + "%";
                        }
                    }
                    table1.addCell(generateCell(taxRateAttr, itemFont, PdfPCell.NO_BORDER, PdfPCell.ALIGN_UNDEFINED, ITEM_HEIGHT, PdfPCell.ALIGN_CENTER,
                            PdfPCell.ALIGN_RIGHT));
                    break;
                case 7:
                    // The tax amount is formatted without a null check, so every row, discount
                    // rows included, needs one.
                    table1.addCell(generateCell(invoiceDetail.getTaxAmount().stripTrailingZeros().toPlainString(), itemFont, PdfPCell.NO_BORDER, PdfPCell.ALIGN_UNDEFINED, ITEM_HEIGHT, PdfPCell.ALIGN_CENTER,
                            PdfPCell.ALIGN_RIGHT));
                    break;
                default:
                    break;
            }
        }
        cell2.addElement(table1);
        table.addCell(cell2);

        PdfPCell cell3 = generateCell("", null, PdfPCell.BOX, PdfPCell.TOP | PdfPCell.BOTTOM | PdfPCell.LEFT, ITEM_HEIGHT + 4, PdfPCell.ALIGN_UNDEFINED);
        table.addCell(cell3);
    }

    /**
     * 生成合计行
     * @param table
     * @param subtotal
     * @param total
     * @throws DocumentException
     */
    private void generateTotalMessage(PdfPTable table, AmountTotalMessage subtotal, AmountTotalMessage total, String priceMethod) throws DocumentException {
        // With a null subtotal nothing is drawn. A null total drops both the total line and the
        // amount-plus-tax row.
        if (subtotal != null) {
            // One 12.5-point line plus padding is 16 points; with the total line added it is 2 ×
            // 12.5 + 7 = 32 points for the outer cells.
            float fixedHeight = ITEM_BASIC_HEIGHT + 3.5f;
            if(total !=null){
                fixedHeight = 2*ITEM_BASIC_HEIGHT + 7f;
            }

            PdfPCell cell1 = generateCell("", null, PdfPCell.BOX, PdfPCell.TOP | PdfPCell.BOTTOM | PdfPCell.RIGHT, fixedHeight, PdfPCell.ALIGN_UNDEFINED);
            table.addCell(cell1);

            PdfPCell cell2 = generateCell("", null, PdfPCell.BOX, PdfPCell.ALIGN_UNDEFINED, fixedHeight, PdfPCell.ALIGN_UNDEFINED);
            PdfPTable totalTable = generateTable(8, true, new float[]{156f, COLUMN_LENGTH, COLUMN_LENGTH_MIN, COLUMN_LENGTH,COLUMN_LENGTH, COLUMN_LENGTH, COLUMN_LENGTH_MIN, COLUMN_LENGTH_MIN});

            //单页小计
            for(int i=0; i < 8; i++){
                // Only columns 0, 3, 5 and 7 carry text (label, quantity, amount, tax), which puts
                // the values under the quantity, amount and tax titles.
                switch (i){
                    case 0:
                        totalTable.addCell(generateCell("小计", itemBasicFont, PdfPCell.NO_BORDER, PdfPCell.ALIGN_UNDEFINED, ITEM_BASIC_HEIGHT, PdfPCell.ALIGN_LEFT));
                        break;
                    case 1:
                    case 2:
                    case 4:
                    case 6:
                        totalTable.addCell(generateCell("", null, PdfPCell.NO_BORDER, PdfPCell.ALIGN_UNDEFINED, ITEM_BASIC_HEIGHT, PdfPCell.ALIGN_UNDEFINED));
                        break;
                    case 3:
                        totalTable.addCell(generateCell(subtotal.getQuality().stripTrailingZeros().toPlainString(), itemBasicFont, PdfPCell.NO_BORDER, PdfPCell.ALIGN_UNDEFINED, ITEM_BASIC_HEIGHT, PdfPCell.ALIGN_CENTER));
                        break;
                    case 5:
                        String amountStr;
                        // Unlike the item columns, this tests for "0": any other price method, not
                        // only "1", prints amount plus tax here.
                        if("0".equals(priceMethod)){
                            amountStr = subtotal.getAmountWithoutTax().stripTrailingZeros().toPlainString();
                        }else{
                            // Example: 100.004 + 13 = 113.004, rounded to 2 places is 113.00,
                            // printed as "113".
                            amountStr = subtotal.getAmountWithoutTax().add(subtotal.getTax()).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
                        }
                        totalTable.addCell(generateCell(amountStr, itemBasicFont, PdfPCell.NO_BORDER, PdfPCell.ALIGN_UNDEFINED, ITEM_BASIC_HEIGHT, PdfPCell.ALIGN_CENTER));
                        break;
                    case 7:
                        totalTable.addCell(generateCell(subtotal.getTax().stripTrailingZeros().toPlainString(), itemBasicFont, PdfPCell.NO_BORDER, PdfPCell.ALIGN_UNDEFINED, ITEM_BASIC_HEIGHT, PdfPCell.ALIGN_CENTER));
                        break;
                    default:
                        break;
                }
            }

            //总计行
            if(total!=null){
                // The total line uses the same column layout as the subtotal line, drawing the
                // invoice-wide values from the paragraph model.
                for(int i=0; i<8; i++){
                    switch (i){
                        case 0:
                            totalTable.addCell(generateCell("合计", itemBasicFont, PdfPCell.NO_BORDER, PdfPCell.ALIGN_UNDEFINED,  ITEM_BASIC_HEIGHT, PdfPCell.ALIGN_LEFT));
                            break;
                        case 1:
                        case 2:
                        case 4:
                        case 6:
                            totalTable.addCell(generateCell("", null, PdfPCell.NO_BORDER, PdfPCell.ALIGN_UNDEFINED,  ITEM_BASIC_HEIGHT, PdfPCell.ALIGN_CENTER));
                            break;
                        case 3:
                            totalTable.addCell(generateCell(total.getQuality().stripTrailingZeros().toPlainString(), itemBasicFont, PdfPCell.NO_BORDER, PdfPCell.ALIGN_UNDEFINED,  ITEM_BASIC_HEIGHT, PdfPCell.ALIGN_CENTER));
                            break;
                        case 5:
                            String amount;
                            if("0".equals(priceMethod)){
                                amount = total.getAmountWithoutTax().stripTrailingZeros().toPlainString();
                            }else{
                                amount = total.getAmountWithoutTax().add(total.getTax()).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
                            }
                            totalTable.addCell(generateCell(amount, itemBasicFont, PdfPCell.NO_BORDER, PdfPCell.ALIGN_UNDEFINED,  ITEM_BASIC_HEIGHT, PdfPCell.ALIGN_CENTER));
                            break;
                        case 7:
                            totalTable.addCell(generateCell(total.getTax().stripTrailingZeros().toPlainString(), itemBasicFont, PdfPCell.NO_BORDER, PdfPCell.ALIGN_UNDEFINED,  ITEM_BASIC_HEIGHT, PdfPCell.ALIGN_CENTER));
                            break;
                        default:
                            break;
                    }
                }
            }
            cell2.addElement(totalTable);
            table.addCell(cell2);

            PdfPCell cell3 = generateCell("", null, PdfPCell.BOX, PdfPCell.TOP | PdfPCell.BOTTOM | PdfPCell.LEFT, fixedHeight, PdfPCell.ALIGN_UNDEFINED);
            table.addCell(cell3);

            /**
             * 若合计金额不为空，则显示价税合计
             */
            if(total != null){
                //左侧空白
                PdfPCell cell4 = generateCell("", null, PdfPCell.BOX, PdfPCell.TOP | PdfPCell.BOTTOM | PdfPCell.RIGHT, ITEM_BASIC_HEIGHT, PdfPCell.ALIGN_UNDEFINED);
                // The amount-plus-tax row shows amountWithoutTax + tax rounded to 2 places in bold
                // in the last column, whatever the price method.
                table.addCell(cell4);

                PdfPCell cell5 = generateCell("", null, PdfPCell.BOX, PdfPCell.ALIGN_UNDEFINED, ITEM_BASIC_HEIGHT, PdfPCell.ALIGN_UNDEFINED);
                PdfPTable amountWithTaxTable = generateTable(8, true, new float[]{156f, COLUMN_LENGTH, COLUMN_LENGTH_MIN, COLUMN_LENGTH,COLUMN_LENGTH, COLUMN_LENGTH, COLUMN_LENGTH_MIN, COLUMN_LENGTH_MIN});
                for(int i=0; i<8; i++){
                    switch (i) {
                        case 0:
                            amountWithTaxTable.addCell(generateCell("价税合计", itemBasicFont, PdfPCell.NO_BORDER, PdfPCell.ALIGN_UNDEFINED, ITEM_BASIC_HEIGHT, PdfPCell.ALIGN_LEFT));
                            break;
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                            amountWithTaxTable.addCell(generateCell("", null, PdfPCell.NO_BORDER, PdfPCell.ALIGN_UNDEFINED, ITEM_BASIC_HEIGHT, PdfPCell.ALIGN_UNDEFINED));
                            break;
                        case 7:
                            amountWithTaxTable.addCell(generateCell(total.getTax().add(total.getAmountWithoutTax()).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString(), itemBasicBoldFont, PdfPCell.NO_BORDER, PdfPCell.ALIGN_UNDEFINED, ITEM_BASIC_HEIGHT, PdfPCell.ALIGN_CENTER));
                            break;
                        default:
                            break;
                    }
                }
                cell5.addElement(amountWithTaxTable);
                table.addCell(cell5);

                //右侧空白
                PdfPCell cell6 = generateCell("", null, PdfPCell.BOX, PdfPCell.TOP | PdfPCell.BOTTOM | PdfPCell.LEFT, ITEM_HEIGHT, PdfPCell.ALIGN_UNDEFINED);
                table.addCell(cell6);
            }
        }
    }

    /**
     * 多张发票之间隔开
     * @param table
     */
    private void generateSeparateLine(PdfPTable table) {
        // A 12.5-point gap row: the middle cell has no border, so between two invoices only the
        // outer side edges continue.
        PdfPCell cell1 = generateCell("", null, PdfPCell.BOX, PdfPCell.TOP | PdfPCell.BOTTOM | PdfPCell.RIGHT, ITEM_BASIC_HEIGHT, PdfPCell.ALIGN_UNDEFINED);
        table.addCell(cell1);

        PdfPCell cell2 = generateCell("", null, PdfPCell.NO_BORDER, PdfPCell.ALIGN_UNDEFINED, ITEM_BASIC_HEIGHT, PdfPCell.ALIGN_UNDEFINED);
        table.addCell(cell2);

        PdfPCell cell3 = generateCell("", null, PdfPCell.BOX, PdfPCell.TOP | PdfPCell.BOTTOM | PdfPCell.LEFT, ITEM_BASIC_HEIGHT, PdfPCell.ALIGN_UNDEFINED);
        table.addCell(cell3);
    }

    /**
     * 非首页头
     * @param table
     * @throws DocumentException
     */
    private void generateBlankTitle(PdfPTable table) throws DocumentException {
        // Continuation pages get a 20-point empty header row that closes the top of the frame
        // without title content.
        PdfPCell cell1 = generateCell("", null, PdfPCell.BOX, PdfPCell.BOTTOM | PdfPCell.RIGHT, 20, PdfPCell.ALIGN_UNDEFINED);
        table.addCell(cell1);

        PdfPCell cell2 = generateCell("", null, PdfPCell.BOX, PdfPCell.BOTTOM | PdfPCell.LEFT | PdfPCell.RIGHT, 20, PdfPCell.ALIGN_UNDEFINED);
        table.addCell(cell2);

        PdfPCell cell3 = generateCell("", null, PdfPCell.BOX, PdfPCell.BOTTOM | PdfPCell.LEFT, 20, PdfPCell.ALIGN_UNDEFINED);
        table.addCell(cell3);
    }

    /**
     * 非尾页尾
     * @param table
     * @throws DocumentException
     */
    private void generateBlankFooter(PdfPTable table) throws DocumentException {
        // A 50-point empty footer closes the bottom of the frame on every page except the last.
        PdfPCell cell1 = generateCell("", null, PdfPCell.BOX, PdfPCell.TOP | PdfPCell.RIGHT, 50, PdfPCell.ALIGN_UNDEFINED);
        table.addCell(cell1);

        PdfPCell cell2 = generateCell("", null, PdfPCell.BOX, PdfPCell.TOP | PdfPCell.LEFT | PdfPCell.RIGHT, 50, PdfPCell.ALIGN_UNDEFINED);
        table.addCell(cell2);

        PdfPCell cell3 = generateCell("", null, PdfPCell.BOX, PdfPCell.TOP | PdfPCell.LEFT, 50, PdfPCell.ALIGN_UNDEFINED);
        table.addCell(cell3);
    }

    /**
     * 生成子项尾->备注
     * @param table
     * @param remark
     * @throws DocumentException
     */
    private void generateRemark(PdfPTable table, String remark) throws DocumentException {
        // The remark row is 50 points high and its middle cell keeps all four borders, boxing the
        // remark text.
        PdfPCell cell1 = generateCell("", null, PdfPCell.BOX, PdfPCell.TOP | PdfPCell.BOTTOM | PdfPCell.RIGHT, 50, PdfPCell.ALIGN_UNDEFINED);
        table.addCell(cell1);

        PdfPCell cell2 = generateCell("备注: " + remark, itemBasicFont, PdfPCell.BOX, PdfPCell.ALIGN_UNDEFINED, 50, PdfPCell.ALIGN_LEFT);
        table.addCell(cell2);

        PdfPCell cell3 = generateCell("", null, PdfPCell.BOX, PdfPCell.TOP | PdfPCell.BOTTOM | PdfPCell.LEFT, 50, PdfPCell.ALIGN_UNDEFINED);
        table.addCell(cell3);
    }

    /**
     * 获取分页结构
     * 1页-->1张发票-->无第2组合
     *       1张发票（1组合）
     *    -->2组合发票（第1组合未满）
     * @param preInvoiceMainInfos
     * @return
     */

    private List<BillAuditPageModel> getPageStruct(List<PreInvoiceMainInfo> preInvoiceMainInfos, int maxSingleSize, int maxDoubleSize) {
        // A null or empty list returns null; the caller fails earlier on an empty list, so this
        // branch is not reached from generateBillAuditForm.
        if (!CollectionUtils.isEmpty(preInvoiceMainInfos)) {
            List<BillAuditPageModel> pages = new ArrayList<>();
            // pageItemNum counts detail rows on the last page in the plan and pageMainNum counts
            // the invoices on it.
            int pageItemNum = 0;
            int pageMainNum = 0;
            for (int i=0; i<preInvoiceMainInfos.size(); i++) {
                //获取当前发票主体
                PreInvoiceMainInfo mainInfo = preInvoiceMainInfos.get(i);
                List<PreInvoiceDetail> details = mainInfo.getPreInvoiceDetails();

                //计算当前发票数量之和
                BigDecimal totalQuality = details.stream().map(detail -> {
                    // Null quantities, as on discount rows, count as zero; the sum is scaled to 6
                    // places, and the reduce needs at least one detail.
                    if (detail.getQuantity() == null) {
                        return new BigDecimal("0");
                    } else {
                        return detail.getQuantity();
                    }
                }).reduce((x, y) -> x.add(y)).get().setScale(6, BigDecimal.ROUND_HALF_UP);

                //当前发票不含税金额
                BigDecimal totalAmountWithoutTax = mainInfo.getAmountWithoutTax();
                //当前发票税额
                BigDecimal totalTaxAmount = mainInfo.getTaxAmount();

                //当前发票明细条数
                int value = details.size();

                //当前页不足两张发票且明细数未超限，放入当前页
                if (pageMainNum < 2 && pageItemNum <= maxDoubleSize && value <= maxDoubleSize) {
                    //首张发票新建首页
                    if (i == 0) {
                        // Only the first invoice can reach here with pageMainNum at 0, because
                        // both branches leave it at 1 or 2; any later invoice that fits joins the
                        // last page as its second paragraph.
                        BillAuditPageModel page1 = new BillAuditPageModel();
                        pages.add(page1);
                    }

                    // The room check runs before these rows are added, so a shared page can hold
                    // up to 8 + 8 = 16 rows.
                    pageItemNum += value;
                    pageMainNum ++;

                    BillAuditPageModel currentPage = pages.get(pages.size() - 1);
                    // An invoice that fits is drawn whole: rows 0 to value on page 1 of 1.
                    BillAuditPageModel.ParagraphModel paragraph = generateParagraphModel(i, 0, value, 1, 1,totalQuality, totalAmountWithoutTax, totalTaxAmount);
                    if (pageMainNum == 1) {
                        currentPage.setFirstParagraph(paragraph);
                    } else {
                        currentPage.setSecondParagraph(paragraph);
                    }
                } else {
                    //新页生成
                    pageMainNum = 1;

                    // Larger invoices, or any invoice once the page already holds two, are split
                    // into slices of maxSingleSize rows. Example with 25: 60 rows gives quotient 2
                    // and remainder 10, so 3 pages covering [0,25), [25,50) and [50,60).
                    int quotient = value / maxSingleSize;
                    int mod = value % maxSingleSize;
                    int total = mod == 0 ? quotient : quotient + 1;

                    for (int j=0; j<quotient; j++) {
                        BillAuditPageModel page = new BillAuditPageModel();
                        BillAuditPageModel.ParagraphModel paragraph = generateParagraphModel(i, maxSingleSize * j, maxSingleSize * (j + 1), total, j + 1, totalQuality, totalAmountWithoutTax, totalTaxAmount);
                        page.setFirstParagraph(paragraph);
                        pages.add(page);
                    }

                    // An exactly full last slice sets the count to 25, which exceeds 8, so the
                    // next invoice cannot share this page.
                    if (mod == 0) {
                        //最后一页已满
                        pageItemNum = maxSingleSize;
                    } else {
                        // A short remainder can take one more small invoice. Example: invoice A
                        // has 30 rows, so page 2 holds 5; invoice B with 3 rows joins it as the
                        // second paragraph, and a third invoice then starts a new page because
                        // pageMainNum is 2.
                        pageItemNum = mod;

                        //添加剩余数量
                        BillAuditPageModel page = new BillAuditPageModel();
                        // The last slice has current equal to total, which is what makes
                        // generateItemParagraph draw the invoice's remark.
                        BillAuditPageModel.ParagraphModel paragraph = generateParagraphModel(i, maxSingleSize * quotient, maxSingleSize * quotient + mod, total, total, totalQuality, totalAmountWithoutTax, totalTaxAmount);
                        page.setFirstParagraph(paragraph);
                        pages.add(page);
                    }

                }
            }
            return pages;
        }
        return null;
    }

    /**
     * The quantity, amount and tax totals are invoice-wide values, copied unchanged into every
     * paragraph of the same invoice.
     */
    private BillAuditPageModel.ParagraphModel generateParagraphModel(int subscript, int start, int end, int total, int current, BigDecimal totalQuality, BigDecimal totalAmountWithoutTax, BigDecimal totalTaxAmount) {
        BillAuditPageModel.ParagraphModel paragraph = new BillAuditPageModel.ParagraphModel();
        paragraph.setSubscript(subscript);
        paragraph.setStart(start);
        paragraph.setEnd(end);
        paragraph.setTotal(total);
        paragraph.setCurrent(current);
        paragraph.setTotalQuality(totalQuality);
        paragraph.setTotalAmountWithoutTax(totalAmountWithoutTax);
        paragraph.setTotalTaxAmount(totalTaxAmount);
        return paragraph;
    }

    /**
     * 金额合计
     */
    private static class AmountTotalMessage {
        /**
         * 数量
         */
        private BigDecimal quality;

        /**
         * 不含税金额
         */
        private BigDecimal amountWithoutTax;

        /**
         * 税额
         */
        private BigDecimal tax;

        /**
         * Carries a paragraph's quantity, amount and tax from generateItemParagraph to
         * generateTotalMessage; the quality field holds the summed quantity shown in column 3.
         */
        public BigDecimal getQuality() {
            return quality;
        }

        public void setQuality(BigDecimal quality) {
            this.quality = quality;
        }

        public BigDecimal getAmountWithoutTax() {
            return amountWithoutTax;
        }

        public void setAmountWithoutTax(BigDecimal amountWithoutTax) {
            this.amountWithoutTax = amountWithoutTax;
        }

        public BigDecimal getTax() {
            return tax;
        }

        public void setTax(BigDecimal tax) {
            this.tax = tax;
        }
    }

    //封装单元格样式
    private PdfPCell generateCell(String text, Font fontZh, int border, int disabledBorderSide, float fixHeight, int horizontalAlignment, int rowSpan) {
        // Blank or empty text leaves the cell without a phrase, so it only draws its borders.
        PdfPCell cell = new PdfPCell();
        if (StringUtils.isNotBlank(text)) {
            Phrase phrase;
            // A null font falls back to the library's default font for the phrase.
            if (fontZh != null) {
                phrase = new Phrase(text, fontZh);
            } else {
                phrase = new Phrase(text);
            }
            cell.setPhrase(phrase);
        }
        // The border is set first and then the given sides are removed from it, e.g. BOX with
        // BOTTOM | RIGHT removed leaves TOP | LEFT.
        cell.setBorder(border);
        // Each optional setting is applied only when positive, so ALIGN_UNDEFINED (-1), and also
        // ALIGN_LEFT (0), leave the cell's default.
        if (disabledBorderSide > 0) {
            cell.disableBorderSide(disabledBorderSide);
        }
        if (fixHeight > 0) {
            cell.setFixedHeight(fixHeight);
        }
        if (horizontalAlignment > 0) {
            cell.setHorizontalAlignment(horizontalAlignment);
        }
        // The six-argument overload passes -1 here, so those cells never get a row span.
        if (rowSpan > 0) {
            cell.setRowspan(rowSpan);
        }
        return cell;
    }

    /**
     * Delegates with a row span of -1, which the check above skips.
     */
    private PdfPCell generateCell(String text, Font fontZh, int border, int disabledBorderSide, float fixHeight, int horizontalAlignment) {
        return generateCell(text, fontZh, border, disabledBorderSide, fixHeight, horizontalAlignment, -1);
    }

    //封装表格样式
    private PdfPTable generateTable(int numColumns, boolean lockedWidth, float[] columnWidth) throws DocumentException {
        // Absolute column widths apply only when lockedWidth is true and the array length matches
        // numColumns; otherwise the table keeps its default even column split.
        PdfPTable table = new PdfPTable(numColumns);
        if (lockedWidth) {
            table.setLockedWidth(true);
            if (columnWidth != null && columnWidth.length == numColumns) {
                table.setTotalWidth(columnWidth);
            }
        }
        return table;
    }
}
