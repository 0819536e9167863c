/*
 * Maps data-binding layout resource ids to binding objects for four layouts, and maps tags and
 * variable ids back to names. getDataBinder turns a layout resource id into a local id from 1 to 4
 * through INTERNAL_LAYOUT_ID_LOOKUP, requires the root view's tag to equal that layout's "_0"
 * string, and then constructs the paired binding. TorroVikLayoutTagMap serves getLayoutId and
 * TorroVikBrIdNames serves convertBrIdToString. All tables are static, filled at class load and
 * only read afterwards.
 */
package com.torvino.torrovik;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torvino.littlehotelier.torrovik.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.databinding.CalendarBinding;
import app.databinding.ClosureListBinding;
import app.databinding.FrameBinding;
import app.databinding.FrameTagBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids begin at 1 so that the 0 returned by SparseIntArray for a missing key can mean "not
   * one of these layouts".
   */
  private static final int LAYOUT_ACTIVITYCREATEROOMCLOSURES = 1;
  private static final int LAYOUT_FRAGMENTROOMCLOSURE = 2;
  private static final int LAYOUT_FRAGMENTROOMCLOSUREDATEPICKER = 3;
  private static final int LAYOUT_FRAGMENTROOMCLOSURESLANDING = 4;
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);
  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_create_room_closures, LAYOUT_ACTIVITYCREATEROOMCLOSURES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_room_closure, LAYOUT_FRAGMENTROOMCLOSURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_room_closure_date_picker, LAYOUT_FRAGMENTROOMCLOSUREDATEPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_room_closures_landing, LAYOUT_FRAGMENTROOMCLOSURESLANDING);
  }
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.fragment_room_closure gives 2 and reaches its case, while any layout id
    // not among the four puts gives 0 and falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCREATEROOMCLOSURES: {
          // The tag must equal the key stored in TorroVikLayoutTagMap for this layout. Any
          // other value throws with the received tag.
          if ("layout/activity_create_room_closures_0".equals(tag)) {
            return new FrameTagBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_create_room_closures is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTROOMCLOSURE: {
          if ("layout/fragment_room_closure_0".equals(tag)) {
            return new ClosureListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_room_closure is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTROOMCLOSUREDATEPICKER: {
          if ("layout/fragment_room_closure_date_picker_0".equals(tag)) {
            return new CalendarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_room_closure_date_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTROOMCLOSURESLANDING: {
          if ("layout/fragment_room_closures_landing_0".equals(tag)) {
            return new FrameBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_room_closures_landing is invalid. Received: " + tag);
        }
      }
    }
    // Only unknown layout ids get here; each known local id either returns or throws inside its
    // case.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Null and unknown tags both give 0, and unboxing happens only once a non-null value is found.
    Integer tmpVal = TorroVikLayoutTagMap.layoutIdsByTag.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a known layout this only checks that the first view has a tag; the method returns null
    // in every case.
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
    // No other mappers are reported as dependencies.
    final List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(0);
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids other than 0 and the viewModel id give null from SparseArray.get.
    return TorroVikBrIdNames.brIdNames.get(localId);
  }

  /**
   * Keys must match the literals in getDataBinder's cases, so that a tag resolved here is also
   * accepted there.
   */
  public static final class TorroVikLayoutTagMap {
    public static final HashMap<String, Integer> layoutIdsByTag = new HashMap<String, Integer>(4);
    static {
      layoutIdsByTag.put("layout/activity_create_room_closures_0", R.layout.activity_create_room_closures);
      layoutIdsByTag.put("layout/fragment_room_closure_0", R.layout.fragment_room_closure);
      layoutIdsByTag.put("layout/fragment_room_closure_date_picker_0", R.layout.fragment_room_closure_date_picker);
      layoutIdsByTag.put("layout/fragment_room_closures_landing_0", R.layout.fragment_room_closures_landing);
    }
  }

  public static final class TorroVikBrIdNames {
    public static final SparseArray<String> brIdNames = new SparseArray<String>(2);
    static {
      // 7929856 is the binding id of the "viewModel" variable
      brIdNames.put(0, "_all");brIdNames.put(7929856, "viewModel");
    }
  }
}
