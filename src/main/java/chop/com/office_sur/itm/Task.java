/*
 * Holds one task with its type, status, people, object and dates as strings, plus lists of users,
 * history entries and reports that grow through the add methods. Tasks are ordered by completion
 * date, taken from the first ten characters of complete_date and parsed as dd.MM.yyyy. Tasks
 * without that date sort ahead of dated ones.
 */
package chop.com.office_sur.itm;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class Task implements Comparable<Task> {
    /**
     * subtype and expired are private and have only setters, so nothing outside this class reads
     * them.
     */
    private String subtype;
    public String address;
    public String comment;
    public String complete_date;
    public String id;
    public String doer;
    public String doer__full_name;
    public String create_date;
    public String object;
    public String object_name;
    public String status__label;
    public String task_type;
    public String task_type__name;
    public String warden;
    public String warden__full_name;
    public String initiator;
    public String initiator_other;
    public String initiator_text;
    /**
     * The three lists are created with each instance, so addUser, addHistoryOfTask and addReport
     * never see a null list.
     */
    ArrayList<User> users = new ArrayList<>();
    /**
     * log_list and report_list are public, so callers may also add to them directly.
     */
    public ArrayList<HistoryOfTask> log_list = new ArrayList<>();
    public ArrayList<Report> report_list = new ArrayList<>();
    String object_map_yandex;
    String client;
    String client__name;
    public String contract;
    String create_user;
    String create_user__full_name;
    String day;
    String objectID;
    String status_id;
    private String expired;


    public void setAddress(String address) {
        this.address = address;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public void setClient__name(String client__name) {
        this.client__name = client__name;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setComplete_date(String complete_date) {
        this.complete_date = complete_date;
    }

    public void setContract(String contract) {
        this.contract = contract;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public void setCreate_user(String create_user) {
        this.create_user = create_user;
    }

    public void setCreate_user__full_name(String create_user__full_name) {
        this.create_user__full_name = create_user__full_name;
    }

    public void setDoer(String doer) {
        this.doer = doer;
    }

    public void setDoer__full_name(String doer__full_name) {
        this.doer__full_name = doer__full_name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInitiator(String initiator) {
        this.initiator = initiator;
    }

    public void setObject(String object) {
        this.object = object;
    }

    public void setObject_map_yandex(String object_map_yandex) {
        this.object_map_yandex = object_map_yandex;
    }

    public void setObject_name(String object_name) {
        this.object_name = object_name;
    }

    public void setStatus__label(String status__label) {
        this.status__label = status__label;
    }

    public void setStatus_id(String status_id) {
        this.status_id = status_id;
    }

    public void setTask_type(String task_type) {
        this.task_type = task_type;
    }

    public void setTask_type__name(String task_type__name) {
        this.task_type__name = task_type__name;
    }

    public void setWarden(String warden) {
        this.warden = warden;
    }

    public void setWarden__full_name(String warden__full_name) {
        this.warden__full_name = warden__full_name;
    }

    public void setObjectID(String objectID) {
        this.objectID = objectID;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void addHistoryOfTask(HistoryOfTask historyOfTask){
        this.log_list.add(historyOfTask);
    }
    public void addUser(User user){
        this.users.add(user);
    }

    public void setInitiator_other(String initiator_other) {
        this.initiator_other = initiator_other;
    }

    public void addReport(Report report){
        report_list.add(report);
    }

    public void setInitiator_text(String initiator_text) { this.initiator_text = initiator_text; }

    public void setExpired(String expired) { this.expired = expired; }

    public void setSubtype(String subtype) {this.subtype = subtype; }

    public boolean isCompleteDatePresent(){
        // TextUtils.isEmpty is true for both null and "".
        if (TextUtils.isEmpty(complete_date)) return false;
        // The literal text "null" also counts as no date.
        return !complete_date.equals("null");
    }


    /**
     * Callers get an empty string, never null, when no date is present. When a date is present,
     * complete_date must hold at least ten characters for the substring.
     */
    public String getCompleteDate(){
        if (isCompleteDatePresent()){
            // first 10 characters hold the date part
            return complete_date.substring(0, 10);
        }
        return "";

    }

    @Override
    public int compareTo(Task task) {
        // A fresh SimpleDateFormat is built for each parse, so no formatter state is shared
        // between calls. A task without a completion date comes before every dated one, and two
        // undated tasks count as equal, so the order stays consistent.
        try {
            // Dated tasks go in ascending order, so the earlier completion date comes first. Only
            // the day counts, because the pattern has no time fields.
            return new SimpleDateFormat("dd.MM.yyyy").parse(getCompleteDate()).compareTo(new SimpleDateFormat("dd.MM.yyyy").parse(task.getCompleteDate()));
        } catch (ParseException e) {
            // For an undated task against a dated one, getCompleteDate returns "", parse throws,
            // and Boolean.compare(false, true) gives -1, so the undated task comes first. With the
            // tasks reversed it gives 1.
            return Boolean.compare(isCompleteDatePresent(), task.isCompleteDatePresent());
        }
    }
}
