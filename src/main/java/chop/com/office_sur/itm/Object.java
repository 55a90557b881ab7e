/*
 * Holds one object record with names, statuses, address, console, charge and contract details, a
 * cost list with a current cost, and tags, filled mostly through setters. It is also a Parcelable,
 * but writeToParcel and the Parcel constructor carry only name, id and fifteen more string fields.
 * As a result contract_name, bind, objectAddress, the contract fields, costList, currentCost,
 * connect_cost, ovd_status and tagOfObjects come back null after a parcel round trip. Inside this
 * package the simple name Object means this class, not java.lang.Object, because a type in the
 * same package takes precedence over the implicit java.lang import.
 */
package chop.com.office_sur.itm;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Object implements Parcelable {
    public String name;
    public String contract_name;

    /**
     * Fields without a modifier are package-private, so only code in this package can read them;
     * most have just a setter here.
     */
    Integer id;
    String status_label;
    String status_name;
    String status;
    public String address_string;
    public String comment;
    public String security_squad_name;
    public String console_name;
    public String console_number;
    public String occupation;
    public String referer_type_name;
    public String referer_user__full_name;
    public String charge_month_name;
    String charge_month;
    public String charge_day;
    public String password;
    public String bind;
    /**
     * objectAddress, costList and tagOfObjects hold nested model types and are replaced whole by
     * their setters.
     */
    ObjectAddress objectAddress;
    String contract_status;
    String contract_status_name;
    String contract_ID;
    ArrayList<ObjectCostList> costList;
    /**
     * currentCost is public while costList is not, and nothing here ties currentCost to an entry
     * of the list.
     */
    public ObjectCostList currentCost;
    String connect_cost;
    String ovd_status;
    ArrayList<TagOfObject> tagOfObjects;


    /**
     * Reads fields in exactly the order writeToParcel writes them. A Parcel holds no names, so
     * adding or reordering a field needs the same change in both places. tagOfObjects stays null
     * on this path, unlike with the no-argument constructor.
     */
    public Object(Parcel in) {
        name = in.readString();
        // readInt gives a plain int that autoboxes into the Integer field.
        id = in.readInt();
        status_label = in.readString();
        status_name = in.readString();
        status = in.readString();
        address_string = in.readString();
        comment = in.readString();
        security_squad_name = in.readString();
        console_name = in.readString();
        console_number = in.readString();
        occupation = in.readString();
        referer_type_name = in.readString();
        referer_user__full_name = in.readString();
        charge_month_name = in.readString();
        charge_month = in.readString();
        charge_day = in.readString();
        password = in.readString();
    }

    /**
     * Sets only the given fields; contract_name, referer_user__full_name, bind and the contract,
     * cost and tag fields stay null.
     */
    public Object(String name, Integer id, String status_label, String status_name, String status, String address_string, String comment, String security_squad_name, String console_name, String console_number, String occupation, String referer_type_name, String charge_month_name, String charge_month, String charge_day, String password, ObjectAddress objectAddress) {
        this.name = name;
        this.id = id;
        this.status_label = status_label;
        this.status_name = status_name;
        this.status = status;
        this.address_string = address_string;
        this.comment = comment;
        this.security_squad_name = security_squad_name;
        this.console_name = console_name;
        this.console_number = console_number;
        this.occupation = occupation;
        this.referer_type_name = referer_type_name;
        this.charge_month_name = charge_month_name;
        this.charge_month = charge_month;
        this.charge_day = charge_day;
        this.password = password;
        this.objectAddress = objectAddress;
    }

    /**
     * Only this constructor starts with an empty tag list, so tags can be read without a null
     * check until setTagOfObjects assigns another list.
     */
    public Object() {
        this.tagOfObjects = new ArrayList<>();
    }

    public void setObjectAddress(ObjectAddress objectAddress) {
        this.objectAddress = objectAddress;
    }

    public void setReferer_user__full_name(String referer_user__full_name) {
        this.referer_user__full_name = referer_user__full_name;
    }

    public void setBind(String bind) {
        this.bind = bind;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }

    public void setStatus_label(String status_label) {
        this.status_label = status_label;
    }

    public void setAddress_string(String address_string) {
        this.address_string = address_string;
    }

    public void setCharge_day(String charge_day) {
        this.charge_day = charge_day;
    }

    public void setCharge_month(String charge_month) {
        this.charge_month = charge_month;
    }

    public void setCharge_month_name(String charge_month_name) {
        this.charge_month_name = charge_month_name;
    }

    public void setConsole_name(String console_name) {
        this.console_name = console_name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public void setReferer_type_name(String referer_type_name) {
        this.referer_type_name = referer_type_name;
    }

    public void setConsole_number(String console_number) {
        this.console_number = console_number;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSecurity_squad_name() {
        return security_squad_name;
    }

    public void setSecurity_squad_name(String security_squad_name) {
        this.security_squad_name = security_squad_name;
    }

    public void setContract_name(String contract_name) {
        this.contract_name = contract_name;
    }

    public void setContract_status(String contract_status) {
        this.contract_status = contract_status;
    }

    public void setContract_status_name(String contract_status_name) {
        this.contract_status_name = contract_status_name;
    }

    public void setContract_ID(String contract_ID) {
        this.contract_ID = contract_ID;
    }

    public void setCostList(ArrayList<ObjectCostList> costList) {
        this.costList = costList;
    }

    public void setCurrentCost(ObjectCostList currentCost) {
        this.currentCost = currentCost;
    }

    public void setTagOfObjects(ArrayList<TagOfObject> tagOfObjects) {
        this.tagOfObjects = tagOfObjects;
    }

    /**
     * Android calls this to rebuild instances from a Parcel through the Parcel constructor.
     */
    public static final Creator<Object> CREATOR = new Creator<Object>() {
        @Override
        public Object createFromParcel(Parcel in) {
            return new Object(in);
        }

        @Override
        public Object[] newArray(int size) {
            return new Object[size];
        }
    };

    /**
     * Returns 0 because nothing written is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(name);
        // id is unboxed for writeInt, so it must be set before the object is parcelled.
        parcel.writeInt(id);
        parcel.writeString(status_label);
        parcel.writeString(status_name);
        parcel.writeString(status);
        parcel.writeString(address_string);
        parcel.writeString(comment);
        parcel.writeString(security_squad_name);
        parcel.writeString(console_name);
        parcel.writeString(console_number);
        parcel.writeString(occupation);
        parcel.writeString(referer_type_name);
        // referer_user__full_name is parcelled even though the full constructor does not take it,
        // so it is set only through its setter.
        parcel.writeString(referer_user__full_name);
        parcel.writeString(charge_month_name);
        parcel.writeString(charge_month);
        parcel.writeString(charge_day);
        parcel.writeString(password);
    }

    public void setConnect_cost(String connect_cost) {
        this.connect_cost = connect_cost;
    }

    public void setOvd_status(String ovd_status) {
        this.ovd_status = ovd_status;
    }
}
