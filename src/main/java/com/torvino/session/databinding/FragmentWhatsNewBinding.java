/*
 * Collects the pager, tab strip and three page buttons of layout fragment_whats_new into final
 * fields. bind is the only way to build one, and it looks up each child by id under the given
 * root.
 */
package com.torvino.session.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.torvino.littlehotelier.session.R;

/**
 * View binding of layout fragment_whats_new: the feature pager, its tabs and page buttons.
 */
public final class FragmentWhatsNewBinding implements ViewBinding {
  private final View rootView;

  public final ViewPager2 viewpager;
  public final TabLayout tabLayout;
  public final MaterialButton btnNextPage;
  public final MaterialButton btnPreviousPage;
  public final MaterialButton btnSkip;

  private FragmentWhatsNewBinding(View rootView, ViewPager2 viewpager, TabLayout tabLayout,
      MaterialButton btnNextPage, MaterialButton btnPreviousPage, MaterialButton btnSkip) {
    this.rootView = rootView;
    this.viewpager = viewpager;
    this.tabLayout = tabLayout;
    this.btnNextPage = btnNextPage;
    this.btnPreviousPage = btnPreviousPage;
    this.btnSkip = btnSkip;
  }

  /**
   * Returns the same view that bind received.
   */
  @Override
  public View getRoot() {
    return rootView;
  }

  public static FragmentWhatsNewBinding bind(View rootView) {
    // The root can be any View. Each lookup searches the root's subtree, and an id not found there
    // leaves its field null instead of failing.
    return new FragmentWhatsNewBinding(rootView,
        rootView.<ViewPager2>findViewById(R.id.viewpager),
        rootView.<TabLayout>findViewById(R.id.tab_layout),
        rootView.<MaterialButton>findViewById(R.id.btn_next_page),
        rootView.<MaterialButton>findViewById(R.id.btn_previous_page),
        rootView.<MaterialButton>findViewById(R.id.btn_skip));
  }
}
