// Stand-in for nekocode's BadgeDrawable: a text badge drawn on a rounded rectangle of the badge colour.
package cn.nekocode.badge;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

/**
 * Only the one-text badge is drawn. Its size is the text's measure plus the padding.
 */
public class BadgeDrawable extends Drawable {
    public static final int TYPE_ONLY_ONE_TEXT = 2;

    private final float paddingLeft, paddingTop, paddingRight, paddingBottom;
    private final String text1;
    private final float cornerRadius;
    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF badgeRect = new RectF();

    private BadgeDrawable(Builder builder) {
        paddingLeft = builder.paddingLeft;
        paddingTop = builder.paddingTop;
        paddingRight = builder.paddingRight;
        paddingBottom = builder.paddingBottom;
        text1 = builder.text1 == null ? "" : builder.text1;

        Resources resources = Resources.getSystem();
        cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, resources.getDisplayMetrics());
        badgePaint.setColor(builder.badgeColor);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, resources.getDisplayMetrics()));
    }

    @Override
    public int getIntrinsicWidth() {
        return (int) Math.ceil(paddingLeft + textPaint.measureText(text1) + paddingRight);
    }

    @Override
    public int getIntrinsicHeight() {
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        return (int) Math.ceil(paddingTop + (metrics.descent - metrics.ascent) + paddingBottom);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        badgeRect.set(bounds);
        canvas.drawRoundRect(badgeRect, cornerRadius, cornerRadius, badgePaint);

        // The text sits after the left padding, centred on the badge's height.
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float baseline = bounds.centerY() - (metrics.ascent + metrics.descent) / 2;
        canvas.drawText(text1, bounds.left + paddingLeft, baseline, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        badgePaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        badgePaint.setColorFilter(colorFilter);
        textPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public static class Builder {
        private float paddingLeft, paddingTop, paddingRight, paddingBottom;
        private int badgeColor = 0xffcc3333;
        private String text1;

        /**
         * Only TYPE_ONLY_ONE_TEXT is drawn, whatever the type.
         */
        public Builder type(int type) {
            return this;
        }

        /**
         * center is the gap between two texts; a one-text badge has none.
         */
        public Builder padding(float left, float top, float right, float bottom, float center) {
            paddingLeft = left;
            paddingTop = top;
            paddingRight = right;
            paddingBottom = bottom;
            return this;
        }

        public Builder badgeColor(int color) {
            badgeColor = color;
            return this;
        }

        public Builder text1(String text) {
            text1 = text;
            return this;
        }

        public BadgeDrawable build() {
            return new BadgeDrawable(this);
        }
    }
}
