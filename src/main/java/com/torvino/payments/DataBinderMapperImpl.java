package com.torvino.payments;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torvino.littlehotelier.payments.R;

import ui.binding.FrameLayoutAltBinding;
import ui.binding.FrameLayoutBinding;
import ui.binding.ToolbarRecyclerBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 数据绑定映射实现类，负责为本模块的布局创建绑定类的实例<br>
 * 此类在构建时自动生成
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  // 布局ID常量定义
  private static final int LAYOUT_ACTIVITYADDCREDITCARD = 1; // 新增信用卡Activity布局
  /**
   * Keep every internal id positive and distinct, since 0 is what the lookup returns for an absent
   * key.
   */
  private static final int LAYOUT_ACTIVITYPAYMENTSANDREFUNDS = 2; // 支付和退款Activity布局
  private static final int LAYOUT_FRAGMENTPAYMENTSANDREFUNDSLANDING = 3; // 付款和退款首页Fragment布局
  // 布局ID查找表：keys是layout_id，values是internal_id
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);
  
  // 静态初始化块，初始化布局ID查找表
  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_credit_card, LAYOUT_ACTIVITYADDCREDITCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_payments_and_refunds, LAYOUT_ACTIVITYPAYMENTSANDREFUNDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_payments_and_refunds_landing, LAYOUT_FRAGMENTPAYMENTSANDREFUNDSLANDING);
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
    // SparseIntArray.get yields 0 for a layout id not put below. Internal ids therefore begin at
    // 1, and unknown layouts reach the final return null without touching the view.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A registered layout requires a tagged view. A null tag throws RuntimeException rather than
      // letting the switch fall through.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYADDCREDITCARD: {
          // The tag must be exactly the version-0 string. Any other value for this layout throws
          // IllegalArgumentException, and it must match the key used in the layout-id map.
          if ("layout/activity_add_credit_card_0".equals(tag)) {
            return new ToolbarRecyclerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_credit_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPAYMENTSANDREFUNDS: {
          if ("layout/activity_payments_and_refunds_0".equals(tag)) {
            return new FrameLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_payments_and_refunds is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPAYMENTSANDREFUNDSLANDING: {
          if ("layout/fragment_payments_and_refunds_landing_0".equals(tag)) {
            return new FrameLayoutAltBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_payments_and_refunds_landing is invalid. Received: " + tag);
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
    // A missing tag yields null from the HashMap. Returning 0 here avoids an unboxing
    // NullPointerException.
    final Integer tmpVal = PaymentsLayoutIdMap.layoutIds.get(tag);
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
    // Only view[0] is inspected. The method returns null in every case that does not throw.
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
    // The empty list means no further mapper is consulted through this one.
    final ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(0);
    return result;
  }
  
  @Override
  public String convertBrIdToString(int localId) {
    // Ids other than 0 are not registered, so SparseArray.get returns null for them.
    return PaymentsBrIdMap.brNames.get(localId);
  }
  
  public static final class PaymentsLayoutIdMap {
    /**
     * 布局tag到布局ID的Map
     */
    public static final HashMap<String, Integer> layoutIds = new HashMap<>(3);
    static {
      // These keys must stay identical to the tag strings tested in getDataBinder, or getLayoutId
      // resolves tags the binder refuses.
      layoutIds.put("layout/activity_add_credit_card_0", R.layout.activity_add_credit_card); // 新增信用卡Activity布局
      layoutIds.put("layout/activity_payments_and_refunds_0", R.layout.activity_payments_and_refunds); // 支付和退款Activity布局
      layoutIds.put("layout/fragment_payments_and_refunds_landing_0", R.layout.fragment_payments_and_refunds_landing); // 付款和退款首页Fragment布局
    }
  }
  
  public static final class PaymentsBrIdMap {
    /**
     * BR ID到变量名的Map
     */
    public static final SparseArray<String> brNames = new SparseArray<>(1);
    static {
      brNames.put(0, "_all"); // 全部变量
    }
  }
}
