/*
 * A task in the task list, decoded by Gson with its permissions and attached files. Dates arrive
 * as dd.MM.yyyy-HH:mm strings and become Date values through DateUtilsKt.strToDate only when asked
 * for. planDateAsDate converts the planned date, and getSortDate turns the creation date into a
 * day key. hasPerm checks the per-task permission list case-insensitively, the same way WTaskList
 * checks list-level permissions.
 */
package chop.com.office_sur.rf;

import chop.com.office_sur.DateUtilsKt;

import com.google.gson.annotations.SerializedName;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Задача в списке задач.
 */
public class WTask {
    @SerializedName("initiator")
    public int initiator;

    /** Состояние задачи */
    @SerializedName("work_state")
    public String workState;

    /** Дата завершения */
    @SerializedName("fact_date")
    public String factDate;

    /** Исполнитель */
    @SerializedName("worker")
    public int worker;

    /** Признак активности */
    @SerializedName("is_active")
    public int isActive;

    @SerializedName("done_state__display")
    public String doneStateDisplay;

    @SerializedName("done_state")
    public String doneState;

    @SerializedName("create_date")
    public String createDate;

    @SerializedName("worker__display")
    public String workerDisplay;

    /** Дата просмотра */
    @SerializedName("view_date")
    public String viewDate;

    @SerializedName("thema")
    public String theme;

    /** Запланированная дата */
    @SerializedName("plan_date")
    public String planDate;

    @SerializedName("work_state__display")
    public String workStateDisplay;

    @SerializedName("id")
    public int id;


    @SerializedName("initiator__display")
    public String initiatorDisplay;

    /** Отчет об исполнении */
    @SerializedName("report")
    public String report;

    @SerializedName("body")
    public String body;

    /** Разрешения на данную заявку для данного пользователя. */
    @SerializedName("perms")
    public List<String> perms;

    /** Файлы и ссылки к задаче */
    @SerializedName("task_files")
    public List<WTaskFile> taskFiles;

    /**
     * Returns false for a null list or null argument instead of throwing; otherwise it is true on
     * the first entry equal to perm ignoring case, so "EDIT" matches "edit".
     */
    public boolean hasPerm(String perm) {
        if (perms == null || perm == null)
            return false;
        for (String s : perms) {
            if (s.equalsIgnoreCase(perm)) {
                return true;
            }
        }
        return false;
    }

    public Date planDateAsDate() {
        // Uses the same pattern that getSortDate applies to createDate.
        return DateUtilsKt.strToDate(planDate, "dd.MM.yyyy-HH:mm");
    }

    /** Отрицательное время начала дня создания, для сортировки от новых к старым */
    public Long getSortDate() {
        // The calendar uses the device's default time zone, so the day boundary falls at local
        // midnight.
        Calendar calendar = Calendar.getInstance();
        Date date = DateUtilsKt.strToDate(createDate, "dd.MM.yyyy-HH:mm");
        // A boxed null is returned when the date cannot be obtained, so sorting code must handle a
        // null key.
        if (date == null) return null;
        calendar.setTime(date);
        // Zeroing the time fields gives every task created on one day the same key; creations at
        // 09:15 and 17:40 on one day compare equal.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Negation makes an ascending sort put later days first: day values 100 and 200 become
        // -100 and -200, and -200 sorts first.
        return -calendar.getTimeInMillis();
    }

    @Override
    public String toString() {
        // taskFiles is not part of this text.
        return "WTask{" +
                "initiator=" + initiator +
                ", workState='" + workState + '\'' +
                ", factDate='" + factDate + '\'' +
                ", worker=" + worker +
                ", isActive=" + isActive +
                ", doneStateDisplay='" + doneStateDisplay + '\'' +
                ", doneState='" + doneState + '\'' +
                ", workerDisplay='" + workerDisplay + '\'' +
                ", viewDate='" + viewDate + '\'' +
                ", theme='" + theme + '\'' +
                ", planDate='" + planDate + '\'' +
                ", workStateDisplay='" + workStateDisplay + '\'' +
                ", createDate='" + createDate + '\'' +
                ", id=" + id +
                ", initiatorDisplay='" + initiatorDisplay + '\'' +
                ", body='" + body + '\'' +
                ", report='" + report + '\'' +
                ", perms=" + perms +
                '}';
    }
}
