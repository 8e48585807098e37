// ML Kit OCR replacement calling tesseract.
package com.google.mlkit.vision.common;
import android.graphics.*;
public class InputImage {
  private final Bitmap bitmap;
  private InputImage(Bitmap bitmap) { this.bitmap = bitmap; }
  /**
   * Rotates the pixels at once and accepts any angle; ML Kit records the angle and allows only 0,
   * 90, 180 or 270.
   */
  public static InputImage fromBitmap(Bitmap bitmap, int rotationDegrees) {
    if (rotationDegrees == 0) return new InputImage(bitmap);
    Matrix m = new Matrix();
    m.postRotate(rotationDegrees);
    return new InputImage(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true));
  }
  public Bitmap getBitmapInternal() { return bitmap; }
}
