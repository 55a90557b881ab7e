/*
 * Gson model for a post checkpoint record: its contract, bind, client and object references, the
 * user and post, the begin and end dates and reasons, and the hours. Field names keep the JSON
 * snake_case spelling. Most values are strings, ids included; weapon is the only number. Six
 * setters let callers fill the fields that identify a checkpoint, while the other fields are read
 * or written directly.
 */
package chop.com.office_sur.rf;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RFCheckpoint {
    @SerializedName("contract")
    @Expose
    public String contract;
    @SerializedName("bind")
    @Expose
    public String bind;
    @SerializedName("client")
    @Expose
    public String client;
    @SerializedName("year")
    @Expose
    public String year;
    @SerializedName("object__name")
    @Expose
    public String object__name;
    @SerializedName("comment")
    @Expose
    public String comment;
    @SerializedName("user__full_name")
    @Expose
    public String user__full_name;
    @SerializedName("object__short_name")
    @Expose
    public String object__short_name;
    @SerializedName("user__post")
    @Expose
    public String user__post;
    /**
     * This is the only numeric field. A missing key leaves it null, not 0.
     */
    @SerializedName("weapon")
    @Expose
    public Integer weapon;
    @SerializedName("hours")
    @Expose
    public String hours;
    @SerializedName("service_organization")
    @Expose
    public String service_organization;
    @SerializedName("user_id")
    @Expose
    public String user_id;
    @SerializedName("begin_date")
    @Expose
    public String begin_date;
    @SerializedName("end_date")
    @Expose
    public String end_date;
    @SerializedName("post_id")
    @Expose
    public String post_id;
    @SerializedName("object")
    @Expose
    public String object;
    @SerializedName("reason_begin_id")
    @Expose
    public String reason_begin_id;
    /**
     * Unlike the other fields, this one has no access modifier, so only code in this package can
     * read it.
     */
    @SerializedName("reason_end_id")
    @Expose
    String reason_end_id;

    public String type;

    /**
     * The six setters assign their value as given, with no checks, so passing null clears the
     * field.
     */
    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public void setContract(String contract) {
        this.contract = contract;
    }

    public void setObject(String object) {
        this.object = object;
    }

    public void setBind(String bind) {
        this.bind = bind;
    }

    public void setType(String type) {
        this.type = type;
    }
}
