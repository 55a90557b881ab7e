/*
 * Holds one report as strings covering status, comment, doer, time, squad and creation date, each
 * set through its own setter.
 */
package chop.com.office_sur.itm;

public class Report {
    /**
     * No constructor is declared, so a new Report starts with every field null.
     */
    String id;
    String status;
    String status__label;
    /**
     * Five fields are public and readable anywhere. The other six are package-private with no
     * getters, so only code in this package reads them.
     */
    public String status__name;
    public String comment;
    public String doer__full_name;
    String doer;
    String time;
    String security_squad;
    public String security_squad__name;
    public String create_date;

    public void setSecurity_squad(String security_squad) {
        this.security_squad = security_squad;
    }

    public void setSecurity_squad__name(String security_squad__name) {
        this.security_squad__name = security_squad__name;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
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

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatus__label(String status__label) {
        this.status__label = status__label;
    }

    public void setStatus__name(String status__name) {
        this.status__name = status__name;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
