// iText replacement on PDFBox.
package com.itextpdf.kernel.pdf;
import java.io.*;
import org.apache.pdfbox.pdmodel.PDDocument;
public class PdfDocument implements Closeable {
  private final PDDocument doc;
  /**
   * Parses the file with PDFBox, not iText.
   */
  public PdfDocument(PdfReader reader) throws IOException { doc = PDDocument.load(reader.file); }
  public int getNumberOfPages() { return doc.getNumberOfPages(); }
  public PdfPage getPage(int pageNumber) { return new PdfPage(doc, pageNumber); }
  public void close() throws IOException { doc.close(); }
}
