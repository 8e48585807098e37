// iText replacement on PDFBox.
package com.itextpdf.kernel.pdf.canvas.parser;
import com.itextpdf.kernel.pdf.PdfPage;
import java.io.IOException;
import org.apache.pdfbox.text.PDFTextStripper;
public class PdfTextExtractor {
  public static String getTextFromPage(PdfPage page) throws IOException {
    // Uses PDFBox's stripper, not iText's extraction strategy.
    PDFTextStripper s = new PDFTextStripper();
    s.setStartPage(page.number);
    s.setEndPage(page.number);
    return s.getText(page.document);
  }
}
