/*
 * Gson model for the current cost entry. It has the keys of RFList without cost and index: the id,
 * begin date, cost type and its label, the value and the charge month fields.
 */
package chop.com.office_sur.rf;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RFCurrent {
    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("begin_date")
    @Expose
    public String beginDate;
    @SerializedName("cost_type__label")
    @Expose
    public String costTypeLabel;
    @SerializedName("cost_type")
    @Expose
    public String costType;
    @SerializedName("charge_month_day")
    @Expose
    public Integer chargeMonthDay;
    /**
     * The cost value is kept as a string and is never converted to a number here.
     */
    @SerializedName("cost_value")
    @Expose
    public String costValue;
    @SerializedName("charge_month_id")
    @Expose
    public Integer chargeMonthId;

}
