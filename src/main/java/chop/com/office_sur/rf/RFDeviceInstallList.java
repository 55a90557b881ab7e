/*
 * Gson model for a single device installation on a bind. Despite the List in its name, it holds
 * one entry: the device with its type id and name, the installer's id and full name, the install
 * date, priority, status, password and comment.
 */
package chop.com.office_sur.rf;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RFDeviceInstallList {
    @SerializedName("install_date")
    @Expose
    public String installDate;
    @SerializedName("install_user__full_name")
    @Expose
    public String installUserFullName;
    @SerializedName("device__name")
    @Expose
    public String deviceName;
    @SerializedName("bind")
    @Expose
    public Integer bind;
    @SerializedName("comment")
    @Expose
    public String comment;
    @SerializedName("device")
    @Expose
    public Integer device;
    @SerializedName("priority")
    @Expose
    public String priority;
    @SerializedName("install_user")
    @Expose
    public Integer installUser;
    /**
     * The key "device__device_type" holds the type id of the installed device, and
     * deviceDeviceTypeName below holds that type's name.
     */
    @SerializedName("device__device_type")
    @Expose
    public Integer deviceDeviceType;
    /**
     * A Boolean, so it is null when the key is missing; checks must handle null as well as true
     * and false.
     */
    @SerializedName("status")
    @Expose
    public Boolean status;
    @SerializedName("object")
    @Expose
    public Integer object;
    @SerializedName("password")
    @Expose
    public String password;
    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("device__device_type__name")
    @Expose
    public String deviceDeviceTypeName;

}
