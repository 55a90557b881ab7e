/*
 * Reply for a single task, made of an answer status string and the WTask itself; isSuccess is true
 * only when the answer equals "success" ignoring case.
 */
package chop.com.office_sur.rf;

import chop.com.office_sur.Utils;

import com.google.gson.annotations.SerializedName;

/**
 * Расширенный ответ по задаче.
 */
public class WTaskDetails {

    @SerializedName("answer")
    public String answer;

    @SerializedName("task")
    public WTask task;

    public boolean isSuccess() {
        // Calling equalsIgnoreCase on the literal keeps the check from throwing if the value is
        // null.
        return "success".equalsIgnoreCase(Utils.ns(this.answer));
    }

    @Override
    public String toString() {
        return "WTaskDetails{" +
                "answer='" + answer + '\'' +
                ", task=" + task +
                '}';
    }
}
