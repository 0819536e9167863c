/*
 * A horizontal strip at the start of a TextInputLayout that holds an optional start icon and an
 * optional prefix text. The constructor reads styled attributes for tint, drawable, content
 * description, checkable state and the prefix's appearance and text, then adds the icon and the
 * prefix as children. Icon changes pass through setStartIconVisible into updatePrefixPadding and
 * updateVisibility, and the strip shows only while the icon or the prefix is visible. Prefix
 * padding is also recomputed after every measure pass.
 */
package textinput;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.TintTypedArray;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;
import com.heapanalytics.android.internal.HeapInternal;

import db.LayoutHelper;

import views.MarginCompat;
import views.ViewInfo;
import views.ViewSupport;

import materialres.DimenRes;
import materialres.IdRes;
import materialres.LayoutRes;
import materialres.Styleable;

import tint.TintModeParser;

import java.util.WeakHashMap;

@SuppressLint("ViewConstructor")
public final class StartIconView extends LinearLayout {

    /**
     * Null when the styled prefix was empty; updateVisibility treats null as having no prefix.
     */
    public CharSequence prefixText;
    public final AppCompatTextView prefixView;
    public final CheckableImageButton startIconView;
    /**
     * Stays null when the tint attribute is absent; it is applied to the icon whenever a drawable
     * is set.
     */
    public ColorStateList iconTintList;
    public PorterDuff.Mode iconTintMode;
    /**
     * When true, the prefix stays GONE even if prefixText is set.
     */
    public boolean hidden;
    /**
     * Reset to null whenever the icon's listeners are cleared.
     */
    public OnLongClickListener longClickListener;
    /**
     * The owning input layout: padding reads inputLayout.z, tint helpers take it, and
     * updateVisibility calls its o().
     */
    public final TextInputLayout inputLayout;

    public StartIconView(TextInputLayout inputLayout, TintTypedArray a) {
        super(inputLayout.getContext());
        this.inputLayout = inputLayout;
        // Starts GONE; updateVisibility at the end of the constructor sets the real visibility.
        setVisibility(GONE);
        setOrientation(HORIZONTAL);
        // Uses FrameLayout params with start gravity and full parent height, matching a
        // FrameLayout parent.
        setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.START));

        // Inflated with this as parent for its layout params but not attached; addView attaches it
        // at the end.
        startIconView =
                (CheckableImageButton)
                        LayoutInflater.from(getContext())
                                .inflate(LayoutRes.design_text_input_start_icon, this, false);
        prefixView = new AppCompatTextView(getContext());

        if (LayoutHelper.shouldResetMargin(getContext())) {
            MarginCompat.setMargin((ViewGroup.MarginLayoutParams) startIconView.getLayoutParams(), 0);
        }

        // Clear the click and long click listeners.
        OnLongClickListener listener = longClickListener;
        startIconView.setOnClickListener(null);
        // longClickListener is still null at this point, so both applyLongClickListener calls here
        // pass null.
        StartIconHelper.applyLongClickListener(startIconView, listener);
        longClickListener = null;
        startIconView.setOnLongClickListener(null);
        StartIconHelper.applyLongClickListener(startIconView, null);
        // Each optional attribute is read only after a.l succeeds for the same index; otherwise
        // its field keeps its default.
        if (a.l(Styleable.TextInputLayout_startIconTint)) {
            iconTintList = LayoutHelper.getColorStateList(getContext(), a, Styleable.TextInputLayout_startIconTint);
        }
        if (a.l(Styleable.TextInputLayout_startIconTintMode)) {
            iconTintMode = TintModeParser.parseTintMode(a.h(Styleable.TextInputLayout_startIconTintMode, -1), null);
        }
        if (a.l(Styleable.TextInputLayout_startIconDrawable)) {
            // The tint fields are read before this call, so setStartIconDrawable can apply them to
            // the new drawable.
            setStartIconDrawable(a.e(Styleable.TextInputLayout_startIconDrawable));
            if (a.l(Styleable.TextInputLayout_startIconContentDescription)) {
                CharSequence contentDescription =
                        a.k(Styleable.TextInputLayout_startIconContentDescription);
                // Compares references, so setContentDescription runs unless the very same
                // CharSequence object is already set.
                if (startIconView.getContentDescription() != contentDescription) {
                    startIconView.setContentDescription(contentDescription);
                }
            }
            startIconView.setCheckable(
                    a.a(Styleable.TextInputLayout_startIconCheckable, true));
        }

        // Starts GONE; updateVisibility decides its final visibility.
        prefixView.setVisibility(GONE);
        prefixView.setId(IdRes.textinput_prefix_text);
        prefixView.setLayoutParams(
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        WeakHashMap<View, ViewInfo> viewInfoMap = ViewSupport.viewInfoMap;
        ViewSupport.ClosureRepository.applyMode(prefixView, 1);
        prefixView.setTextAppearance(a.i(Styleable.TextInputLayout_prefixTextAppearance, 0));
        if (a.l(Styleable.TextInputLayout_prefixTextColor)) {
            prefixView.setTextColor(a.b(Styleable.TextInputLayout_prefixTextColor));
        }
        CharSequence prefixText = a.k(Styleable.TextInputLayout_prefixText);
        // The field becomes null for empty text, while the raw value is still set on the view
        // below.
        this.prefixText = TextUtils.isEmpty(prefixText) ? null : prefixText;
        HeapInternal.suppress_android_widget_TextView_setText(prefixView, prefixText);

        updateVisibility();
        // The icon is added before the prefix, so in this horizontal layout the prefix follows the
        // icon.
        addView(startIconView);
        addView(prefixView);
    }

    /**
     * With a drawable, the icon is tinted and shown. With null, it is hidden and its click and
     * long-click listeners and content description are cleared.
     */
    public final void setStartIconDrawable(Drawable startIcon) {
        startIconView.setImageDrawable(startIcon);
        if (startIcon != null) {
            // Tint is applied before the icon becomes visible and refreshed after, so both calls
            // act on the new drawable.
            StartIconHelper.applyIconTint(inputLayout, startIconView, iconTintList, iconTintMode);
            setStartIconVisible(true);
            StartIconHelper.refreshIconTint(inputLayout, startIconView, iconTintList);
        } else {
            setStartIconVisible(false);
            // Ensure that we remove any listeners, descriptions and on long click listeners as well.
            OnLongClickListener listener = longClickListener;
            startIconView.setOnClickListener(null);
            StartIconHelper.applyLongClickListener(startIconView, listener);
            longClickListener = null;
            startIconView.setOnLongClickListener(null);
            StartIconHelper.applyLongClickListener(startIconView, null);
            // Clears the description only when one is present.
            if (startIconView.getContentDescription() != null) {
                startIconView.setContentDescription(null);
            }
        }
    }

    public final void setStartIconVisible(boolean visible) {
        // Does nothing unless the state actually changes. For example, a GONE icon with
        // visible=true goes through, while a VISIBLE icon with visible=true returns at once.
        if ((startIconView.getVisibility() == VISIBLE) != visible) {
            // GONE rather than INVISIBLE, so a hidden icon takes no width in the strip.
            startIconView.setVisibility(visible ? VISIBLE : GONE);
            updatePrefixPadding();
            updateVisibility();
        }
    }

    public final void updatePrefixPadding() {
        TextView inputView = inputLayout.z;
        // Does nothing while inputLayout.z is null; onMeasure calls this again on every pass.
        if (inputView == null) {
            return;
        }
        // With the icon visible, the prefix gets zero start padding; otherwise it takes the input
        // view's start padding.
        final int padStart =
                startIconView.getVisibility() == VISIBLE ? 0 : ViewSupport.ExtraCategory.getPaddingStart(inputView);
        WeakHashMap<View, ViewInfo> viewInfoMap = ViewSupport.viewInfoMap;
        // Top and bottom copy the input view's compound padding, and the end uses the fixed
        // prefix-to-text dimension.
        ViewSupport.ExtraCategory.setPaddingRelative(
                prefixView,
                padStart,
                inputView.getCompoundPaddingTop(),
                getContext()
                        .getResources()
                        .getDimensionPixelSize(DimenRes.material_input_text_to_prefix_suffix_padding),
                inputView.getCompoundPaddingBottom());
    }

    public final void updateVisibility() {
        final int visPrefix = (prefixText != null && !hidden) ? VISIBLE : GONE;
        // The strip is GONE only when neither the icon nor the prefix is visible. For example, a
        // GONE icon with prefix text set and hidden false leaves the strip VISIBLE.
        final boolean missingIcon = (startIconView.getVisibility() != VISIBLE && visPrefix != VISIBLE);
        setVisibility(missingIcon ? GONE : VISIBLE);
        prefixView.setVisibility(visPrefix);
        // Called on every update, including when nothing changed.
        inputLayout.o();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Runs after super.onMeasure on each pass, so prefix padding follows later padding changes
        // on the input view without an explicit call.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Update padding after measurement.
        updatePrefixPadding();
    }
}
