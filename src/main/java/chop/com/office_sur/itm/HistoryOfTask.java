package chop.com.office_sur.itm;

/**
 * Log entry of a task built through setters, with every value held as a String. The fields are
 * public because RVAdapterTagList reads them directly; a missing key leaves its field null.
 */
public class HistoryOfTask {
    public String id;
    public String comment;
    public String create_date;
    public String new_date;
    public String old_date;
    public String user;
    public String time;

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public void setNew_date(String new_date) {
        this.new_date = new_date;
    }

    public void setOld_date(String old_date) {
        this.old_date = old_date;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setId(String id) {
        this.id = id;
    }
}
