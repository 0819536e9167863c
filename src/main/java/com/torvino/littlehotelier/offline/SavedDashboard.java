/*
 * Realm model for one cached dashboard: the raw content string for a property on a date, plus the
 * time it was last written. OfflineManager finds rows by property_id and date.
 */
package com.torvino.littlehotelier.offline;

import io.realm.RealmObject;
import io.realm.annotations.Required;

public class SavedDashboard  extends RealmObject {

    @Required
    private String date;
    @Required
    private String property_id;
    @Required
    private String content;
    @Required
    private String last_update;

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

}
