/*
 * Holds a flat table of named int identifiers as public static final fields, with no methods, and
 * callers read the fields directly. Most fields get their value in the declaration and are
 * compile-time constants. Five are blank finals filled in by the static initializer below. The two
 * groups therefore behave differently when other classes are compiled against this one: constants
 * are copied into the reading class, while the five blank finals are looked up at run time.
 */
package app.drawable;

/**
 * Final so it cannot be subclassed; every member is static, so callers use the fields without
 * creating an instance.
 */
public final class DrawableIds {
   /**
    * Values in this first run rise by exactly one per field in declaration order, through
    * abc_vector_test. As a compile-time constant, this value is copied by javac into any class
    * that reads it, so changing it here has no effect on those classes until they are recompiled
    * too.
    */
   public static final int abc_ab_share_pack_mtrl_alpha=2131165192;
   public static final int abc_action_bar_item_background_material=2131165193;
   public static final int abc_btn_borderless_material=2131165194;
   public static final int abc_btn_check_material=2131165195;
   public static final int abc_btn_check_material_anim=2131165196;
   public static final int abc_btn_check_to_on_mtrl_000=2131165197;
   public static final int abc_btn_check_to_on_mtrl_015=2131165198;
   public static final int abc_btn_colored_material=2131165199;
   public static final int abc_btn_default_mtrl_shape=2131165200;
   public static final int abc_btn_radio_material=2131165201;
   public static final int abc_btn_radio_material_anim=2131165202;
   public static final int abc_btn_radio_to_on_mtrl_000=2131165203;
   public static final int abc_btn_radio_to_on_mtrl_015=2131165204;
   public static final int abc_btn_switch_to_on_mtrl_00001=2131165205;
   public static final int abc_btn_switch_to_on_mtrl_00012=2131165206;
   public static final int abc_cab_background_internal_bg=2131165207;
   public static final int abc_cab_background_top_material=2131165208;
   public static final int abc_cab_background_top_mtrl_alpha=2131165209;
   public static final int abc_control_background_material=2131165210;
   public static final int abc_dialog_material_background=2131165211;
   public static final int abc_edit_text_material=2131165212;
   public static final int abc_ic_ab_back_material=2131165213;
   public static final int abc_ic_arrow_drop_right_black_24dp=2131165214;
   public static final int abc_ic_clear_material=2131165215;
   public static final int abc_ic_commit_search_api_mtrl_alpha=2131165216;
   public static final int abc_ic_go_search_api_material=2131165217;
   public static final int abc_ic_menu_copy_mtrl_am_alpha=2131165218;
   public static final int abc_ic_menu_cut_mtrl_alpha=2131165219;
   public static final int abc_ic_menu_overflow_material=2131165220;
   public static final int abc_ic_menu_paste_mtrl_am_alpha=2131165221;
   public static final int abc_ic_menu_selectall_mtrl_alpha=2131165222;
   public static final int abc_ic_menu_share_mtrl_alpha=2131165223;
   public static final int abc_ic_search_api_material=2131165224;
   public static final int abc_ic_voice_search_api_material=2131165225;
   public static final int abc_item_background_holo_dark=2131165226;
   public static final int abc_item_background_holo_light=2131165227;
   public static final int abc_list_divider_material=2131165228;
   public static final int abc_list_divider_mtrl_alpha=2131165229;
   public static final int abc_list_focused_holo=2131165230;
   public static final int abc_list_longpressed_holo=2131165231;
   public static final int abc_list_pressed_holo_dark=2131165232;
   public static final int abc_list_pressed_holo_light=2131165233;
   public static final int abc_list_selector_background_transition_holo_dark=2131165234;
   public static final int abc_list_selector_background_transition_holo_light=2131165235;
   public static final int abc_list_selector_disabled_holo_dark=2131165236;
   public static final int abc_list_selector_disabled_holo_light=2131165237;
   public static final int abc_list_selector_holo_dark=2131165238;
   public static final int abc_list_selector_holo_light=2131165239;
   public static final int abc_menu_hardkey_panel_mtrl_mult=2131165240;
   public static final int abc_popup_background_mtrl_mult=2131165241;
   public static final int abc_ratingbar_indicator_material=2131165242;
   public static final int abc_ratingbar_material=2131165243;
   public static final int abc_ratingbar_small_material=2131165244;
   public static final int abc_scrubber_control_off_mtrl_alpha=2131165245;
   public static final int abc_scrubber_control_to_pressed_mtrl_000=2131165246;
   public static final int abc_scrubber_control_to_pressed_mtrl_005=2131165247;
   public static final int abc_scrubber_primary_mtrl_alpha=2131165248;
   public static final int abc_scrubber_track_mtrl_alpha=2131165249;
   public static final int abc_seekbar_thumb_material=2131165250;
   public static final int abc_seekbar_tick_mark_material=2131165251;
   public static final int abc_seekbar_track_material=2131165252;
   public static final int abc_spinner_mtrl_am_alpha=2131165253;
   public static final int abc_spinner_textfield_background_material=2131165254;
   public static final int abc_star_black_48dp=2131165255;
   public static final int abc_star_half_black_48dp=2131165256;
   public static final int abc_switch_thumb_material=2131165257;
   public static final int abc_switch_track_mtrl_alpha=2131165258;
   public static final int abc_tab_indicator_material=2131165259;
   public static final int abc_tab_indicator_mtrl_alpha=2131165260;
   public static final int abc_text_cursor_material=2131165261;
   public static final int abc_text_select_handle_left_mtrl=2131165262;
   public static final int abc_text_select_handle_middle_mtrl=2131165263;
   public static final int abc_text_select_handle_right_mtrl=2131165264;
   public static final int abc_textfield_activated_mtrl_alpha=2131165265;
   public static final int abc_textfield_default_mtrl_alpha=2131165266;
   public static final int abc_textfield_search_activated_mtrl_alpha=2131165267;
   public static final int abc_textfield_search_default_mtrl_alpha=2131165268;
   public static final int abc_textfield_search_material=2131165269;
   public static final int abc_vector_test=2131165270;
   /**
    * The values jump here from 2131165270 to 2131165315, so the numbering is not one continuous
    * run and neighbouring names need not have neighbouring values.
    */
   public static final int btn_checkbox_checked_mtrl=2131165315;
   public static final int btn_checkbox_checked_to_unchecked_mtrl_animation=2131165316;
   public static final int btn_checkbox_unchecked_mtrl=2131165317;
   public static final int btn_checkbox_unchecked_to_checked_mtrl_animation=2131165318;
   public static final int btn_radio_off_mtrl=2131165319;
   public static final int btn_radio_off_to_on_mtrl_animation=2131165320;
   public static final int btn_radio_on_mtrl=2131165321;
   public static final int btn_radio_on_to_off_mtrl_animation=2131165322;
   /**
    * Blank final with no initializer: the compiler requires the static block to assign it exactly
    * once. Because it is not a constant expression, it cannot be a switch case label or an
    * annotation element, and reading classes fetch it at run time instead of inlining it.
    */
   public static final int img_whats_new_calendar_timeline;
   public static final int img_whats_new_payments;
   public static final int img_whats_new_ready;
   public static final int img_whats_new_support;
   public static final int img_whats_new_to_app;
   /**
    * From here to the end the declared values are constants again, rising by one per field except
    * for the jump before test_level_drawable.
    */
   public static final int notification_action_background=2131165561;
   public static final int notification_bg=2131165562;
   public static final int notification_bg_low=2131165563;
   public static final int notification_bg_low_normal=2131165564;
   public static final int notification_bg_low_pressed=2131165565;
   public static final int notification_bg_normal=2131165566;
   public static final int notification_bg_normal_pressed=2131165567;
   public static final int notification_icon_background=2131165568;
   public static final int notification_template_icon_bg=2131165569;
   public static final int notification_template_icon_low_bg=2131165570;
   public static final int notification_tile_bg=2131165571;
   public static final int notify_panel_notification_icon_bg=2131165572;
   public static final int test_level_drawable=2131165576;
   public static final int tooltip_frame_dark=2131165577;
   public static final int tooltip_frame_light=2131165578;

   // Assigned at class initialization, so these are not compile-time constants.
   static {
      // Each of the five blank finals must be assigned here exactly once or the class fails to
      // compile. The values rise by one in the same order as the fields are declared, and lie
      // between the values of the first and last groups of constants.
      img_whats_new_calendar_timeline=2131165395;
      img_whats_new_payments=2131165396;
      img_whats_new_ready=2131165397;
      img_whats_new_support=2131165398;
      img_whats_new_to_app=2131165399;
   }
}
