/*
 * Retrofit declaration of the school backend. Each method returns a Call that the caller must
 * enqueue or execute, and Retrofit builds the request from the annotations. Relative paths resolve
 * against the base URL of the Retrofit instance that creates this interface. The two absolute URLs
 * replace that base URL entirely. Most methods take the Authorization value as a per-call
 * argument. Form endpoints send url-encoded fields; the others send query parameters or a
 * JSON-style body through the configured converter. A single Call object can run only once, so
 * retrying needs a fresh call or clone().
 */
package d.m.a.api;

import com.school.app.model.AddLeaveResponse;
import com.school.app.model.ApiResponse;
import com.school.app.model.Assignment;
import com.school.app.model.Attendance;
import com.school.app.model.AuthUser;
import com.school.app.model.ClassRoutine;
import com.school.app.model.Document;
import com.school.app.model.EventHolidays;
import com.school.app.model.ExamRoutine;
import com.school.app.model.FeedbackReply;
import com.school.app.model.GalleryItem;
import com.school.app.model.Homework;
import com.school.app.model.LeaveRecord;
import com.school.app.model.MobileTokenRequest;
import com.school.app.model.Notice;
import com.school.app.model.NotifyCount;
import com.school.app.model.OptionalSubject;
import com.school.app.model.Permissions;
import com.school.app.model.SchoolClass;
import com.school.app.model.SchoolDetails;
import com.school.app.model.SmsData;
import com.school.app.model.StudentInfo;
import com.school.app.model.StudentResult;
import com.school.app.model.Subject;
import com.school.app.model.SyllabusItem;
import com.school.app.model.VehicleDetails;
import com.school.app.model.VerifyResponse;
import com.school.app.model.VersionInfo;
import com.school.app.model.Videos;
import com.school.app.model.ZoomMeeting;
import com.school.app.model.ZoomMeetingRequest;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiService {

       /**
        * Credentials go as form fields, not in a header, because no token exists yet. The returned
        * AuthUser is what later calls draw their Authorization value from.
        */
       @POST("secureauthuser")
       @FormUrlEncoded
       Call<AuthUser> authUser(@Field("secure_uname") String username, @Field("secure_pass") String password);

       /**
        * The request object is serialized by the converter as the body. The response is read as a
        * plain String, so the converter must be able to produce one.
        */
       @POST("securemobiletoken")
       Call<String> secureMobileToken(@Body MobileTokenRequest tokenRequest, @Header("Authorization") String authorization);

       @POST("secureverifycode")
       @FormUrlEncoded
       Call<VerifyResponse> verifyCode(@Field("main_user") String schoolCode, @Field("role") String role, @Field("hsccode") String password, @Header("Authorization") String authorization);

       @GET("parentsstudent")
       Call<ArrayList<StudentInfo>> getParentStudents(@Header("Authorization") String authorization);

       /**
        * Month, year and student id all travel as strings. Any numeric formatting, such as
        * zero-padding the month, is up to the caller.
        */
       @GET("attendance_by_month")
       Call<ArrayList<Attendance>> getAttendance(@Header("Authorization") String authorization, @Query("month") String month, @Query("year") String year, @Query("student_id") String studentId);

       /**
        * This absolute URL ignores the base URL, so the request goes to a different host than the
        * other calls.
        */
       @GET("https://portal.example/sms/dataapp.php")
       Call<SmsData> getSmsData(@Query("school_code") String schoolCode, @Header("Authorization") String authorization, @Query("license_key") String licenseKey);

       @GET("permissions")
       Call<Permissions> getPermissions(@Header("Authorization") String authorization);

       @GET("subjects")
       Call<ArrayList<Subject>> getSubjects(@Header("Authorization") String authorization);

       @GET("classstudents")
       Call<ArrayList<StudentInfo>> getClassStudents(@Header("Authorization") String authorization, @Query("updated_date") String updatedDate);

       @GET("eventholidays")
       Call<EventHolidays> getEventHolidays(@Header("Authorization") String authorization, @Query("updated_date") String updatedDate);

       @GET("schooldetails")
       Call<SchoolDetails> getSchoolDetails(@Header("Authorization") String authorization);

       /**
        * The JSON object is read into a map keyed by its property names. Each value is converted
        * to SchoolClass.
        */
       @GET("schoolclasses")
       Call<HashMap<String, SchoolClass>> getSchoolClasses(@Header("Authorization") String authorization);

       @GET("syllabus")
       Call<ArrayList<SyllabusItem>> getSyllabus(@Header("Authorization") String authorization, @Query("updated_date") String updatedDate);

       @GET("optional_subject")
       Call<ArrayList<OptionalSubject>> getOptionalSubjects(@Header("Authorization") String authorization);

       /**
        * This is also an absolute URL on another host. The payload arrives wrapped in the generic
        * ApiResponse.
        */
       @GET("https://loconav.com/api/v3/device/details")
       Call<ApiResponse<VehicleDetails>> getVehicleDetails(@Query("vehicle_number") String vehicleNumber, @Header("Authorization") String authorization);

       /**
        * Unlike its neighbours, this method takes no Authorization parameter. Class and section
        * are sent as query values.
        */
       @GET("classroutine")
       Call<ClassRoutine> getClassRoutine(@Query("updated_date") String updatedDate, @Query("class_id") String classId, @Query("section_id") String sectionId);

       @GET("examroutine")
       Call<ArrayList<ExamRoutine>> getExamRoutine(@Header("Authorization") String authorization, @Query("updated_date") String updatedDate);

       @GET("assignments")
       Call<ArrayList<Assignment>> getAssignments(@Header("Authorization") String authorization, @Query("updated_date") String updatedDate);

       /**
        * This endpoint filters by student through stdid, whereas homework uses stu_id and
        * attendance uses student_id. Callers must match each endpoint's own key.
        */
       @GET("studrslts")
       Call<ArrayList<StudentResult>> getStudentResults(@Header("Authorization") String authorization, @Query("stdid") String studentId);

       @GET("homework_list ")
       Call<ArrayList<Homework>> getHomework(@Header("Authorization") String authorization, @Query("homework_startdate") String startDate, @Query("homework_enddate") String endDate, @Query("stu_id") String studentId);

       @GET("notices_list")
       Call<ArrayList<Notice>> getNotices(@Header("Authorization") String authorization, @Query("updated_date") String updatedDate);

       @GET("gallery")
       Call<ArrayList<GalleryItem>> getGallery(@Header("Authorization") String authorization, @Query("updated_date") String updatedDate);

       /**
        * The first argument becomes the whole relative path, URL-encoded by Retrofit. This lets
        * one method serve several list endpoints that return the same Document shape.
        */
       @GET("{document_type}")
       Call<ArrayList<Document>> getDocuments(@Path("document_type") String documentType, @Header("Authorization") String authorization, @Query("updated_date") String updatedDate);

       @GET("version")
       Call<VersionInfo> getVersion(@Header("Authorization") String authorization);

       /**
        * A map goes out as the body, and a map of the same type comes back.
        */
       @POST("notify_count")
       Call<HashMap<String, NotifyCount>> notifyCount(@Body HashMap<String, NotifyCount> countRequest);

       /**
        * The response wraps a string-to-string map in ApiResponse.
        */
       @POST("reset_password")
       @FormUrlEncoded
       Call<ApiResponse<HashMap<String, String>>> resetPassword(@Field("new_password") String newPassword, @Field("user_id") String userId);

       /**
        * This is the first step of password recovery. The code sent here is later checked by
        * authResetCode with the same username and mobile number.
        */
       @POST("frgt_generate_code")
       @FormUrlEncoded
       Call<ApiResponse> generateResetCode(@Field("username") String username, @Field("mobile_no") String mobileNumber);

       @POST("frgt_auth_code")
       @FormUrlEncoded
       Call<ApiResponse> authResetCode(@Field("tkn_code") String code, @Field("username") String username, @Field("mobile_no") String mobileNumber);

       @GET("leave?type=pending&updated_date=0000-00-00")
       Call<ArrayList<LeaveRecord>> getPendingLeaves();

       @GET("leave?updated_date=0000-00-00")
       Call<ArrayList<LeaveRecord>> getLeaves();

       /**
        * addLeave and updateLeaveStatus post to the same add_leave path. A status update is told
        * apart only by sending id and status_code instead of the leave fields.
        */
       @POST("add_leave")
       @FormUrlEncoded
       Call<AddLeaveResponse> addLeave(@Field("leave_type_id") String leaveTypeId, @Field("duration_id") String durationId, @Field("start_date") String startDate, @Field("end_date") String endDate, @Field("day_options") String dayOptions, @Field("reason") String reason);

       /**
        * LeaveDetailDialog sends "approved", "rejected" or "cancelled" as the status.
        */
       @POST("add_leave")
       @FormUrlEncoded
       Call<ApiResponse> updateLeaveStatus(@Field("id") String leaveId, @Field("status_code") String status);

       @GET("fdbkreply")
       Call<ArrayList<FeedbackReply>> getFeedbackReplies(@Query("updated_date") String updatedDate);

       /**
        * The reply is read as a map of string keys to integers.
        */
       @POST("fdbk_add")
       @FormUrlEncoded
       Call<HashMap<String, Integer>> addFeedback(@Field("feedback") String feedback);

       /**
        * LeaveDetailDialog looks up this map by the leave's balance key first and then by its type
        * name.
        */
       @GET("leave_balance")
       Call<ApiResponse<HashMap<String, String>>> getLeaveBalance(@Query("user_id") String userId);

       /**
        * The request object is serialized as the body, and the created meeting comes back.
        */
       @POST("zoom_meeting_create")
       Call<ZoomMeeting> createZoomMeeting(@Body ZoomMeetingRequest zoomMeetingRequest);

       @GET("list_meetings")
       Call<ArrayList<ZoomMeeting>> getMeetings(@Query("parent_id") String parentId, @Query("updated_date") String updatedDate);

       @GET("videos")
       Call<Videos> getVideos(@Query("updated_date") String updatedDate);
}
