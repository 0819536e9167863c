package com.torvino.littlehotelier.event;

import com.torvino.littlehotelier.model.response.DashboardResponse;

import java.util.Date;

/**
 * Posted (sticky) when the dashboard of a day is loaded; sender names the screen that loaded it.
 */
public class DashboardEvent {

    public DashboardResponse dashboardResponse;
    public Date date;
    public String sender;

    public DashboardEvent(DashboardResponse dashboardResponse, Date date) {
        this.dashboardResponse = dashboardResponse;
        this.date = date;
    }
}
