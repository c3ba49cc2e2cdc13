package com.lornemex.neebssms.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lornemex.neebssms.model.TeacherStudentAllReplyMessages;

/**
 * One message of teacher_student_messaging/message/all. It is the message the conversation adapter
 * shows (message, user_type, posted_by) with the ids and time around it.
 */
public class MessageResponseModel extends TeacherStudentAllReplyMessages
{
    @SerializedName("id")
    @Expose
    String id;

    @SerializedName("sender_id")
    @Expose
    String senderId;

    /**
     * "yyyy-MM-dd HH:mm:ss"
     */
    @SerializedName("date_time")
    @Expose
    String dateTime;

    @SerializedName("receiver_id")
    @Expose
    String receiverId;

    @SerializedName("school_id")
    @Expose
    Integer schoolId;

    public MessageResponseModel()
    {
    }

    public MessageResponseModel(String id, String senderId, String dateTime, String receiverId,
                                String message, String userType, Integer schoolId, String postedBy)
    {
        super(message, userType, postedBy);
        this.id = id;
        this.senderId = senderId;
        this.dateTime = dateTime;
        this.receiverId = receiverId;
        this.schoolId = schoolId;
    }
}
