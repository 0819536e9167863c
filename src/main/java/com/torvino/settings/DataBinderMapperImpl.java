/*
 * Maps two layouts to data-binding objects. A resource ID goes through INTERNAL_LAYOUT_ID_LOOKUP
 * to a local constant, and then the root view's tag must equal "layout/<name>_0" before a binding
 * is built. LayoutIdLookup turns tags back into resource IDs, and BrIdLookup turns binding IDs
 * into names.
 */
package com.torvino.settings;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.settings.databinding.SettingsToolbarBindingImpl;
import app.settings.databinding.ToolbarBindingBaseImpl;

import com.torvino.littlehotelier.settings.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The constants are non-zero because a result of 0 from SparseIntArray.get means the resource ID
   * is unknown.
   */
  private static final int LAYOUT_ACTIVITYLANGUAGESETTINGS = 1;

  private static final int LAYOUT_ACTIVITYNOTIFICATIONSETTINGS = 2;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_language_settings, LAYOUT_ACTIVITYLANGUAGESETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_notification_settings, LAYOUT_ACTIVITYNOTIFICATIONSETTINGS);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.activity_notification_settings becomes 2 and reaches the second case;
    // an unknown ID becomes 0 and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYLANGUAGESETTINGS: {
          // Any tag other than this exact string throws IllegalArgumentException instead of
          // returning null.
          if("layout/activity_language_settings_0".equals(tag)) {
            return new SettingsToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_language_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNOTIFICATIONSETTINGS: {
          if("layout/activity_notification_settings_0".equals(tag)) {
            return new ToolbarBindingBaseImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_notification_settings is invalid. Received: " + tag);
        }
      }
    }
    // Null means this mapper does not own the layout ID.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The null check comes before unboxing, so an unknown tag returns 0 without throwing.
    Integer tmpVal = LayoutIdLookup.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the method returns null even when that tag is
      // present.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The list is empty, so this mapper pulls in no other mappers.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(0);
    return result;
  }

  @Override
  public String convertBrIdToString(int id) {
    // Any ID other than 0 returns null.
    return BrIdLookup.brIds.get(id);
  }

  /**
   * These keys must stay identical to the tag strings compared in getDataBinder.
   */
  public static final class LayoutIdLookup {
    public static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(2);


    static {
      layoutIds.put("layout/activity_language_settings_0", R.layout.activity_language_settings);
      layoutIds.put("layout/activity_notification_settings_0", R.layout.activity_notification_settings);
    }
  }

  public static final class BrIdLookup {
    public static final SparseArray<String> brIds = new SparseArray<String>(1);

    
    static {
      brIds.put(0, "_all");
    }
  }
}
