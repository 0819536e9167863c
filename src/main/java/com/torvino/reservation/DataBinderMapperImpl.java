/*
 * Maps data-binding layout resource ids to binding objects for sixteen layouts, and maps tags and
 * variable ids back to their names. getDataBinder turns a layout resource id into a local id from
 * 1 to 16 through INTERNAL_LAYOUT_ID_LOOKUP. It then checks that the root view's tag equals the
 * expected "layout/<name>_0" string before constructing the binding class paired with that layout.
 * getLayoutId works the other way, reading ReservationLayoutTagMap, and convertBrIdToString reads
 * ReservationBrIdNames. All the static tables are filled once when their class loads and are only
 * read after that.
 */
package com.torvino.reservation;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torvino.littlehotelier.reservation.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.databinding3.AppBarListBinding;
import app.databinding3.AvailableRoomsBinding;
import app.databinding3.BottomSheetBinding;
import app.databinding3.CoordinatorBindingImpl;
import app.databinding3.DateRangeBindingImpl;
import app.databinding3.EmailFormBindingImpl;
import app.databinding3.FrameBinding;
import app.databinding3.MonthListBindingImpl;
import app.databinding3.NotesBindingImpl;
import app.databinding3.ProgressListBindingImpl;
import app.databinding3.ReservationDetailsBinding;
import app.databinding3.ReservationDetailsBindingImpl;
import app.databinding3.ReservationListFragmentBinding;
import app.databinding3.ScrollFormBindingImpl;
import app.databinding3.TimelineBindingImpl;
import app.databinding3.UpdateReservationBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 is left free
   * to mean "not one of these layouts"; every constant must stay positive and distinct.
   */
  private static final int LAYOUT_ACTIVITYADDEDITNOTES = 1;
  private static final int LAYOUT_ACTIVITYASSIGNUNALLOCATED = 2;
  private static final int LAYOUT_ACTIVITYCREATERESERVATION = 3;
  private static final int LAYOUT_ACTIVITYCREATEROOMRESERVATION = 4;
  private static final int LAYOUT_ACTIVITYDATEPICKER = 5;
  private static final int LAYOUT_ACTIVITYRESERVATIONDETAILS = 6;
  private static final int LAYOUT_ACTIVITYUNALLOCATEDRESERVATIONS = 7;
  private static final int LAYOUT_ACTIVITYUPDATERESERVATION = 8;
  private static final int LAYOUT_BOTTOMSHEETADDRECIPIENT = 9;
  private static final int LAYOUT_BOTTOMSHEETGUESTDETAILS = 10;
  private static final int LAYOUT_FRAGMENTCALENDAR = 11;
  private static final int LAYOUT_FRAGMENTCREATEROOMLANDING = 12;
  private static final int LAYOUT_FRAGMENTDATEPICKER = 13;
  private static final int LAYOUT_FRAGMENTRESERVATIONS = 14;
  private static final int LAYOUT_FRAGMENTRESERVATIONSRATESPICKER = 15;
  private static final int LAYOUT_FRAGMENTROOMTYPEPICKER = 16;
  /**
   * Keyed by R.layout id and valued by local id, with capacity 16 for the sixteen puts below. A
   * layout left out of this table gets 0 from get, so getDataBinder returns null for it even if it
   * has a switch case.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(16);
  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_edit_notes, LAYOUT_ACTIVITYADDEDITNOTES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_assign_unallocated, LAYOUT_ACTIVITYASSIGNUNALLOCATED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_create_reservation, LAYOUT_ACTIVITYCREATERESERVATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_create_room_reservation, LAYOUT_ACTIVITYCREATEROOMRESERVATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_date_picker, LAYOUT_ACTIVITYDATEPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_reservation_details, LAYOUT_ACTIVITYRESERVATIONDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_unallocated_reservations, LAYOUT_ACTIVITYUNALLOCATEDRESERVATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_update_reservation, LAYOUT_ACTIVITYUPDATERESERVATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_add_recipient, LAYOUT_BOTTOMSHEETADDRECIPIENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_guest_details, LAYOUT_BOTTOMSHEETGUESTDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_calendar, LAYOUT_FRAGMENTCALENDAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_create_room_landing, LAYOUT_FRAGMENTCREATEROOMLANDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_date_picker, LAYOUT_FRAGMENTDATEPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_reservations, LAYOUT_FRAGMENTRESERVATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_reservations_rates_picker, LAYOUT_FRAGMENTRESERVATIONSRATESPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_room_type_picker, LAYOUT_FRAGMENTROOMTYPEPICKER);
  }
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: a layout id absent from the table yields 0, the block is skipped and the method
    // returns null; a listed id such as R.layout.fragment_calendar yields 11 and reaches the
    // switch.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A missing tag is a hard failure rather than a null return, because the tag is the only
      // thing the cases below can compare.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only its own "_0" tag; any other tag, including one belonging to a
      // different layout, throws IllegalArgumentException showing the received value.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYADDEDITNOTES: {
          // equals is called on the literal, so a tag that is not a String simply fails the
          // comparison and reaches the throw instead of raising a ClassCastException.
          if ("layout/activity_add_edit_notes_0".equals(tag)) {
            return new NotesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_edit_notes is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYASSIGNUNALLOCATED: {
          if ("layout/activity_assign_unallocated_0".equals(tag)) {
            return new CoordinatorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_assign_unallocated is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCREATERESERVATION: {
          if ("layout/activity_create_reservation_0".equals(tag)) {
            return new ScrollFormBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_create_reservation is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCREATEROOMRESERVATION: {
          if ("layout/activity_create_room_reservation_0".equals(tag)) {
            return new BottomSheetBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_create_room_reservation is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDATEPICKER: {
          if ("layout/activity_date_picker_0".equals(tag)) {
            return new ReservationDetailsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_date_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRESERVATIONDETAILS: {
          if ("layout/activity_reservation_details_0".equals(tag)) {
            return new ReservationListFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_reservation_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUNALLOCATEDRESERVATIONS: {
          if ("layout/activity_unallocated_reservations_0".equals(tag)) {
            return new AppBarListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_unallocated_reservations is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUPDATERESERVATION: {
          if ("layout/activity_update_reservation_0".equals(tag)) {
            return new UpdateReservationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_update_reservation is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETADDRECIPIENT: {
          if ("layout/bottom_sheet_add_recipient_0".equals(tag)) {
            return new EmailFormBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_add_recipient is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETGUESTDETAILS: {
          if ("layout/bottom_sheet_guest_details_0".equals(tag)) {
            return new ReservationDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_guest_details is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCALENDAR: {
          if ("layout/fragment_calendar_0".equals(tag)) {
            return new TimelineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_calendar is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCREATEROOMLANDING: {
          if ("layout/fragment_create_room_landing_0".equals(tag)) {
            return new FrameBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_create_room_landing is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDATEPICKER: {
          if ("layout/fragment_date_picker_0".equals(tag)) {
            return new DateRangeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_date_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRESERVATIONS: {
          if ("layout/fragment_reservations_0".equals(tag)) {
            return new MonthListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_reservations is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRESERVATIONSRATESPICKER: {
          if ("layout/fragment_reservations_rates_picker_0".equals(tag)) {
            return new ProgressListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_reservations_rates_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTROOMTYPEPICKER: {
          if ("layout/fragment_room_type_picker_0".equals(tag)) {
            return new AvailableRoomsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_room_type_picker is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId has no local id, since every case with a known local id either
    // returns a binding or throws.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0, the same "no layout" value that
    // INTERNAL_LAYOUT_ID_LOOKUP returns for a missing key.
    if (tag == null) {
      return 0;
    }
    // The Integer is unboxed only after the null check, so an unknown tag returns 0 instead of
    // throwing NullPointerException.
    Integer tmpVal = ReservationLayoutTagMap.layoutIdsByTag.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays return before any lookup, which guarantees views[0] exists below.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a known layout this only requires that the first view carries a tag; no case builds a
    // binding, so the method returns null whether or not the layout is known.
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
    // The empty list reports no other mappers as dependencies of this one.
    final List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(0);
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for ids not stored, so only 0 and the viewModel id produce a
    // name.
    return ReservationBrIdNames.brIdNames.get(localId);
  }

  /**
   * Reverse of the checks in getDataBinder: each key here must equal the literal in the matching
   * switch case, or a tag that getLayoutId resolves would still be rejected there.
   */
  public static final class ReservationLayoutTagMap {
    public static final HashMap<String, Integer> layoutIdsByTag = new HashMap<String, Integer>(16);
    static {
      layoutIdsByTag.put("layout/activity_add_edit_notes_0", R.layout.activity_add_edit_notes);
      layoutIdsByTag.put("layout/activity_assign_unallocated_0", R.layout.activity_assign_unallocated);
      layoutIdsByTag.put("layout/activity_create_reservation_0", R.layout.activity_create_reservation);
      layoutIdsByTag.put("layout/activity_create_room_reservation_0", R.layout.activity_create_room_reservation);
      layoutIdsByTag.put("layout/activity_date_picker_0", R.layout.activity_date_picker);
      layoutIdsByTag.put("layout/activity_reservation_details_0", R.layout.activity_reservation_details);
      layoutIdsByTag.put("layout/activity_unallocated_reservations_0", R.layout.activity_unallocated_reservations);
      layoutIdsByTag.put("layout/activity_update_reservation_0", R.layout.activity_update_reservation);
      layoutIdsByTag.put("layout/bottom_sheet_add_recipient_0", R.layout.bottom_sheet_add_recipient);
      layoutIdsByTag.put("layout/bottom_sheet_guest_details_0", R.layout.bottom_sheet_guest_details);
      layoutIdsByTag.put("layout/fragment_calendar_0", R.layout.fragment_calendar);
      layoutIdsByTag.put("layout/fragment_create_room_landing_0", R.layout.fragment_create_room_landing);
      layoutIdsByTag.put("layout/fragment_date_picker_0", R.layout.fragment_date_picker);
      layoutIdsByTag.put("layout/fragment_reservations_0", R.layout.fragment_reservations);
      layoutIdsByTag.put("layout/fragment_reservations_rates_picker_0", R.layout.fragment_reservations_rates_picker);
      layoutIdsByTag.put("layout/fragment_room_type_picker_0", R.layout.fragment_room_type_picker);
    }
  }

  /**
   * Id 0 maps to "_all"; the capacity of 2 matches the two entries stored.
   */
  public static final class ReservationBrIdNames {
    public static final SparseArray<String> brIdNames = new SparseArray<String>(2);
    static {
      // 8060928 is the binding id of the "viewModel" variable
      brIdNames.put(0, "_all");brIdNames.put(8060928, "viewModel");
    }
  }
}
