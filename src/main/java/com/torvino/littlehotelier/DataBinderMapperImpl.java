package com.torvino.littlehotelier;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.databinding2.LottieBindingImpl;
import app.databinding2.ProgressBindingImpl;
import app.databinding2.ToolbarListBindingImpl;
import app.databinding2.WebContentBindingImpl;

/**
 * 数据绑定映射实现类，负责为本模块的布局创建绑定类的实例<br>
 * 此类在构建时自动生成
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  // 布局ID常量定义
  private static final int LAYOUT_ACTIVITYWEBVIEW = 1; // WebView界面布局
  /**
   * Values must stay positive and unique across all four constants. 0 is reserved as the lookup's
   * missing-key result.
   */
  private static final int LAYOUT_FRAGMENTLAUNCHER = 2; // Launcher Fragment布局
  private static final int LAYOUT_FRAGMENTLHLOADINGDIALOG = 3; // 加载对话框布局
  private static final int LAYOUT_FRAGMENTPROGRESSDIALOG = 4; // 進度對話框Fragment布局
  // 布局ID查找表：keys是layout_id，values是internal_id
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);
  
  // 静态初始化块，初始化布局ID查找表
  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_webview, LAYOUT_ACTIVITYWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_launcher, LAYOUT_FRAGMENTLAUNCHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_lh_loading_dialog, LAYOUT_FRAGMENTLHLOADINGDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_progress_dialog, LAYOUT_FRAGMENTPROGRESSDIALOG);
  }
  
  
  /**
   * 返回依赖模块的映射器列表
   *
   * @return the list of all library and sdk module mappers
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    final ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // This is the only mapper here that lists a dependency: the base-adapter mapper from the data
    // binding library. The result is sized for exactly that one entry.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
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
    // SparseIntArray.get returns 0 for an unregistered layout id, which is why internal ids start
    // at 1. A layout from elsewhere skips the tag checks and gets null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A registered layout whose view has no tag is an error, not a miss. It throws before any
      // binding is built.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYWEBVIEW: {
          // Only the version-0 tag matches. A view of this layout carrying any other tag throws
          // IllegalArgumentException, so the tag strings here and in the layout-id map must change
          // together.
          if ("layout/activity_webview_0".equals(tag)) {
            return new WebContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_webview is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLAUNCHER: {
          if ("layout/fragment_launcher_0".equals(tag)) {
            return new ToolbarListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_launcher is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLHLOADINGDIALOG: {
          if ("layout/fragment_lh_loading_dialog_0".equals(tag)) {
            return new LottieBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_lh_loading_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROGRESSDIALOG: {
          if ("layout/fragment_progress_dialog_0".equals(tag)) {
            return new ProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_progress_dialog is invalid. Received: " + tag);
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
    // A tag that is not in the map gives null. The check below turns that into 0 instead of
    // failing on unboxing.
    final Integer tmpVal = LittleHotelierLayoutIdMap.layoutIds.get(tag);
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
    // Only the first view's tag is checked. The result is null whether or not the check passes.
    if(localizedLayoutId > 0
        && view[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }
  
  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for any BR id other than 0, the only one registered.
    return LittleHotelierBrIdMap.brNames.get(localId);
  }
  
  public static final class LittleHotelierLayoutIdMap {
    /**
     * 布局tag到布局ID的Map
     */
    public static final HashMap<String, Integer> layoutIds = new HashMap<>(4);
    static {
      // Each key must equal the string compared in getDataBinder for the same layout, or the two
      // lookups disagree.
      layoutIds.put("layout/activity_webview_0", R.layout.activity_webview); // WebView界面布局
      layoutIds.put("layout/fragment_launcher_0", R.layout.fragment_launcher); // Launcher Fragment布局
      layoutIds.put("layout/fragment_lh_loading_dialog_0", R.layout.fragment_lh_loading_dialog); // 加载对话框布局
      layoutIds.put("layout/fragment_progress_dialog_0", R.layout.fragment_progress_dialog); // 進度對話框Fragment布局
    }
  }
  
  public static final class LittleHotelierBrIdMap {
    /**
     * BR ID到变量名的Map
     */
    public static final SparseArray<String> brNames = new SparseArray<>(1);
    static {
      brNames.put(0, "_all"); // 全部变量
    }
  }
}
