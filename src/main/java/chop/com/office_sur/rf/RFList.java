/*
 * Gson model for one entry in a cost list. It holds the id, begin date, cost type and label, cost
 * and cost value strings, an index and the charge month fields.
 */
package chop.com.office_sur.rf;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RFList {
    @SerializedName("begin_date")
    @Expose
    public String beginDate;
    @SerializedName("cost_type__label")
    @Expose
    public String costTypeLabel;
    @SerializedName("cost_type")
    @Expose
    public String costType;
    /**
     * Both cost and costValue are strings and are never parsed here.
     */
    @SerializedName("cost")
    @Expose
    public String cost;
    @SerializedName("cost_value")
    @Expose
    public String costValue;
    /**
     * The index comes from the JSON data. Nothing in this class uses it to order entries.
     */
    @SerializedName("index")
    @Expose
    public Integer index;
    @SerializedName("charge_month_day")
    @Expose
    public Integer chargeMonthDay;
    @SerializedName("charge_month_id")
    @Expose
    public Integer chargeMonthId;
    @SerializedName("id")
    @Expose
    public Integer id;

}
