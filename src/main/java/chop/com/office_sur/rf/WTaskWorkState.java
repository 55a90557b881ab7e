package chop.com.office_sur.rf;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the WORK_STATE vocabulary: the state code and its display name.
 */
public class WTaskWorkState {

    @SerializedName("id")
    public String id;

    @SerializedName("name")
    public String name;

    @Override
    public String toString() {
        return "WTaskWorkState{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
