// ML Kit OCR replacement calling tesseract.
package com.google.mlkit.vision.text;
import android.graphics.Bitmap;
import com.google.android.gms.tasks.*;
import com.google.mlkit.vision.common.InputImage;
import java.io.*;
public class TextRecognizer {
  public Task<Text> process(InputImage image) {
    TaskCompletionSource<Text> tcs = new TaskCompletionSource<>();
    new Thread(() -> {
      File png = null;
      try {
        png = File.createTempFile("ocr", ".png");
        try (OutputStream o = new FileOutputStream(png)) { image.getBitmapInternal().compress(Bitmap.CompressFormat.PNG, 100, o); }
        // Unlike ML Kit's on-device recognizer, this stub runs the external tesseract command on a
        // temporary PNG copy.
        Process p = new ProcessBuilder("tesseract", png.getPath(), "stdout").redirectError(ProcessBuilder.Redirect.DISCARD).start();
        String out = new String(p.getInputStream().readAllBytes(), "UTF-8");
        if (p.waitFor() != 0) throw new IOException("tesseract failed");
        tcs.setResult(new Text(out.trim()));
      } catch (Exception e) { tcs.setException(e); } finally { if (png != null) png.delete(); }
    }).start();
    return tcs.getTask();
  }
  public void close() {} // each process call holds its own temp file and tesseract process only
}
