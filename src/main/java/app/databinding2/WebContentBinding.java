/*
 * Base data binding for a web view screen. It exposes background and content layouts, a progress
 * bar, a toolbar and a web view as final fields, and can inflate the activity_webview layout with
 * the default binding component.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.torvino.littlehotelier.R;

public abstract class WebContentBinding extends ViewDataBinding {
    /**
     * Set to zero in the static initializer and not changed afterward.
     */
    public static final int DEFAULT_FLAGS;

    /** The bg layout. */
    public final FrameLayout bgLayout;

    /** The content layout. */
    public final LinearLayout contentLayout;

    /** The progress bar. */
    public final ProgressBar progressBar;

    /** The toolbar. */
    public final MaterialToolbar toolbar;

    /** The web view. */
    public final WebView webView;

    static {
        DEFAULT_FLAGS = 0;
    }

    public WebContentBinding(Object bindingComponent, View view, FrameLayout bgLayout, LinearLayout contentLayout, ProgressBar progressBar, MaterialToolbar toolbar, WebView webView) {
        super(bindingComponent, view, 0);
        this.bgLayout = bgLayout;
        this.contentLayout = contentLayout;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
        this.webView = webView;
    }

    /**
     * Inflates with no parent and attachToParent false, so the caller must add the returned root
     * to a view hierarchy. The binding class returned is the one the data binding mapper registers
     * for this layout.
     */
    public static WebContentBinding inflate(LayoutInflater inflater) {
        return ViewDataBinding.<WebContentBinding>inflateInternal(inflater, R.layout.activity_webview, null, false,
                DataBindingUtil.getDefaultComponent());
    }
}
