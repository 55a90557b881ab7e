/*
 * Reply listing WTaskWorker entries under the key list, plus a current_user id and an answer
 * checked by isSuccess.
 */
package chop.com.office_sur.rf;

import chop.com.office_sur.Utils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WTaskWorkers {

    @SerializedName("answer")
    public String answer;

    @SerializedName("list")
    public List<WTaskWorker> workerList;

    /**
     * Starts at -1, which Gson keeps when current_user is absent, so a missing value can be told
     * apart from a real id.
     */
    @SerializedName("current_user")
    public int currentUser = -1;

    public boolean isSuccess() {
        return "success".equalsIgnoreCase(Utils.ns(this.answer));
    }

    @Override
    public String toString() {
        return "WTaskWorkers{" +
                "answer='" + answer + '\'' +
                ", workerList=" + workerList +
                ", currentUser=" + currentUser +
                '}';
    }
}
