/*
 * Task list reply holding an answer status, list-level permission strings, and WTask entries under
 * the JSON key list. isSuccess and hasPerm use the same checks as WTaskDetails and WTask, so a
 * permission can be tested for the whole list here or on each task.
 */
package chop.com.office_sur.rf;

import chop.com.office_sur.Utils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Список задач.
 */
public class WTaskList {

    @SerializedName("answer")
    public String answer;

    @SerializedName("perms")
    public List<String> perms;

    @SerializedName("list")
    public List<WTask> taskList;

    public boolean isSuccess() {
        return "success".equalsIgnoreCase(Utils.ns(this.answer));
    }

    /**
     * A null list or null argument gives false; matching ignores case.
     */
    public boolean hasPerm(String perm) {
        if (perms == null || perm == null)
            return false;
        for (String s : perms) {
            if (s.equalsIgnoreCase(perm)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return "WTaskList{" +
                "answer='" + answer + '\'' +
                ", perms=" + perms +
                ", taskList=" + taskList +
                '}';
    }
}
