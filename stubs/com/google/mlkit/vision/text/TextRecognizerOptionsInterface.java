// ML Kit OCR replacement calling tesseract.
package com.google.mlkit.vision.text;
public interface TextRecognizerOptionsInterface {}
