/*
 * Models one event record that Gson fills from JSON using the keys in @SerializedName, and that
 * Android can pass between components as a Parcelable. Values are read and changed through plain
 * getters and setters. writeToParcel and CREATOR.createFromParcel must handle the twelve fields in
 * the same order, because a Parcel carries no field names and is read back strictly in sequence.
 * That order is stId, sensorId, then the ten string fields, and id last, which is not the order
 * the fields are declared in.
 */
package chop.com.office_sur.itm;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Event implements Parcelable {

    @SerializedName("begin_date")
    @Expose
    private String beginDate;

    @SerializedName("end_date")
    @Expose
    private String endDate;

    @SerializedName("address")
    @Expose
    private String address;

    @SerializedName("worktime")
    @Expose
    private String worktime;

    @SerializedName("state")
    @Expose
    private String state;

    @SerializedName("tchange")
    @Expose
    private String tchange;

    @SerializedName("obj_name")
    @Expose
    private String objName;

    @SerializedName("sensor_id")
    @Expose
    private int sensorId;

    @SerializedName("st_id")
    @Expose
    private int stId;

    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("security")
    @Expose
    private String security;

    @SerializedName("tchange_date")
    @Expose
    private String tchangeDate;


    /**
     * Rebuilds an Event from a Parcel through the default constructor, which Java supplies because
     * the class declares no other.
     */
    public static final Parcelable.Creator<Event> CREATOR = new Creator<Event>() {


        @SuppressWarnings({
                "unchecked"
        })
        public Event createFromParcel(Parcel in) {
            Event instance = new Event();
            // writeValue stores an int as a boxed Integer, which readValue returns and the cast
            // unboxes. Each line consumes the next value, so moving one line shifts every field
            // after it.
            instance.stId = ((int) in.readValue((int.class.getClassLoader())));
            instance.sensorId = ((int) in.readValue((int.class.getClassLoader())));
            instance.beginDate = ((String) in.readValue((String.class.getClassLoader())));
            instance.endDate = ((String) in.readValue((String.class.getClassLoader())));
            instance.address = ((String) in.readValue((String.class.getClassLoader())));
            instance.worktime = ((String) in.readValue((String.class.getClassLoader())));
            instance.state = ((String) in.readValue((String.class.getClassLoader())));
            instance.tchange = ((String) in.readValue((String.class.getClassLoader())));
            instance.objName = ((String) in.readValue((String.class.getClassLoader())));
            instance.security = ((String) in.readValue((String.class.getClassLoader())));
            instance.tchangeDate = ((String) in.readValue((String.class.getClassLoader())));
            // id is read last because writeToParcel writes it last.
            instance.id = ((int) in.readValue((int.class.getClassLoader())));
            return instance;
        }

        // Lets the Parcelable machinery allocate typed arrays; every element starts as null.
        public Event[] newArray(int size) {
            return (new Event[size]);
        }

    };

    /**
     * @return The stId
     */
    public int getStId() {
        return stId;
    }

    /**
     * @param stId The st_id
     */
    public void setStId(int stId) {
        this.stId = stId;
    }

    /**
     * @return The sensorId
     */
    public int getSensorId() {
        return sensorId;
    }

    /**
     * @param sensorId The sensor_id
     */
    public void setSensorId(int sensorId) {
        this.sensorId = sensorId;
    }

    /**
     * @return The beginDate
     */
    public String getBeginDate() {
        return beginDate;
    }

    /**
     * @param beginDate The begin_date
     */
    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    /**
     * @return The endDate
     */
    public String getEndDate() {
        return endDate;
    }

    /**
     * @param endDate The end_date
     */
    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    /**
     * @return The address
     */
    public String getAddress() {
        return address;
    }

    /**
     * @param address The address
     */
    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * @return The worktime
     */
    public String getWorktime() {
        return worktime;
    }

    /**
     * @param worktime The worktime
     */
    public void setWorktime(String worktime) {
        this.worktime = worktime;
    }

    /**
     * @return The state
     */
    public String getState() {
        return state;
    }

    /**
     * @param state The state
     */
    public void setState(String state) {
        this.state = state;
    }

    /**
     * @return The tchange
     */
    public String getTchange() {
        return tchange;
    }

    /**
     * @param tchange The tchange
     */
    public void setTchange(String tchange) {
        this.tchange = tchange;
    }

    /**
     * @return The objName
     */
    public String getObjName() {
        return objName;
    }

    /**
     * @param objName The obj_name
     */
    public void setObjName(String objName) {
        this.objName = objName;
    }

    /**
     * @return The security
     */
    public String getSecurity() {
        return security;
    }

    /**
     * @param security The security
     */
    public void setSecurity(String security) {
        this.security = security;
    }

    /**
     * @return The tchangeDate
     */
    public String getTchangeDate() {
        return tchangeDate;
    }

    /**
     * @param tchangeDate The tchange_date
     */
    public void setTchangeDate(String tchangeDate) {
        this.tchangeDate = tchangeDate;
    }

    /**
     * @return The id
     */
    public int getId() {
        return id;
    }

    /**
     * @param id The id
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * writeValue tags each value with its type so createFromParcel can read it back with
     * readValue. Any field added here needs a matching read at the same position.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(stId);
        dest.writeValue(sensorId);
        dest.writeValue(beginDate);
        dest.writeValue(endDate);
        dest.writeValue(address);
        dest.writeValue(worktime);
        dest.writeValue(state);
        dest.writeValue(tchange);
        dest.writeValue(objName);
        dest.writeValue(security);
        dest.writeValue(tchangeDate);
        dest.writeValue(id);
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

}
