package chop.com.office_sur.rf;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One contract of the object search with its objects (binds); null when "binds" is missing.
 */
public class RFSearchContract {
    @SerializedName("binds")
    @Expose
    public List<RFSearchBind> binds = null;
}
