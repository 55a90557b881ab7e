/*
 * Retrofit interface declaring the HTTP endpoints the app calls, covering login, users, checkpoint
 * shifts, the older task API, the wtasks API and push registration. The return type sets how each
 * call runs: Call for explicit enqueue or execute, an RxJava Single for reactive chains, and
 * suspend functions for coroutines. Every path starts with a slash, so it resolves against the
 * root of the base URL's host. Replies are mapped to the RF and WTask models by the configured
 * converter, while Call<String> endpoints hand back the raw body.
 */
package chop.com.office_sur.rf

import chop.com.office_sur.itm.Event
import com.calrotor.addon_net.RFAnswer
import io.reactivex.Single
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface API {

    @GET("/system/sentry_user/ajax/person/")
    fun getWhoAmI(): Call<RFWhoAmI>

    /**
     * Fetches the full locality list with no search parameters; regions below work the same way.
     */
    @GET("/system/directory/locality/ajax/search/")
    fun getAllLocations(): Call<RFLocality>

    @GET("/system/directory/region/ajax/search/")
    fun getAllRegions(): Call<RFRegion>

    /**
     * Both values go out as query parameters, and the search argument is sent as one URL-encoded
     * string value.
     */
    @GET("/client/")
    fun getNewSearch(
        @Query("expand") expand: Boolean,
        @Query("search") jsonSearch: String
    ): Call<RFNewSearch>

    @GET("/system/client/bind/ajax/get/")
    fun getBindInfo(
        @Query("bind") bind: Int
    ): Call<RFBindInfo>

    /**
     * @param post id поста
     */
    @GET("/post/checkpoint/ajax/get_weapon_list/")
    fun getWeapon(
        @Query("post") post: String
    ): Call<RFWeaponAnswer>

    /**
     * Открывает смену
     * @param shift смена
     * @param time время
     * @param weapon оружие
     */
    @FormUrlEncoded
    @POST("/post/checkpoint/ajax/shift_begin/")
    fun postShiftBeginMod(
        @Field("shift") shift: String,
        @Field("time") time: String,
        @Field("weapon") weapon: Int?,
        @Field("comment") comment: String,
        @Field("sentry_user") user_id: String,
        @Field("reason_id") reason_id: String
    ): Call<RFAnswer>

    /**
     * @param shift закрываемая смена
     * @param time время
     * @param comment комментарий
     * @param reason_id причина
     */
    @FormUrlEncoded
    @POST("/post/checkpoint/ajax/shift_completed/")
    fun postShiftClose(
        @Field("shift") shift: String,
        @Field("time") time: String,
        @Field("comment") comment: String,
        @Field("reason_begin") reason_id: String
    ): Call<RFAnswer>

    /**
     * @param shift отменяемая смена
     */
    @FormUrlEncoded
    @POST("/post/checkpoint/ajax/shift_cancel/")
    fun postShiftCancel(
        @Field("shift") shift: String
    ): Call<RFAnswer>

    @FormUrlEncoded
    @POST("/post/checkpoint/ajax/shift_uncompleted/")
    fun postShiftUncompleted(
        @Field("shift") shift: String
    ): Call<RFAnswer>

    /**
     * Both filters go out as query strings, and status_list is passed as one string value rather
     * than a repeated parameter.
     */
    @GET("/post/checkpoint/ajax/get/")
    fun getCheckpoints(
        @Query("service_organization_id") service_organization_id: String,
        @Query("status_list") status_list: String
    ): Call<RFCheckpointsList>

    /**
     * The reply body is a JSON array, read into a list of Event.
     */
    @GET("/inspector/vue/")
    fun getEvents(): Call<List<Event>>

    /**
     * Credentials go out form-encoded as usr and pwd in the request body, not in the URL.
     */
    @FormUrlEncoded
    @POST("/auth/autologin/")
    fun postLogin(
        @Field("usr") uname: String,
        @Field("pwd") passwd: String
    ): Call<RFLogin>

    /**
     * Same path as postLogin but sent as a GET, returning the raw body as a string.
     */
    @GET("/auth/autologin/")
    fun getLoginCookie(): Call<String>

    /**
     * Same path again as a suspend call, so a non-2xx reply throws instead of producing an
     * RFAnswer.
     */
    @GET("/auth/autologin/")
    suspend fun testLogin(): RFAnswer

    @GET("/dir/organization/search/")
    fun getOrg(): Call<RFOrgList>

    /**
     * Must be called from a coroutine; HTTP errors surface as exceptions.
     */
    @GET("/check/activity/")
    suspend fun getUsersActivity(): RFActivity

    /**
     * The filter query is fixed in the path: is_active=1, empty name filters and user_post=all.
     */
    @GET("/system/sentry_user/ajax/search/?is_active=1&full_name=&username=&user_post=all")
    fun getUsers(): Single<RFUsers>

    /**
     * Same fixed query as getUsers, but the body comes back unparsed as a string.
     */
    @GET("/system/sentry_user/ajax/search/?is_active=1&full_name=&username=&user_post=all")
    fun getUsersRaw(): Call<String>

    /**
     * update=ok is fixed in the path, and the body is returned raw.
     */
    @GET("/monitor/operator/getdata/?update=ok")
    fun getPCN(): Call<String>

    /**
     * The message goes out URL-encoded in the query string; the Single emits one RFAnswer or an
     * error.
     */
    @GET("/fcm/dtest/")
    fun fcmDTest(@Query("message") message: String): Single<RFAnswer>

    /**
     * All three identifiers go out as query parameters on a GET, so they appear in the request
     * URL.
     */
    @GET("/fcm/jknock/")
    fun fcmKnock(
        @Query("registration_id") pRegistrationId: String,
        @Query("device_id") pDeviceId: String,
        @Query("app") pApp: String
    ): Call<RFAnswer>

    /**
     * Takes only the registration id, the same value that fcmKnock sends.
     */
    @GET("/fcm/jlogout/")
    fun fcmLogout(
        @Query("registration_id") pRegistrationId: String
    ): Call<RFAnswer>

    @GET("/task/ajax/get_task_type/")
    fun getTaskTypes(): Single<RFTaskTypes>

    /**
     * Shares its path with getTaskTypes but skips model parsing and returns the body as a string.
     */
    @GET("/task/ajax/get_task_type/")
    fun getTaskTypesRaw(): Call<String>

    @GET("/task/ajax/get/")
    fun getTask(@Query("task") task: String): Call<String>

    /**
     * Same path as getTask; a null task drops the query parameter, and the reply is parsed into
     * RFSingleTask.
     */
    @GET("/task/ajax/get/")
    fun getSingleTask(@Query("task") task: Int?): Single<RFSingleTask>

    /**
     * A form POST to the search path; task_status is sent as an integer field and the body comes
     * back raw.
     */
    @FormUrlEncoded
    @POST("/task/ajax/search/")
    fun getTasks(@Field("task_status") task_status: Int): Call<String>

    @GET("/wtasks/api/vocabs/")
    suspend fun tasksVocabs(): WTaskVocabs

    /**
     * A null filter leaves its parameter out; an empty string still goes out as an empty parameter.
     */
    @GET("/wtasks/api/list/")
    suspend fun tasksList(
        @Query("show") show: String?,
        @Query("own") own: String,
        @Query("thema") theme: String?,
        @Query("body") body: String?,
        @Query("report") report: String?
    ): WTaskList

    @GET("/wtasks/api/workers_list/")
    suspend fun tasksWorkers(): WTaskWorkers

    /**
     * task_id fills the {task_id} path segment, and Retrofit encodes it into the URL; the history
     * call below works the same way.
     */
    @GET("/wtasks/api/task/{task_id}/")
    suspend fun tasksDetails(@Path("task_id") taskId: Int): WTaskDetails

    @GET("/wtasks/api/task/{task_id}/history/")
    suspend fun tasksHistory(@Path("task_id") taskId: Int): WTaskHistory

    /**
     * mode becomes a path segment choosing the action. The Unit return discards the body, but a
     * non-2xx reply still throws. A null report leaves the field out.
     */
    @FormUrlEncoded
    @POST("/wtasks/api/task/{task_id}/{mode}/")
    suspend fun completeWTask(
        @Path("task_id") taskId: Int,
        @Path("mode") mode: String,
        @Field("report") report: String?
    )

    /**
     * All four fields are required here, unlike the nullable ones in postUpdateWTask, and
     * plan_date is sent exactly as given.
     */
    @FormUrlEncoded
    @POST("/wtasks/api/task/new/")
    fun postCreateWTask(
        @Field("worker") worker: Int,
        @Field("thema") theme: String,
        @Field("body") body: String,
        @Field("plan_date") planDate: String
    ): Single<RFAnswer>

    /**
     * A null theme, body or report leaves its field out; plan_date goes out exactly as given, with
     * no formatting in this call.
     */
    @FormUrlEncoded
    @POST("/wtasks/api/task/{task_id}/change/")
    suspend fun postUpdateWTask(
        @Path("task_id") taskId: Int,
        @Field("worker") worker: Int,
        @Field("thema") theme: String?,
        @Field("body") body: String?,
        @Field("plan_date") planDate: String,
        @Field("report") report: String?
    ): RFAnswer

    /**
     * A multipart upload: comment becomes a named part, while upload carries its own part headers
     * and file body.
     */
    @Multipart
    @POST("/wtasks/api/file_add/{task_id}/task/")
    suspend fun uploadFile(
        @Path("task_id") taskId: Int,
        @Part("comment") comment: String,
        @Part upload: MultipartBody.Part
    ): RFAnswer

    /**
     * A POST with no body, where both ids go into the path.
     */
    @POST("/wtasks/api/file_del/{task_id}/{file_id}/")
    suspend fun deleteFile(
        @Path("task_id") taskId: Int,
        @Path("file_id") fileId: Int
    ): RFAnswer

    @GET
    suspend fun downloadFile(@Url fileUrl: String): Response<ResponseBody>

    /**
     * doer is nullable, so a null doer leaves that form field out.
     */
    @FormUrlEncoded
    @POST("/task/ajax/create_report/")
    fun postCreateReport(
        @Field("status") status: Int,
        @Field("task") task: Int,
        @Field("comment") comment: String,
        @Field("doer") doer: Int?
    ): Single<RFAddReportAnswer>

    /**
     * Метод, выполняющий поиск заданий согласно заданному фильтру
     */
    @POST("/task/ajax/search/")
    @FormUrlEncoded
    fun postSearchTask(
        @Field("for_user") for_user: Int,
        @Field("need_object") need_object: Int
    ): Single<RFTaskData>

    /**
     * Sends exactly one file: task_file_count and file_description_0 describe file_0, and the
     * nullable ids drop their parts when null.
     */
    @Multipart
    @POST("/task/ajax/create/")
    fun postTaskCreate(
        @Part("bind") bind: String,
        @Part("complete_date") complete_date: String,
        @Part("task_type") task_type: Int?,
        @Part("warden") warden: Int?,
        @Part("doer") doer: Int?,
        @Part("comment") comment: String,
        @Part("task_file_count") task_file_count: String,
        @Part("file_description_0") file_description_0: String,
        @Part file_0: MultipartBody.Part
    ): Single<RFTaskAddResult>

    /**
     * Every part is a required string, including each __text label sent next to its id, and the
     * reply body comes back raw.
     */
    @Multipart
    @POST("/task/ajax/update/")
    fun postTaskUpdate(
        @Part("task") task: String,
        @Part("id") id: String,
        @Part("task_type") task_type: String,
        @Part("task_type__text") task_type__text: String,
        @Part("initiator") initiator: String,
        @Part("initiator__text") initiator__text: String,
        @Part("initiator_other") initiator_other: String,
        @Part("warden") warden: String,
        @Part("warden__text") warden__text: String,
        @Part("doer") doer: String,
        @Part("doer__text") doer__text: String,
        @Part("comment") comment: String,
        @Part("complete_date") complete_date: String
    ): Call<String>
}
