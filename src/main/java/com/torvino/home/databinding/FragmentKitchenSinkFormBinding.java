/*
 * An abstract data binding for the form page. The data-binding library supplies the concrete
 * subclass, and bind() finds it for the given view through the default binding component.
 */
package com.torvino.home.databinding;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.torvino.littlehotelier.home.R;

/**
 * Binding of fragment_kitchen_sink_form: the list of the kitchen sink's form items.
 */
public abstract class FragmentKitchenSinkFormBinding extends ViewDataBinding {

  public final RecyclerView recyclerView;

  public FragmentKitchenSinkFormBinding(Object _bindingComponent, View _root,
      RecyclerView recyclerView) {
    // The 0 is the local field count, so this binding observes no variables.
    super(_bindingComponent, _root, 0);
    this.recyclerView = recyclerView;
  }

  public static FragmentKitchenSinkFormBinding bind(View view) {
    // The cast holds only if the view was inflated from fragment_kitchen_sink_form.
    return (FragmentKitchenSinkFormBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.fragment_kitchen_sink_form);
  }
}
