/*
 * Holds one cost entry as strings, filled one field at a time through setters.
 */
package chop.com.office_sur.itm;

public class ObjectCostList {
    /**
     * Every value, including id and index, is kept as a String, so no number parsing happens here.
     */
    String id;
    String begin_date;
    String index;
    /**
     * Only cost_value and cost_type__name are public, so code outside the package can read just
     * these two. The rest are package-private and have no getters.
     */
    public String cost_value;
    public String cost_type__name;
    String cost_type__label;
    String cost_type;
    String charge_month_day;
    String charge_month_id;

    public void setId(String id) {
        this.id = id;
    }

    public void setBegin_date(String begin_date) {
        this.begin_date = begin_date;
    }

    public void setCharge_month_day(String charge_month_day) {
        this.charge_month_day = charge_month_day;
    }

    public void setCharge_month_id(String charge_month_id) {
        this.charge_month_id = charge_month_id;
    }

    public void setCost_type(String cost_type) {
        this.cost_type = cost_type;
    }

    public void setCost_type__label(String cost_type__label) {
        this.cost_type__label = cost_type__label;
    }

    public void setCost_type__name(String cost_type__name) {
        this.cost_type__name = cost_type__name;
    }

    public void setCost_value(String cost_value) {
        this.cost_value = cost_value;
    }

    public void setIndex(String index) {
        this.index = index;
    }
}
