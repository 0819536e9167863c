/*
 * Realm model for a cached reservation list entry. OfflineManager looks it up by property_id, date
 * and reservation_type together, and it holds the raw content string and its last write time.
 */
package com.torvino.littlehotelier.offline;

import io.realm.RealmObject;
import io.realm.annotations.Required;

public class SavedReservationTiny  extends RealmObject {

    @Required
    private String date;
    @Required
    private String property_id;
    /**
     * This third key lets several rows share a property and date, one row for each type value.
     */
    @Required
    private String reservation_type;
    @Required
    private String content;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getProperty_id() {
        return property_id;
    }

    public void setProperty_id(String property_id) {
        this.property_id = property_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLast_update() {
        return last_update;
    }

    public void setLast_update(String last_update) {
        this.last_update = last_update;
    }

    /**
     * This field is declared after the accessors but is still a persisted, non-null column that
     * OfflineManager sets on every save.
     */
    @Required
    private String last_update;

    public String getReservation_type() {
        return reservation_type;
    }

    public void setReservation_type(String reservation_type) {
        this.reservation_type = reservation_type;
    }
}
