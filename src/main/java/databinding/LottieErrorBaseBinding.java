/*
 * Abstract data binding for the onboarding landing layout. It exposes an image slot, a button, a
 * container layout and a Lottie animation view, and ErrorViewBinding fills them from its mapped
 * views.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;

public abstract class LottieErrorBaseBinding extends ViewDataBinding {
	/**
	 * The argument order differs from the field order: image first, then button, container and
	 * Lottie view.
	 */
	public LottieErrorBaseBinding(Object view, View view_2, ImageView component, MaterialButton materialButton, ConstraintLayout component_2, LottieAnimationView lottieanimationview) {
		// Zero observer slots, because the layout watches nothing.
		super(view, view_2, 0);
		this.image = component;
		this.button = materialButton;
		this.layout = component_2;
		this.lottie = lottieanimationview;
	}

	public final MaterialButton button;
	public final ConstraintLayout layout;
	public final ImageView image;
	public final LottieAnimationView lottie;
	public static final int SOURCE_ID = 0;

	public static LottieErrorBaseBinding bind(View view) {
		// Binds an existing view against fragment_onboarding_landing, using the default component.
		return (LottieErrorBaseBinding) bind(DataBindingUtil.getDefaultComponent(), view, com.torvino.littlehotelier.session.R.layout.fragment_onboarding_landing);
	}
}
