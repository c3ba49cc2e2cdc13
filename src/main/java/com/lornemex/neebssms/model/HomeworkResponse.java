/*
 * Gson fills one homework entry from the JSON keys named on each field, and the getters only read
 * those values back. A key missing from the reply leaves its field, and its getter's result, null.
 */
package com.lornemex.neebssms.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One homework of a diary period.
 */
public class HomeworkResponse
{
    /**
     * Chapter, lesson and page are kept as strings, so a JSON number here still reads back as its
     * text.
     */
    @SerializedName("chapter")
    @Expose
    String chapter;

    @SerializedName("lesson")
    @Expose
    String lesson;

    @SerializedName("page")
    @Expose
    String page;

    @SerializedName("homework")
    @Expose
    String homework;

    public String getChapter()
    {
        return chapter;
    }

    public String getLesson()
    {
        return lesson;
    }

    public String getPage()
    {
        return page;
    }

    public String getHomework()
    {
        return homework;
    }
}
