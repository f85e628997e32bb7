/*
 * Turns XHTML content into PDF through Flying Saucer's ITextRenderer, and renders PDF pages to
 * images that are uploaded through OSSUtils. The createTempPDF overloads create a temp file
 * through FileToolsU, open a stream on it and pass the stream to createPDF. createPDF copies the
 * bundled SimSun font into a temp file, registers it, lays out and writes the PDF, then closes the
 * stream and deletes the font's directory. pdfToJpg renders every page, uploads each image and
 * joins the URLs with commas. parsePdfFirstPageToImage renders only the first page, uploads it and
 * deletes the local image.
 */
package com.calnelor.phoenix.recog.common.util;

import com.lowagie.text.DocumentException;
import com.calnelor.phoenix.recog.common.enums.FileType;
import com.calnelor.purchaser.common.utils.UUIDUtils;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.imageio.ImageIO;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.ImageType;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.apache.pdfbox.tools.imageio.ImageIOUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.ResourceLoader;
import org.springframework.stereotype.Component;
import org.xhtmlrenderer.pdf.ITextFontResolver;
import org.xhtmlrenderer.pdf.ITextRenderer;

@Component
public class PdfUtils {
    
    private static final Logger logger = LoggerFactory.getLogger(PdfUtils.class);

    /**
     * JVM temp directory, used as the folder for the first-page image.
     */
    public static final String TEMP_DIR = System.getProperty("java.io.tmpdir");

    @Autowired
    private FileToolsU fileTools;
    
    @Autowired
    protected ResourceLoader resourceLoader;

    @Autowired
    private OSSUtils ossUtils;
    /**
     * 将普通文件转成临时PDF文件
     * 
     * @param file
     *            文件
     * @return 临时PDF文件路径
     */
    public String createTempPDF(File file) {
        // A short UUID names the output, whereas the String overload names it after the caller's
        // fileName.
        String outputFile = fileTools.getTempFileName(UUIDUtils.shortUUID(), ".pdf");
        fileTools.createFile(outputFile);
        // Failures are logged and null is returned instead of the path.
        try {
            OutputStream os = new FileOutputStream(outputFile);
            // The stream is not closed here because createPDF closes it in its finally block.
            createPDF(file, os);
        } catch (FileNotFoundException e) {
            logger.error("文件不存在！", e);
            return null;
        } catch (DocumentException e) {
            logger.error("生成pdf文件失败！", e);
            return null;
        } catch (IOException e) {
            logger.error("生成PDF文件失败！", e);
            return null;
        }
        return outputFile;
    }


    
    /**
     * Same flow as the File overload, but the markup arrives as a string and the temp file is
     * named from fileName.
     */
    public String createTempPDF(String fileContent,String fileName) {
        String outputFile = fileTools.getTempFileName(fileName, ".pdf");
        fileTools.createFile(outputFile);
        try {
            OutputStream os = new FileOutputStream(outputFile);
            createPDF(fileContent, os);
        } catch (FileNotFoundException e) {
            logger.error("文件不存在！", e);
            return null;
        } catch (DocumentException e) {
            logger.error("生成pdf文件失败！", e);
            return null;
        } catch (IOException e) {
            logger.error("生成PDF文件失败！", e);
            return null;
        }
        return outputFile;
    }

    /**
     * 将普通文件转成PDF并写入输出流
     * 
     * @param file
     * @param os
     * @throws IOException
     * @throws DocumentException
     */
    public void createPDF(File file, OutputStream os) throws IOException, DocumentException {
        // 生成字体解析库所需的临时字体文件
        String outputFile = fileTools.getTempFileName("tmpFontFile", ".ttc");
        fileTools.createFile(outputFile);
        File out = new File(outputFile);
        
        // The font is copied into the file just created before the renderer is returned.
        ITextRenderer render = buildiTextRenderer(out);
        
        // The renderer loads documents by URL, so the File is passed as its file: URI string.
        render.setDocument(file.toURI().toURL().toString());
        // Layout has to run before createPDF can write any pages.
        render.layout();
        try {
            render.createPDF(os);
        } catch (DocumentException e) {
            logger.error("创建pdf文档失败！", e);
            throw e;
        } finally {
            // Runs on success and on failure, closing the caller's stream and deleting the whole
            // parent directory of the temp font file; an IOException here is only printed and does
            // not replace a DocumentException being rethrown.
            try {
                os.close();
                // 清理临时字体文件所在目录
                FileUtils.deleteDirectory(new File(out.getParent()));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Same steps as the File overload, except the markup is read from a string with
     * setDocumentFromString.
     */
    public void createPDF(String fileContent, OutputStream os) throws IOException, DocumentException {
        // 生成字体解析库所需的临时字体文件
        String outputFile = fileTools.getTempFileName("tmpFontFile", ".ttc");
        fileTools.createFile(outputFile);
        File out = new File(outputFile);

        ITextRenderer render = buildiTextRenderer(out);
        render.setDocumentFromString(fileContent);
        render.layout();
        try {
            render.createPDF(os);
        } catch (DocumentException e) {
            logger.error("创建pdf文档失败！", e);
            throw e;
        } finally {
            try {
                os.close();
                // 清理临时字体文件所在目录
                FileUtils.deleteDirectory(new File(out.getParent()));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies the classpath resource /pdftemplate/simsun.ttc into the given file and registers it
     * with Identity-H encoding, the Unicode encoding that CJK text needs, with embedding turned
     * off.
     */
    private ITextRenderer buildiTextRenderer(File file) throws DocumentException, IOException {
        ITextRenderer render = new ITextRenderer();
        
        ITextFontResolver fontResolver = render.getFontResolver();
        InputStream is = this.getClass().getResourceAsStream("/pdftemplate/simsun.ttc");
        FileUtils.copyInputStreamToFile(is, file);
        
        fontResolver.addFont(file.getAbsolutePath(), "Identity-H", false);
        
        return render;
    }
    
    

    /**
     *  pdf转jpg方式
     * @param pdfFile pdf文件
     * @return 各页图片的OSS地址, 以逗号分隔
     */
    public  String pdfToJpg(File pdfFile) {
        // Stays null when the PDF has no pages or the first page fails.
        String imagesUrl = null;
        BufferedImage image = null;
        try {
            String parent = pdfFile.getParent();
            String imageName = UUIDUtils.shortUUID();
            PDDocument doc = PDDocument.load(pdfFile);
            PDFRenderer renderer = new PDFRenderer(doc);
            int pageCount = doc.getNumberOfPages();
            for (int i = 0; i < pageCount; i++) {
                // Each page is rendered at 296 DPI and written next to the source PDF.
                image = renderer.renderImageWithDPI(i, 296);

                // Each page has its own image, numbered as FileHelper numbers the pages it uploads.
                String pageImage = parent + File.separator + imageName + "-" + i + ".jpg";
                ImageIO.write(image, "JPG",new File(pageImage));
                disposeBufferImage(image);
                // 上传图片到OSS
                String pageUrl = ossUtils.exportFile(new FileInputStream(pageImage), ".jpg");
                // Builds the comma-separated result; for three pages this yields "u0,u1,u2".
                imagesUrl = null == imagesUrl ? pageUrl : imagesUrl + "," + pageUrl;
            }
            // On an IOException the catch logs it and the URLs joined up to that point are
            // returned.
            if(doc != null) {
                doc.close();
            }
        } catch (IOException e) {
        	logger.error("Exception while trying to pdfToImage - " + e.getMessage());
            e.printStackTrace();
        }
        return imagesUrl;
    }

    /**
     * Renders only page 0 at 300 DPI in RGB and returns its upload URL, or null when any step up
     * to the upload fails.
     */
    public  String parsePdfFirstPageToImage(File pdf, FileType fileType) throws IOException {
        String ossUrl = null;
        BufferedImage bufferedImage = null;
        PDDocument document = null;
        try {
            String pdfBasename = FilenameUtils.getBaseName(pdf.getName());
            document = PDDocument.load(pdf);
            // 渲染pdf第一页
            PDFRenderer pdfRenderer = new PDFRenderer(document);
            bufferedImage = pdfRenderer.renderImageWithDPI(0, 300, ImageType.RGB) ;
            // FileType builds the image path from TEMP_DIR and the PDF's base name.
            File image = new File(fileType.concatFilePath(TEMP_DIR, pdfBasename));
            // PDFBox picks the image format from the file extension and records 300 DPI in the
            // image metadata.
            ImageIOUtil.writeImage(bufferedImage, image.getAbsolutePath(), 300);

            FileInputStream is = new FileInputStream(image);
            // The upload uses the PDF's base name and the extension FileType provides.
            ossUrl = ossUtils.exportFile(is, pdfBasename, fileType.dotValue());
            if (image != null) {
                // The local image is deleted once the upload returns, and the result of the delete
                // is logged.
                logger.info("[parsePdfFirstPageToImage] image_path: {}, image_deleted: {}", image.getAbsolutePath(), image.delete());
            }
        } catch (Exception e) {
            logger.error("pdf convert image exception:{}", e);
        } finally {
            // The finally block closes the document and releases the image whether or not the
            // conversion succeeded.
            if (document != null) {
                try {
                    document.close();
                } catch (IOException e) {
                    logger.error("{}", e);
                }
            }
            disposeBufferImage(bufferedImage);
        }
        return ossUrl;
    }

    /**
     * Disposes the Graphics obtained from the image; a null image is ignored and any exception is
     * only printed.
     */
    public static void disposeBufferImage(BufferedImage bufferedImage ){
        try {
            if (bufferedImage != null) {
                Graphics   graphics = bufferedImage.getGraphics();
                if (graphics != null) {
                    graphics.dispose();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
