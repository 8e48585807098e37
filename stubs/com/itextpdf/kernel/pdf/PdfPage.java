// iText replacement on PDFBox.
package com.itextpdf.kernel.pdf;
import org.apache.pdfbox.pdmodel.PDDocument;
public class PdfPage {
  public final PDDocument document;
  public final int number;
  /**
   * Holds only document and page number.
   */
  PdfPage(PDDocument document, int number) { this.document = document; this.number = number; }
}
