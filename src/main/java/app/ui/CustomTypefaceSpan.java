package app.ui;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

/**
 * Works like <br> {@link TypefaceSpan} <br> Has immutable custom {@link Typeface}.
 */
@SuppressLint("ParcelCreator")
public class CustomTypefaceSpan extends TypefaceSpan {
  private final Typeface typeface;

  /**
   * Creates spannable with {@link Typeface}.
   *
   * @param family   New typeface is set as {@link TypefaceSpan}.
   * @param typeface Typeface to be used in {@link #updateDrawState(TextPaint)}.
   */
  public CustomTypefaceSpan(final String family, final Typeface typeface) {
    super(family);

    this.typeface = typeface;
  }

  private static void applyTypefaceStyle(Paint paint, Typeface typefaceToSet) {
    Typeface oldTypeface = paint.getTypeface();
    int oldStyle = oldTypeface == null ? 0 : oldTypeface.getStyle();
    // Style bits the old paint had but the new typeface lacks are faked. Example: old BOLD_ITALIC
    // (3) with new BOLD (1) gives 3 & ~1 = 2, so only italic is synthesized by skewing.
    int fake = oldStyle & ~typefaceToSet.getStyle();
    if ((fake & Typeface.BOLD) != 0) {
      paint.setFakeBoldText(true);
    }

    if ((fake & Typeface.ITALIC) != 0) {
      paint.setTextSkewX(-0.25f);
    }

    paint.setTypeface(typefaceToSet);
  }

  @Override
  public void updateDrawState(final TextPaint textPaint) {
    applyTypefaceStyle(textPaint, typeface);
  }

  @Override
  public void updateMeasureState(TextPaint paint) {
    // Measurement uses the same typeface, so the measured width matches the drawn text.
    applyTypefaceStyle(paint, typeface);
  }

}
