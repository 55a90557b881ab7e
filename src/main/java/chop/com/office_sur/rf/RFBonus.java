/*
 * Gson model for a bonus event. It has the same keys as RFCore plus "cost", so it holds the event
 * type, the logged and sentry users, a comment and the dates. Dates and cost stay strings and are
 * never parsed here.
 */
package chop.com.office_sur.rf;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RFBonus {
    @SerializedName("cost")
    @Expose
    public String cost;
    @SerializedName("log_date")
    @Expose
    public String logDate;
    @SerializedName("log_user_id")
    @Expose
    public Integer logUserId;
    @SerializedName("log_user")
    @Expose
    public String logUser;
    @SerializedName("comment")
    @Expose
    public String comment;
    @SerializedName("event_type_name")
    @Expose
    public String eventTypeName;
    /**
     * The sentry user and the log user are separate people, each given as an Integer id plus a
     * display string.
     */
    @SerializedName("sentry_user_id")
    @Expose
    public Integer sentryUserId;
    @SerializedName("sentry_user")
    @Expose
    public String sentryUser;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("event_type_id")
    @Expose
    public Integer eventTypeId;
    @SerializedName("event_type")
    @Expose
    public String eventType;
    @SerializedName("event_type_description")
    @Expose
    public String eventTypeDescription;
    @SerializedName("event_date")
    @Expose
    public String eventDate;
    @SerializedName("id")
    @Expose
    public Integer id;

}
