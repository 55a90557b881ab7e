/*
 * Reply carrying the vocabularies for task states, with done-state and work-state lists; isSuccess
 * applies the same case-insensitive "success" check as the other W replies.
 */
package chop.com.office_sur.rf;

import chop.com.office_sur.Utils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WTaskVocabs {

    @SerializedName("answer")
    public String answer;

    /**
     * These keys are upper case, unlike the lower-case keys elsewhere, and must stay exactly as
     * written.
     */
    @SerializedName("DONE_STATE")
    public List<WTaskDoneState> doneState;

    @SerializedName("WORK_STATE")
    public List<WTaskWorkState> workState;

    public boolean isSuccess() {
        return "success".equalsIgnoreCase(Utils.ns(this.answer));
    }

    @Override
    public String toString() {
        return "WTaskVocabs{" +
                "answer='" + answer + '\'' +
                ", doneState=" + doneState +
                ", workState=" + workState +
                '}';
    }
}
