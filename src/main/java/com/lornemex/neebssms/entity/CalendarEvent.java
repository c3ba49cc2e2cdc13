package com.lornemex.neebssms.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One school calendar event (school_calendar/events/calendarlistjson). Dates are "yyyy-MM-dd";
 * the event covers every day from start_date to end_date.
 */
public class CalendarEvent
{
    @SerializedName("start_date")
    @Expose
    String startDate;

    @SerializedName("end_date")
    @Expose
    String endDate;

    @SerializedName("title")
    @Expose
    String title;

    @SerializedName("summary")
    @Expose
    String summary;

    public String getStartDate()
    {
        return startDate;
    }

    public String getEndDate()
    {
        return endDate;
    }

    public String getTitle()
    {
        return title;
    }

    public String getSummary()
    {
        return summary;
    }
}
