// iText replacement on PDFBox.
package com.itextpdf.kernel.pdf;
import java.io.*;
public class PdfReader {
  final File file;
  public PdfReader(File file) throws IOException { this.file = file; }
}
