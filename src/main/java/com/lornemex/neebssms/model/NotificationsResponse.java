/*
 * Gson fills one notification from the title, body and created_at keys, and the getters only hand
 * those values back.
 */
package com.lornemex.neebssms.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One notification of notification/push_notification.
 */
public class NotificationsResponse
{
    @SerializedName("title")
    @Expose
    String title;

    @SerializedName("body")
    @Expose
    String body;

    /**
     * This is kept as the raw text of the reply, and nothing in this class parses it into a date.
     */
    @SerializedName("created_at")
    @Expose
    String createdAt;

    public String getTitle()
    {
        return title;
    }

    public String getBody()
    {
        return body;
    }

    public String getCreatedAt()
    {
        return createdAt;
    }
}
