/*
 * Declares the Retrofit service for the school backend: each method maps one HTTP endpoint to a
 * Call that the caller must execute or enqueue before anything is sent. Calls that need a session
 * pass it as the "token" query parameter, while the form-encoded POSTs carry their own data as
 * form fields. Replies become model classes, raw Gson JsonObject or JsonArray values, or an
 * unparsed ResponseBody. Relative paths resolve against the Retrofit base URL.
 */
package com.lornemex.neebssms.model;

import com.lornemex.neebssms.entity.BillingDetailResponse;
import com.lornemex.neebssms.entity.ExamRoutineModel;
import com.lornemex.neebssms.entity.ExaminationModel;
import com.lornemex.neebssms.entity.MessageResponseModel;
import com.lornemex.neebssms.entity.TeacherIndexResponse;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiInterface
{


    @POST("student/login")
    @FormUrlEncoded
    Call<LoginResponse> getLoginResponse(
            @Field("username") String userName,
            @Field("password") String password,
            @Field("code") String code


    );

    /**
     * The name "token" appears twice: the session token goes in the URL query and the device token
     * goes in the form body, so the server receives both under the same key.
     */
    @POST("fcm/save")
    @FormUrlEncoded
    Call<ResponseBody> getFCMResponse(
            @Query("token") String token,
            @Field("token") String deviceToken,
            @Field("email") String Email  );


    /**
     * The leading slash makes Retrofit resolve this path from the host root, so any path segment
     * in the base URL is dropped for this call only.
     */
    @GET("/api/student/details")
    Call<JsonObject> getStudentDetail(@Query("token") String token);


    @POST("attendance/report")
    @FormUrlEncoded
    Call<List<AttendanceReportResponse>> getAttendanceReportResponse(@Query("token") String token,
                                                                     @Field("month") String monthID

    );

    @POST("notification/push_notification")
    @FormUrlEncoded
    Call<List<NotificationsResponse>> getNotificationsResponse(@Query("token") String token,
                                                               @Field("device_token") String deviceToken

    );

    @POST("diary/date")
    @FormUrlEncoded
    Call<List<StudentDiaryResponse>> getStudentDiaryResponse(@Query("token") String token,
                                                             @Field("date") String date
    );

    @GET("student/billing-details")
    Call<BillingDetailResponse> getBillingDetail(@Query("token") String token);

    /**
     * The reply is kept as a raw JsonArray, so the caller must read its structure itself.
     */
    @GET("report/student/fee-statement-pdf")
    Call<JsonArray> getFeeStatement(@Query("token") String token);


    @POST("teacher_student_messaging/message/all")
    @FormUrlEncoded
    Call<List<MessageResponseModel>> getAllMessage(@Query("token") String token,
                                                   @Field("with_user_id") String userID
    );



    @GET("teacher_student_messaging/message/recent")
    Call<List<TeacherStudentsMessagesResponse>> getTeacherStudentMessagesResponse(@Query("token") String token
    );

    /**
     * This is the only method here with no parameters, so it sends no session token.
     */
    @GET("app/version/student")
    Call<VersionResponse> getVersionResponse();


    @FormUrlEncoded
    @POST("teacher_student_messaging/save/main_message")
    Call<TeacherStudentMessageSaveResponse> sendMessage(@Query("token") String token,
                                                   @Field("message") String message,
                                                   @Field("receiver_id") String receiver_id,
                                                   @Field("sender_id") String sender_id

    );

    @GET("class_wise_teacher/_list")
    Call<List<TeacherIndexResponse>> getTeacherList(@Query("token") String token
    );

    @GET("student-term-exam-routine/_list")
    Call<List<ExamRoutineModel>> getExamRoutine(@Query("token") String token
    );

    @GET("report/student/term-exam-results?")
    Call<ExaminationModel> getExamination(@Query("token") String token
    );

    @GET("school_calendar/events/calendarlistjson")
    Call<JsonArray> getCalendarEvent(@Query("token") String token

    );
}
