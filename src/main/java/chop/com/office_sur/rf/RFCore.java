/*
 * Gson model for a logged event: the event type id, name, code and description, the sentry and
 * logging users, a comment, the event and log dates, and a name. Dates stay unparsed strings.
 */
package chop.com.office_sur.rf;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RFCore {
    @SerializedName("comment")
    @Expose
    public String comment;
    @SerializedName("event_date")
    @Expose
    public String eventDate;
    @SerializedName("event_type_name")
    @Expose
    public String eventTypeName;
    @SerializedName("sentry_user_id")
    @Expose
    public Integer sentryUserId;
    @SerializedName("sentry_user")
    @Expose
    public String sentryUser;
    /**
     * The event type appears twice: eventType is a string here, and eventTypeId holds the numeric
     * id.
     */
    @SerializedName("event_type")
    @Expose
    public String eventType;
    @SerializedName("log_user_id")
    @Expose
    public Integer logUserId;
    @SerializedName("log_user")
    @Expose
    public String logUser;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("log_date")
    @Expose
    public String logDate;
    @SerializedName("event_type_id")
    @Expose
    public Integer eventTypeId;
    @SerializedName("event_type_description")
    @Expose
    public String eventTypeDescription;
    @SerializedName("id")
    @Expose
    public Integer id;

}
