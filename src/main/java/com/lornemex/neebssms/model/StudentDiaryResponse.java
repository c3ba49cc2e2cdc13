/*
 * Gson fills one diary period from the reply, with its homework nested inside. Each element of
 * homework_list becomes a HomeworkResponse, and the getters return the fields as parsed.
 */
package com.lornemex.neebssms.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One period of a diary day (diary/date) with the homework given in it.
 */
public class StudentDiaryResponse
{
    @SerializedName("period")
    @Expose
    String period;

    @SerializedName("teacher_name")
    @Expose
    String teacherName;

    @SerializedName("subject_name")
    @Expose
    String subjectName;

    /**
     * An empty JSON array gives an empty list, but a missing homework_list key leaves this field
     * null, so callers must check for null before looping over it.
     */
    @SerializedName("homework_list")
    @Expose
    List<HomeworkResponse> homeworkResponse;

    public String getPeriod()
    {
        return period;
    }

    public String getTeacherName()
    {
        return teacherName;
    }

    public String getSubjectName()
    {
        return subjectName;
    }

    public List<HomeworkResponse> getHomeworkResponse()
    {
        return homeworkResponse;
    }
}
