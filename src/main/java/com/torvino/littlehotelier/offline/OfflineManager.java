/*
 * Caches server response text in the default Realm database so dashboard and reservation screens
 * can be rebuilt without a network connection. Each add method is an upsert: it queries for a row
 * matching its key fields, creates one inside a transaction if none exists, or else overwrites the
 * found row, and in both cases stamps the current offline date string as last_update. Each get
 * method runs the same query and returns the first match or null. Every call goes through the one
 * Realm instance opened in the constructor, so the manager belongs to the thread that built it.
 */
package com.torvino.littlehotelier.offline;

import android.content.Context;

import com.torvino.littlehotelier.util.DateTimeUtils;

import io.realm.Realm;

/**
 * Manager all features related to Offline
 */
public class OfflineManager {

    /**
     * Opened once and held for the life of this manager; all queries and transactions below run on
     * it.
     */
    private Realm realm;
    private Context mContext;

    /**
     * Realm.getDefaultInstance requires Realm to have been initialised with a default
     * configuration before the first manager is built.
     */
    public OfflineManager(Context mContext) {
        this.mContext = mContext;
        realm = Realm.getDefaultInstance();


    }

    /**
     * The key is the pair (propertyId, date). Saving twice for the same pair replaces the content
     * rather than adding a second row.
     */
    public void addDashboard(final String propertyId,final String date, final String content){
        // This lookup runs outside the transaction. A null result chooses the create branch below.
        final SavedDashboard results = realm.where(SavedDashboard.class).equalTo("property_id",propertyId).equalTo("date",date).findFirst();
        if(results == null){
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // SavedDashboard declares no primary key, so createObject takes only the
                    // class. Every field is set because all of them are @Required.
                    SavedDashboard dashboard = realm.createObject(SavedDashboard.class);
                    dashboard.setProperty_id(propertyId);
                    dashboard.setDate(date);
                    dashboard.setContent(content);
                    dashboard.setLast_update(DateTimeUtils.getCurrentOfflineDateStr());
                }
            });
        }else{
            // A managed object can only be changed inside a transaction. Setting the key fields
            // again writes the same values it was matched on.
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    results.setProperty_id(propertyId);
                    results.setDate(date);
                    results.setContent(content);
                    results.setLast_update(DateTimeUtils.getCurrentOfflineDateStr());
                }
            });
        }

    }
    /**
     * Returns a live object tied to this manager's Realm, or null if nothing was saved for that
     * property and date.
     */
    public SavedDashboard getDashboard(final String propertyId,final String date){
        SavedDashboard results = realm.where(SavedDashboard.class).equalTo("property_id",propertyId).equalTo("date",date).findFirst();
        return results;
    }
    /**
     * Same upsert as addDashboard, with reservation_type as a third key. For example, the same
     * property and date with two different types keep two separate rows.
     */
    public void addReservationTiny(final String propertyId,final String date, final String content, final String reservation_type){
        final SavedReservationTiny results = realm.where(SavedReservationTiny.class).equalTo("property_id",propertyId)
                .equalTo("date",date).equalTo("reservation_type",reservation_type).findFirst();
        if(results == null){
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    SavedReservationTiny dashboard = realm.createObject(SavedReservationTiny.class);
                    dashboard.setProperty_id(propertyId);
                    dashboard.setDate(date);
                    dashboard.setContent(content);
                    dashboard.setReservation_type(reservation_type);
                    dashboard.setLast_update(DateTimeUtils.getCurrentOfflineDateStr());
                }
            });
        }else{
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    results.setProperty_id(propertyId);
                    results.setDate(date);
                    results.setContent(content);
                    results.setReservation_type(reservation_type);
                    results.setLast_update(DateTimeUtils.getCurrentOfflineDateStr());
                }
            });
        }

    }
    /**
     * Matches on all three keys, so a different reservationType for the same day returns null.
     */
    public SavedReservationTiny getReservationTiny(final String propertyId,final String date, String reservationType){
        SavedReservationTiny results = realm.where(SavedReservationTiny.class).equalTo("property_id",propertyId)
                .equalTo("date",date).equalTo("reservation_type",reservationType).findFirst();
        return results;
    }
    /**
     * Keyed by property and reservation id only, with no date. A later save for the same
     * reservation overwrites the earlier content.
     */
    public void addReservationDetail(final String propertyId, final String content, final String reservation_id){
        final SavedReservationDetail results = realm.where(SavedReservationDetail.class).equalTo("property_id",propertyId).equalTo("reservation_id",reservation_id).findFirst();
        if(results == null){
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    SavedReservationDetail dashboard = realm.createObject(SavedReservationDetail.class);
                    dashboard.setProperty_id(propertyId);
                    dashboard.setContent(content);
                    dashboard.setReservation_id(reservation_id);
                    dashboard.setLast_update(DateTimeUtils.getCurrentOfflineDateStr());
                }
            });
        }else{
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    results.setProperty_id(propertyId);
                    results.setContent(content);
                    results.setReservation_id(reservation_id);
                    results.setLast_update(DateTimeUtils.getCurrentOfflineDateStr());
                }
            });
        }

    }
    /**
     * Returns the managed row, or null when this reservation was never cached for the property.
     */
    public SavedReservationDetail getReservationDetail(final String propertyId, String reservationId){
        SavedReservationDetail results = realm.where(SavedReservationDetail.class).equalTo("property_id",propertyId)
                .equalTo("reservation_id",reservationId).findFirst();
        return results;
    }


}
