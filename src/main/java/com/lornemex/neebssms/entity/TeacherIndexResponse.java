/*
 * Gson model for one teacher row: the id, name, subject and phone number come straight from the
 * JSON keys named in @SerializedName. The class has getters but no setters.
 */
package com.lornemex.neebssms.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One teacher of the student's class (class_wise_teacher/_list).
 */
public class TeacherIndexResponse
{
    @SerializedName("id")
    @Expose
    String id;

    @SerializedName("name")
    @Expose
    String name;

    @SerializedName("subject_name")
    @Expose
    String subjectName;

    @SerializedName("phone_no")
    @Expose
    String phoneNo;

    public String getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public String getSubjectName()
    {
        return subjectName;
    }

    public String getPhoneNo()
    {
        return phoneNo;
    }
}
