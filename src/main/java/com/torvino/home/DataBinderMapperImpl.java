package com.torvino.home;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torvino.littlehotelier.home.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import homebinding.FragmentKitchenSinkFormBinding2;
import homebinding.FragmentProfileBinding;

/**
 * 数据绑定映射实现类，负责为本模块的布局创建绑定类的实例<br>
 * 此类在构建时自动生成
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  // 布局ID常量定义
  private static final int LAYOUT_FRAGMENTKITCHENSINKFORM = 1; // Kitchen Sink Example Fragment布局
  /**
   * Internal ids must stay positive and distinct, because 0 is the lookup's value for a missing
   * key.
   */
  private static final int LAYOUT_FRAGMENTPROFILE = 2; // 個人資料Fragment布局
  // 布局ID查找表：keys是layout_id，values是internal_id
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);
  
  // 静态初始化块，初始化布局ID查找表
  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_kitchen_sink_form, LAYOUT_FRAGMENTKITCHENSINKFORM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile, LAYOUT_FRAGMENTPROFILE);
  }
  
  
  /**
   * 为指定布局和View创建数据绑定类
   * @param component The generator Generated DataBindingComponent if annotation processor generated one
   * @param view The View which needs to be bound
   * @param layoutId The layout ID used for binding
   * @return a specific ViewDataBinding or null if none is found in this library module
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a layout id that was never registered here, so 0 means the
    // layout is not from this module and the method falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTKITCHENSINKFORM: {
          // Only the exact version-0 tag is accepted. Any other tag on a view of this layout
          // throws instead of returning null.
          if ("layout/fragment_kitchen_sink_form_0".equals(tag)) {
            return new FragmentKitchenSinkFormBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_kitchen_sink_form is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROFILE: {
          if ("layout/fragment_profile_0".equals(tag)) {
            return new FragmentProfileBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }
  
  /**
   * 根据布局tag获取布局ID
   * @param tag with the pattern like layout/<layout_name>_<version>
   * @return layoutId，未找到时返回0
   */
  @Override
  public int getLayoutId(String tag) {
    if(tag == null) {
      return 0;
    }
    // An unknown tag gives null from the map. Checking it before unboxing avoids a
    // NullPointerException and returns 0.
    final Integer tmpVal = HomeLayoutIdMap.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }
  
  /**
   * 为多个View创建绑定；本模块不提供此类绑定，只检查第一个View是否带有tag
   * @param component The generator DataBindingComponent if annotation processor generated one
   * @param view The set of Views which needs to be bound
   * @param layoutId The layout Id for view[0]
   * @return always null
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view,
      int layoutId) {
    if(view == null || view.length == 0) {
      return null;
    }
    final int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only view[0] is checked for a tag. Even a tagged array still yields null, because no
    // multi-view bindings are created here.
    if(localizedLayoutId > 0
        && view[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }
  
  /**
   * 返回依赖模块的映射器列表（本模块没有依赖）
   *
   * @return the list of all library and sdk module mappers
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The list is empty because this mapper names no other mapper to consult.
    final ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(0);
    return result;
  }
  
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id that is not listed below.
    return HomeBrIdMap.brNames.get(localId);
  }
  
  public static final class HomeLayoutIdMap {
    /**
     * 布局tag到布局ID的Map
     */
    public static final HashMap<String, Integer> layoutIds = new HashMap<>(2);
    static {
      // Keys must match the tag strings tested in getDataBinder. Otherwise getLayoutId resolves a
      // tag that the binder then rejects.
      layoutIds.put("layout/fragment_kitchen_sink_form_0", R.layout.fragment_kitchen_sink_form); // Kitchen Sink Example Fragment布局
      layoutIds.put("layout/fragment_profile_0", R.layout.fragment_profile); // 個人資料Fragment布局
    }
  }
  
  public static final class HomeBrIdMap {
    /**
     * BR ID到变量名的Map
     */
    public static final SparseArray<String> brNames = new SparseArray<>(2);
    static {
      brNames.put(0, "_all"); // 全部变量
      brNames.put(8257536, "viewModel"); // 视图模型
    }
  }
}
