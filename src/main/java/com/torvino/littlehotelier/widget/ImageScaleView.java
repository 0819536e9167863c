/*
 * An ImageView that places its drawable with its own image matrix every time the view's frame is
 * set. A drawable smaller than the view in either size is scaled up until it covers the view. The
 * result is centred horizontally and pinned to the top or the bottom edge, as the XML attribute
 * chooses. A drawable at least as large as the view in both sizes is not scaled, only positioned.
 */
package com.torvino.littlehotelier.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.torvino.littlehotelier.R;

public class ImageScaleView extends ImageView {

    /**
     * Top-centre is used when the view is created in code or the attribute is missing.
     */
    private MatrixCropType mMatrixType = MatrixCropType.TOP_CENTER;

    @SuppressWarnings("SpellCheckingInspection")
    private enum MatrixCropType {
        TOP_CENTER(0),
        BOTTOM_CENTER(1);

        private int mValue;

        MatrixCropType(int value) {
            mValue = value;
        }

        /**
         * Any integer matching no entry, such as 5, falls back to TOP_CENTER.
         */
        public static MatrixCropType fromValue(int value) {
            for (MatrixCropType version : values()) {
                if (version.mValue == value)
                    return version;
            }
            return TOP_CENTER;
        }
    }

    public ImageScaleView(Context context) {
        this(context, null);
    }

    public ImageScaleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageScaleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {
            Resources.Theme theme = context.getTheme();
            TypedArray typedArray = theme.obtainStyledAttributes(
                    attrs,
                    R.styleable.ImageScaleView,
                    0,
                    0);

            try {
                // Reads the styleable's first attribute by index; a missing value reads as 0,
                // which maps to TOP_CENTER.
                int matrixCropType = typedArray.getInteger(0, 0);
                mMatrixType = MatrixCropType.fromValue(matrixCropType);
            } finally {
                // Recycling in finally returns the TypedArray even if the lookup throws.
                typedArray.recycle();
            }
        }
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        // Without a drawable the matrix is left alone and only the frame is set.
        if (getDrawable() != null) {

            float viewWidth = r - l;
            float viewHeight = b - t;
            float drawableWidth = getDrawable().getIntrinsicWidth();
            float drawableHeight = getDrawable().getIntrinsicHeight();

            // scale up only when the view is larger than the drawable
            float scale = 1.0f;
            // Example: a 300x200 view with a 100x100 drawable gives ratios 3 and 2, so the scale
            // is 3 and the image becomes 300x300. Top-centre uses dx 0 and dy 0; bottom-centre
            // uses dy -100, shifting the image up so its bottom edge shows.
            if (viewWidth > drawableWidth || viewHeight > drawableHeight) {
                float heightRatio = viewWidth / drawableWidth;
                float widthRatio = viewHeight / drawableHeight;
                scale = Math.max(heightRatio, widthRatio);
            }
            float newWidth = drawableWidth * scale;
            float newHeight = drawableHeight * scale;
            Matrix matrix = getImageMatrix();
            // setScale replaces whatever the matrix held before, so frame changes never add up.
            matrix.setScale(scale, scale, 0, 0);

            float dx;
            float dy;
            switch (mMatrixType) {
                case BOTTOM_CENTER:
                    dx = (viewWidth - newWidth) / 2;
                    dy = viewHeight - newHeight;
                    matrix.postTranslate(dx, dy);
                    break;
                case TOP_CENTER:
                    dx = (viewWidth - newWidth) / 2;
                    dy = 0;
                    matrix.postTranslate(dx, dy);
                    break;
            }
            setImageMatrix(matrix);
        }
        // The matrix is updated before super.setFrame applies the new bounds.
        return super.setFrame(l, t, r, b);
    }
}
