/*
 * Gson model for a bind record. It pairs Integer ids with "__name" texts for console, service
 * type, security squad and charge month, and it nests the bound object, the installed devices, the
 * subtypes, the workflow and the cost data. The record itself has no logic; screens read its
 * public fields directly.
 */
package chop.com.office_sur.rf;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RFBind {
    @SerializedName("connect_cost")
    @Expose
    public String connectCost;
    @SerializedName("charge_month")
    @Expose
    public Integer chargeMonth;
    @SerializedName("charge_month__name")
    @Expose
    public String chargeMonthName;
    @SerializedName("charge_month_day")
    @Expose
    public Integer chargeMonthDay;
    /**
     * One entry per installed device; the list is null when the key is missing, not empty.
     */
    @SerializedName("device_install_list")
    @Expose
    public List<RFDeviceInstallList> deviceInstallList = null;
    @SerializedName("console_number")
    @Expose
    public Integer consoleNumber;
    @SerializedName("subtype_list")
    @Expose
    public List<RFSubtypeList> subtypeList = null;
    /**
     * Despite the plural key, this holds a single RFWorkflowList object, not a list.
     */
    @SerializedName("workflow_list")
    @Expose
    public RFWorkflowList workflowList;
    @SerializedName("code")
    @Expose
    public String code;
    @SerializedName("security_squad")
    @Expose
    public Integer securitySquad;
    @SerializedName("security_squad__name")
    @Expose
    public String securitySquadName;
    @SerializedName("time24")
    @Expose
    public Boolean time24;
    /**
     * A single object that holds the current cost entry and the list of all cost entries.
     */
    @SerializedName("cost_list")
    @Expose
    public RFCostList costList;
    @SerializedName("watch")
    @Expose
    public Boolean watch;
    @SerializedName("service_type")
    @Expose
    public Integer serviceType;
    @SerializedName("service_type__name")
    @Expose
    public String serviceTypeName;
    /**
     * The bound object, with its address, its tags and a center string that
     * RFBindObject.getGeoPoint turns into coordinates.
     */
    @SerializedName("object")
    @Expose
    public RFBindObject object;
    @SerializedName("console")
    @Expose
    public Integer console;
    @SerializedName("console__name")
    @Expose
    public String consoleName;
    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("ovd_status")
    @Expose
    public String ovdStatus;
    /**
     * This is an Integer, while time24 and watch are Booleans, so code that checks it must compare
     * it with a number.
     */
    @SerializedName("is_active")
    @Expose
    public Integer isActive;
    @SerializedName("status")
    @Expose
    public String status;

}
