/*
 * Holds one request record decoded by Gson, with JSON keys mapped through @SerializedName and
 * nested RFSubtypeList and RFTaskReport lists. The raw completeDate text feeds every derived
 * value. isCompleteDatePresent decides whether a date exists, and getCompleteDate cuts its first
 * ten characters. Both compareTo and getTitle build on that cut text, so sorting orders tasks by
 * complete date and the title pairs the status label with the same date.
 */
package chop.com.office_sur.rf;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * The natural order is by complete date, so Collections.sort puts undated tasks first and then
 * dated ones from earliest to latest.
 */
public class RFTask implements Comparable<RFTask> {
    @Expose
    @SerializedName("address")
    public String address;

    @Expose
    @SerializedName("client")
    public int client;

    @Expose
    @SerializedName("client__name")
    public String clientName;

    @Expose
    @SerializedName("comment")
    public String comment;

    /**
     * Raw text; null, empty or the literal "null" all mean no date.
     */
    @Expose
    @SerializedName("complete_date")
    public String completeDate;

    @Expose
    @SerializedName("console")
    public String console;

    @Expose
    @SerializedName("console_number")
    public int consoleNumber;

    @Expose
    @SerializedName("create_date")
    public String createDate;

    @Expose
    @SerializedName("create_user")
    public String createUser;

    @Expose
    @SerializedName("create_user_id")
    public int createUserId;

    @Expose
    @SerializedName("day")
    public String day;

    @Expose
    @SerializedName("doer")
    public String doer;

    @Expose
    @SerializedName("doer_id")
    public int doerId;

    @Expose
    @SerializedName("id")
    public int id;

    @Expose
    @SerializedName("initiator")
    public String initiator;

    @Expose
    @SerializedName("initiator_id")
    public int initiatorId;

    @Expose
    @SerializedName("object_id")
    public int objectId;

    @Expose
    @SerializedName("object_name")
    public String objectName;

    @Expose
    @SerializedName("status_id")
    public int statusId;

    @Expose
    @SerializedName("status__label")
    public String statusLabel;

    @Expose
    @SerializedName("status__name")
    public String statusName;

    @Expose
    @SerializedName("task_type_id")
    public int taskTypeId;

    @Expose
    @SerializedName("task_type__name")
    public String taskTypeName;

    /**
     * Private; only whether it is empty matters, and it is read through isViewed.
     */
    @Expose
    @SerializedName("viewed")
    private String viewed;

    @Expose
    @SerializedName("warden")
    public String warden;

    @Expose
    @SerializedName("warden_id")
    public int wardenId;

    /**
     * Stays null when the key is missing, so callers must check before iterating; the same holds
     * for reportList.
     */
    @Expose
    @SerializedName("subtype_list")
    public List<RFSubtypeList> subtypeList = null;

    @Expose
    @SerializedName("report_list")
    public List<RFTaskReport> reportList = null;

    public boolean isCompleteDatePresent() {
        if (TextUtils.isEmpty(completeDate)) {
            return false;
        } else {
            // The literal text "null" counts as absent, just as null and empty values do.
            return !completeDate.equals("null");
        }
    }

    //строка содержит дату заявки в строковом удобочитаемом формате
    public String getCompleteDate() {
        if (isCompleteDatePresent()) {
            // Keeps the first ten characters, the dd.MM.yyyy part that compareTo parses; the
            // stored text must be at least that long or substring throws.
            return completeDate.substring(0, 10);
        } else return "";
    }

    public boolean isViewed() {
        // Any non-empty value counts as viewed; null and empty mean not viewed.
        return !TextUtils.isEmpty(viewed);
    }

    @Override
    public String toString() {
        return "RFTask{" +
                "comment='" + comment + '\'' +
                ", id=" + id +
                ", objectName='" + objectName + '\'' +
                ", statusId='" + statusId + '\'' +
                ", statusName='" + statusName + '\'' +
                ", statusLabel='" + statusLabel + '\'' +
                '}';
    }

    //сравнение заявок по дате
    @Override
    public int compareTo(RFTask b) {
        // A new formatter per call, as SimpleDateFormat is not thread-safe. A task with no
        // complete date gives "" and fails to parse; it comes before every dated task, and two
        // undated tasks count as equal, so the order stays consistent.
        Date ad, bd;
        try {
            ad = new SimpleDateFormat("dd.MM.yyyy").parse(this.getCompleteDate());
            bd = new SimpleDateFormat("dd.MM.yyyy").parse(b.getCompleteDate());
            return ad.compareTo(bd);
        } catch (ParseException e) {
            // Also reached when both dates exist but are not in dd.MM.yyyy form; Boolean.compare
            // then gives 0 and the two count as equal.
            return Boolean.compare(isCompleteDatePresent(), b.isCompleteDatePresent());
        }
    }

    //заголовок заявки
    public String getTitle() {
        String res;

        // Empty when there is no complete date, so those titles end in "на " with nothing after
        // it.
        String md = getCompleteDate();

        // Checked first because a switch on a null String throws NullPointerException.
        if (TextUtils.isEmpty(this.statusLabel))
            return "Заявка на " + md;

        switch (this.statusLabel) {
            case "new":
                res = "Новая заявка на " + md;
                break;
            case "today":
                // Only this title omits the date.
                res = "Сегодня" ;
                break;
            case "expired":
                res = "Просроченная заявка на " + md;
                break;
            case "process":
                res = "Частично выполненная на " + md;
                break;
            case "done":
                res = "Выполненная заявка на " + md;
                break;
            case "cancelled":
                res = "Отмененная заявка на " + md;
                break;
            default:
                // Any unknown label gives the same generic title as a missing one.
                res = "Заявка на " + md;
                break;
        }

        return res;
    }
}
