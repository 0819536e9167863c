/*
 * Abstract data binding for the session-create activity layout. It exposes a button, a title, a
 * TabLayout and a ViewPager2, and holds an AuthViewModel whose setter a subclass provides.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.torvino.session.create.AuthViewModel;

public abstract class TabsPagerBinding extends ViewDataBinding {
	/**
	 * The mapping follows argument order: the MaterialButton, then title, tabs and pager.
	 */
	public TabsPagerBinding(Object view, View view_2, MaterialButton materialButton, TextView component, TabLayout component_2, ViewPager2 component_3) {
		// One observer slot, available for watching the view model.
		super(view, view_2, 1);
		this.button = materialButton;
		this.title = component;
		this.tabs = component_2;
		this.pager = component_3;
	}

	public abstract void setViewModel(AuthViewModel viewModel);

	public final MaterialButton button;
	public final TabLayout tabs;
	public final TextView title;
	public final ViewPager2 pager;
	/**
	 * Null until a subclass's setViewModel stores one.
	 */
	public AuthViewModel viewModel;
	public static final int SOURCE_ID = 0;

	/**
	 * Inflates detached from any parent, so the caller must attach the root itself.
	 */
	public static TabsPagerBinding inflate(LayoutInflater inflater) {
		return ViewDataBinding.<TabsPagerBinding>inflateInternal(inflater, com.torvino.littlehotelier.session.R.layout.activity_session_create, null, false,
				DataBindingUtil.getDefaultComponent());
	}
}
