/*
 * Gson fills one row of the recent conversations list: who the other member is, the last message
 * and when it was sent. Every value, ids and phone number included, is kept as a string and
 * returned unchanged by its getter.
 */
package com.lornemex.neebssms.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One recent conversation (teacher_student_messaging/message/recent): the other member and the
 * last message with them.
 */
public class TeacherStudentsMessagesResponse
{
    @SerializedName("name")
    @Expose
    String name;

    @SerializedName("user_type")
    @Expose
    String userType;

    @SerializedName("message")
    @Expose
    String message;

    /**
     * "yyyy-MM-dd HH:mm:ss"
     */
    @SerializedName("date_time")
    @Expose
    String dateTime;

    /**
     * Gson reads a JSON number into this String field too, so the member id comes back as text
     * whichever form the reply uses.
     */
    @SerializedName("member_id")
    @Expose
    String memberId;

    /**
     * The phone number is kept as text, so leading zeros or a plus sign pass through unchanged.
     */
    @SerializedName("phone_no")
    @Expose
    String phoneNo;

    public String getName()
    {
        return name;
    }

    public String getUserType()
    {
        return userType;
    }

    public String getMessage()
    {
        return message;
    }

    public String getDateTime()
    {
        return dateTime;
    }

    public String getMemberId()
    {
        return memberId;
    }

    public String getPhoneNo()
    {
        return phoneNo;
    }
}
