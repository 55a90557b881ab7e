/*
 * Gson holder for two lists, bonus and core, plus a boxed id that stays null, not zero, when
 * missing.
 */
package chop.com.office_sur.rf;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RFWorkflowList {
    @Expose
    @SerializedName("bonus")
    public List<RFBonus> bonus = null;

    @Expose
    @SerializedName("core")
    public List<RFCore> core = null;

    @Expose
    @SerializedName("id")
    public Integer id;

}
