/*
 * Maps Android layout resource IDs and view tags to data-binding objects for eight layouts.
 * getDataBinder turns a resource ID into a local constant through INTERNAL_LAYOUT_ID_LOOKUP. It
 * then checks that the root view's tag equals the expected "layout/<name>_0" string and builds the
 * matching binding class. getLayoutId goes the other way, from a tag string to a resource ID,
 * through LayoutIdLookup. convertBrIdToString turns binding IDs into names through BrIdLookup.
 * Adding a layout means adding it to both lookup tables and to the switch.
 */
package com.torvino.session;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import databinding.ActivitySessionCreateBinding;
import databinding.ActivitySessionExpiredBinding;
import databinding.ErrorViewBinding;
import databinding.FrameLayoutBinding;
import databinding.ImageItemBinding;
import databinding.ItemImageTitleButtonBinding;
import databinding.RecyclerSectionBinding;
import databinding.ImageTextBinding;

import com.torvino.littlehotelier.session.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local constants start at 1 because SparseIntArray.get returns 0 for a missing key. A
   * result of 0 therefore means the layout does not belong to this mapper.
   */
  private static final int LAYOUT_ACTIVITYFORCEUPDATE = 1;

  private static final int LAYOUT_ACTIVITYONBOARDING = 2;

  private static final int LAYOUT_ACTIVITYSESSIONCREATE = 3;

  private static final int LAYOUT_ACTIVITYSESSIONEXPIRED = 4;

  private static final int LAYOUT_FRAGMENTNOPROPERTIES = 5;

  private static final int LAYOUT_FRAGMENTONBOARDINGLANDING = 6;

  private static final int LAYOUT_FRAGMENTSELECTPROPERTY = 7;

  private static final int LAYOUT_ITEMWELCOME = 8;

  /**
   * Keys are R.layout resource IDs and values are the local constants 1 to 8; the capacity of 8
   * matches the eight entries added below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_force_update, LAYOUT_ACTIVITYFORCEUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_onboarding, LAYOUT_ACTIVITYONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_session_create, LAYOUT_ACTIVITYSESSIONCREATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_session_expired, LAYOUT_ACTIVITYSESSIONEXPIRED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_no_properties, LAYOUT_FRAGMENTNOPROPERTIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_onboarding_landing, LAYOUT_FRAGMENTONBOARDINGLANDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_select_property, LAYOUT_FRAGMENTSELECTPROPERTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_welcome, LAYOUT_ITEMWELCOME);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.item_welcome becomes 8 and reaches the LAYOUT_ITEMWELCOME case. Any
    // resource ID that is not in the table becomes 0, skips the block and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag must be present because each case picks its binding by comparing the tag to an
      // exact string.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYFORCEUPDATE: {
          // Calling equals on the literal means a tag that is not a String, or has another suffix,
          // fails the test and throws instead of binding.
          if("layout/activity_force_update_0".equals(tag)) {
            return new ItemImageTitleButtonBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_force_update is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYONBOARDING: {
          if("layout/activity_onboarding_0".equals(tag)) {
            return new FrameLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_onboarding is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSESSIONCREATE: {
          if("layout/activity_session_create_0".equals(tag)) {
            return new ActivitySessionCreateBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_session_create is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSESSIONEXPIRED: {
          if("layout/activity_session_expired_0".equals(tag)) {
            return new ActivitySessionExpiredBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_session_expired is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNOPROPERTIES: {
          if("layout/fragment_no_properties_0".equals(tag)) {
            return new ImageItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_no_properties is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTONBOARDINGLANDING: {
          if("layout/fragment_onboarding_landing_0".equals(tag)) {
            return new ErrorViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_onboarding_landing is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSELECTPROPERTY: {
          if("layout/fragment_select_property_0".equals(tag)) {
            return new RecyclerSectionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_select_property is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMWELCOME: {
          if("layout/item_welcome_0".equals(tag)) {
            return new ImageTextBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_welcome is invalid. Received: " + tag);
        }
      }
    }
    // Null tells the caller that this mapper does not handle the layout ID.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // The null check comes before unboxing, so an unknown tag returns 0 instead of throwing a
    // NullPointerException.
    Integer tmpVal = LayoutIdLookup.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Returns early on a null or empty array, so views[0] is never read when there is nothing in
    // it.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only the first view's tag is checked. No case here builds a binding from several views, so
    // the method returns null whether or not the tag is present.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The list is empty, so no other mappers are consulted.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(0);
    return result;
  }

  @Override
  public String convertBrIdToString(int id) {
    // SparseArray.get returns null for an ID that is not in the table.
    return BrIdLookup.brIds.get(id);
  }

  /**
   * The keys must match, character for character, the tag strings tested in getDataBinder, and the
   * values must match the keys of INTERNAL_LAYOUT_ID_LOOKUP.
   */
  public static final class LayoutIdLookup {
    public static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(8);


    static {
      layoutIds.put("layout/activity_force_update_0", R.layout.activity_force_update);
      layoutIds.put("layout/activity_onboarding_0", R.layout.activity_onboarding);
      layoutIds.put("layout/activity_session_create_0", R.layout.activity_session_create);
      layoutIds.put("layout/activity_session_expired_0", R.layout.activity_session_expired);
      layoutIds.put("layout/fragment_no_properties_0", R.layout.fragment_no_properties);
      layoutIds.put("layout/fragment_onboarding_landing_0", R.layout.fragment_onboarding_landing);
      layoutIds.put("layout/fragment_select_property_0", R.layout.fragment_select_property);
      layoutIds.put("layout/item_welcome_0", R.layout.item_welcome);
    }
  }

  /**
   * Index 0 is "_all"; the only other ID maps to "viewModel".
   */
  public static final class BrIdLookup {
    public static final SparseArray<String> brIds = new SparseArray<String>(2);

    
    static {
      brIds.put(0, "_all");
      brIds.put(8192000, "viewModel");
    }
  }
}
