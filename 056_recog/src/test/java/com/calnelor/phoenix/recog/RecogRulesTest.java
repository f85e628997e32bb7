/*
 * Plain unit checks, with no Spring context, of static helpers: CheckUtil's invoice validation,
 * data permission and custom-field rules; ParentIdUtils' placement of a new file among the files
 * uploaded before it; HierarchyUtils' nesting of a flat file list by level; and
 * RecCollectionUtils' chunking of id lists. Each invoice case starts from a fresh invoice() that
 * passes and changes one field, so the error code it gets back can be laid to that field alone.
 * The tree cases list the earlier files in upload order and then ask where the next one goes.
 */
package com.calnelor.phoenix.recog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calnelor.phoenix.recog.api.model.MsCompanyModel;
import com.calnelor.phoenix.recog.api.model.file.FileInfoDto;
import com.calnelor.phoenix.recog.common.enums.ErrorCodeEnum;
import com.calnelor.phoenix.recog.common.util.CheckUtil;
import com.calnelor.phoenix.recog.common.util.HierarchyUtils;
import com.calnelor.phoenix.recog.common.util.ParentIdUtils;
import com.calnelor.phoenix.recog.common.util.RecCollectionUtils;
import com.calnelor.phoenix.recog.exception.RecException;
import com.calnelor.phoenix.recog.repository.model.RecFileEntity;
import com.calnelor.phoenix.recog.repository.model.RecInvoiceEntity;
import com.calnelor.purconfig.client.model.config.item.RecogCustomFieldBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * The rules the jobs rest on: which recognised invoices may be submitted, who may see them, the
 * custom fields, and where a file hangs in its tree.
 */
class RecogRulesTest {

    /**
     * Builds an invoice for which checkInvoice returns null: a 12-digit code, an 8-digit number,
     * 18-character tax numbers, a 20-digit check code, two-decimal amounts where 100.00 and 13.00
     * add up to 113.00, and a sheet value. Every case calls this again rather than sharing one
     * object, so a field changed in one case never carries into the next.
     */
    static RecInvoiceEntity invoice() {
        RecInvoiceEntity invoice = new RecInvoiceEntity();
        invoice.setInvoiceType("c");
        invoice.setInvoiceCode("044001900111");
        invoice.setInvoiceNo("10000001");
        invoice.setPurchaserTaxNo("91310000MA1FL0AB12");
        invoice.setSellerTaxNo("91440300MA5ABCDE9X");
        invoice.setCheckCode("12345678901234567890");
        invoice.setPaperDrewDate(new Date());
        invoice.setAmountWithoutTax(new BigDecimal("100.00"));
        invoice.setTaxAmount(new BigDecimal("13.00"));
        invoice.setAmountWithTax(new BigDecimal("113.00"));
        invoice.setInvoiceSheet("1");
        return invoice;
    }

    @Test
    void aCompleteInvoicePassesAndEachMissingOrMalformedFieldIsNamed() {
        assertNull(CheckUtil.checkInvoice(invoice()));

        // Each copy breaks one rule and expects that rule's code: type 99, an 11-digit code, a
        // 7-digit number, a 13-character seller tax number, a total with a third decimal place, no
        // sheet, or no date.
        RecInvoiceEntity attachment = invoice();
        attachment.setInvoiceType("99");
        assertEquals(ErrorCodeEnum.VERIFY_INVOICE_TYPE_ERR, CheckUtil.checkInvoice(attachment));
        RecInvoiceEntity shortCode = invoice();
        shortCode.setInvoiceCode("04400190011");
        assertEquals(ErrorCodeEnum.VERIFY_INVOICE_CODE_ERR, CheckUtil.checkInvoice(shortCode));
        RecInvoiceEntity shortNo = invoice();
        shortNo.setInvoiceNo("1000001");
        assertEquals(ErrorCodeEnum.VERIFY_INVOICE_NO_ERR, CheckUtil.checkInvoice(shortNo));
        RecInvoiceEntity badTaxNo = invoice();
        badTaxNo.setSellerTaxNo("9144030012345");
        assertEquals(ErrorCodeEnum.VERIFY_SELLER_TAX_NO_ERR, CheckUtil.checkInvoice(badTaxNo));
        RecInvoiceEntity fineAmount = invoice();
        // 113.005 has one decimal place too many and is refused with VERIFY_AMOUNT_WITH_TAX_ERR,
        // even though the other amounts still add up.
        fineAmount.setAmountWithTax(new BigDecimal("113.005"));
        assertEquals(ErrorCodeEnum.VERIFY_AMOUNT_WITH_TAX_ERR, CheckUtil.checkInvoice(fineAmount));
        RecInvoiceEntity noSheet = invoice();
        noSheet.setInvoiceSheet(null);
        assertEquals(ErrorCodeEnum.VERIFY_INVOICE_SHEET_ERR, CheckUtil.checkInvoice(noSheet));
        RecInvoiceEntity noDate = invoice();
        noDate.setPaperDrewDate(null);
        assertEquals(ErrorCodeEnum.VERIFY_PAPER_DREW_DATE_ERR, CheckUtil.checkInvoice(noDate));
    }

    @Test
    void electronicInvoicesOfTheTollCodeCarryAFiveCharacterCheckCode() {
        // With type ce and a code that starts 144 instead of invoice()'s 044, the check-code rule
        // flips: the five-character A1B2C passes, and the 20-digit value that passes for invoice()
        // is refused with VERIFY_CHECK_CODE_ERRQ.
        RecInvoiceEntity toll = invoice();
        toll.setInvoiceType("ce");
        toll.setInvoiceCode("144001900110");
        toll.setCheckCode("A1B2C");
        assertNull(CheckUtil.checkInvoice(toll));
        toll.setCheckCode("12345678901234567890");
        assertEquals(ErrorCodeEnum.VERIFY_CHECK_CODE_ERRQ, CheckUtil.checkInvoice(toll));
    }

    @Test
    void dataPermissionLooksAtTheUsersOrgsOrTheWholeGroup() {
        // The boolean picks the map to look in. With true, only the user's own map counts; it
        // holds just A, so B is refused. With false, the group map holds both A and B. An empty
        // tax number is refused even against the group.
        Map<String, MsCompanyModel> own = Map.of("A", new MsCompanyModel());
        Map<String, MsCompanyModel> group = Map.of("A", new MsCompanyModel(), "B", new MsCompanyModel());
        assertTrue(CheckUtil.hasDataPermission("A", true, own, group));
        assertFalse(CheckUtil.hasDataPermission("B", true, own, group));
        assertTrue(CheckUtil.hasDataPermission("B", false, own, group));
        assertFalse(CheckUtil.hasDataPermission("", false, own, group));
    }

    @Test
    void requiredCustomFieldsMustBeFilledAndSelectsTakeTheirOptions() {
        // enableExt "1" turns the custom-field rules on. The single field is a required select,
        // and its value "A,B" lists the options its tags may take.
        RecogCustomFieldBean config = new RecogCustomFieldBean();
        config.setEnableExt("1");
        List<RecogCustomFieldBean.CustomFieldInfo> fields = new ArrayList<>();
        RecogCustomFieldBean.CustomFieldInfo project = new RecogCustomFieldBean.CustomFieldInfo();
        project.setName("项目");
        project.setType("select");
        project.setRequire("1");
        project.setValue("A,B");
        fields.add(project);
        config.setCustomFieldList(fields);

        // The first tag list is checked against that field, and A is one of its options. With a
        // null config nothing is checked, so C passes as well.
        CheckUtil.checkTags(List.of(List.of("A")), config);
        CheckUtil.checkTags(List.of(List.of("C")), (RecogCustomFieldBean) null);
        // Under the config, C is not among A,B, and the RecException carries code -1. A null tag
        // list is also refused, so callers must pass a list of lists even when nothing was tagged.
        RecException wrong = assertThrows(RecException.class, () -> CheckUtil.checkTags(List.of(List.of("C")), config));
        assertEquals(-1, wrong.getCode());
        assertThrows(RecException.class, () -> CheckUtil.checkTags(null, config));
    }

    /**
     * Builds a file as ParentIdUtils sees it: id, biz type, parent id and level. A null parent and
     * a null level mark a file that still has to be placed.
     */
    static RecFileEntity file(long id, int bizType, Long parentId, Integer level) {
        RecFileEntity file = new RecFileEntity();
        file.setId(id);
        file.setBizType(bizType);
        file.setParentId(parentId);
        file.setFileLevel(level);
        return file;
    }

    @Test
    void filesHangUnderTheNearestEarlierFileTheyMayHangUnder() {
        List<RecFileEntity> before = new ArrayList<>();
        // Trace: file 10 (type 1, level 1) is the only earlier file, so the type-2 file 11 hangs
        // under it at level 2. Once file 11 sits there, the type-3 file 12 hangs under 11 at level
        // 3, one below its parent.
        before.add(file(10, 1, 1L, 1));
        RecFileEntity invoice = file(11, 2, null, null);
        assertEquals(10L, ParentIdUtils.getParentId(invoice, before));
        assertEquals(2, ParentIdUtils.getFileLevel(invoice, before));
        before.add(file(11, 2, 10L, 2));
        RecFileEntity attachment = file(12, 3, null, null);
        assertEquals(11L, ParentIdUtils.getParentId(attachment, before));
        assertEquals(3, ParentIdUtils.getFileLevel(attachment, before));
        // a bill always opens a tree; an invoice after an invoice is its sibling
        assertEquals(ParentIdUtils.TOP_PARENT_ID, ParentIdUtils.getParentId(file(13, 1, null, null), before));
        // File 14 has the same type as file 11, so it passes over 11 and lands on 10, the nearest
        // earlier file it may hang under. Type 99 matches no rule and gets NLL_PARENT_ID rather
        // than an exception.
        assertEquals(10L, ParentIdUtils.getParentId(file(14, 2, null, null), before));
        assertEquals(ParentIdUtils.NLL_PARENT_ID, ParentIdUtils.getParentId(file(15, 99, null, null), before));
    }

    /**
     * Only id and level matter to assembleFileInfo. It nests each file by its level and its place
     * in the list.
     */
    static FileInfoDto info(long id, int level) {
        FileInfoDto file = new FileInfoDto();
        file.setId(id);
        file.setFileLevel(level);
        return file;
    }

    @Test
    void listedFilesAreNestedUnderTheirHeads() {
        // Levels 1,2,3,2,1: files 2 and 4 go under file 1, and file 3 goes under file 2, the
        // level-2 file just before it. File 5 opens a second root with no children, which gives
        // two roots in all.
        List<FileInfoDto> files = List.of(info(1, 1), info(2, 2), info(3, 3), info(4, 2), info(5, 1));
        List<FileInfoDto> tree = HierarchyUtils.assembleFileInfo(new ArrayList<>(files));
        assertEquals(2, tree.size());
        assertEquals(2, tree.get(0).getSubFiles().size());
        assertEquals(3L, tree.get(0).getSubFiles().get(0).getSubFiles().get(0).getId());
        assertTrue(tree.get(1).getSubFiles().isEmpty());
    }

    @Test
    void filesListedBelowAMissingHeadStayInTheTree() {
        // No level-1 file is listed. The result is still a single root with two children, and the
        // second child holds file 3, so files listed below the absent head are kept, not dropped.
        List<FileInfoDto> files = List.of(info(1, 2), info(2, 2), info(3, 3));
        List<FileInfoDto> tree = HierarchyUtils.assembleFileInfo(new ArrayList<>(files));
        assertEquals(1, tree.size());
        assertEquals(2, tree.get(0).getSubFiles().size());
        assertEquals(3L, tree.get(0).getSubFiles().get(1).getSubFiles().get(0).getId());
    }

    @Test
    void idsAreSentInFullChunksAndARemainderWithNoEmptyChunk() {
        // Chunks keep the input order. Nine ids in chunks of 3 give three full chunks. In chunks
        // of 5 they give 5 and then the remaining 4, with no trailing empty chunk. An empty list
        // gives no chunks at all.
        List<Integer> nine = List.of(1, 2, 3, 4, 5, 6, 7, 8, 9);
        assertEquals(List.of(List.of(1, 2, 3), List.of(4, 5, 6), List.of(7, 8, 9)), RecCollectionUtils.splitEqually(nine, 3));
        assertEquals(List.of(List.of(1, 2, 3, 4, 5), List.of(6, 7, 8, 9)), RecCollectionUtils.splitEqually(nine, 5));
        assertTrue(RecCollectionUtils.splitEqually(List.of(), 3).isEmpty());
    }
}
