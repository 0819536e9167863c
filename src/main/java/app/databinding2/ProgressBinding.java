/*
 * Base data binding exposing one progress view field, filled by subclasses. It passes zero local
 * fields to ViewDataBinding and fixes DEFAULT_FLAGS at zero.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.torvino.littlehotelier.feature.progress.ProgressView;

public abstract class ProgressBinding extends ViewDataBinding {
    public static final int DEFAULT_FLAGS;
    public final ProgressView progressView;

    static {
        DEFAULT_FLAGS = 0;
    }

    public ProgressBinding(Object bindingComponent, View view, ProgressView progressView) {
        super(bindingComponent, view, 0);
        this.progressView = progressView;
    }

}
