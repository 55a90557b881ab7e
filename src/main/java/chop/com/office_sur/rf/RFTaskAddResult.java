/*
 * Gson-decoded reply to adding a task: a text answer, which its getter passes through Utils.ns,
 * and an integer file field.
 */
package chop.com.office_sur.rf;

import chop.com.office_sur.Utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RFTaskAddResult {

    @Expose
    @SerializedName("answer")
    private String answer;

    @Expose
    @SerializedName("file")
    private int file;

    public String getAnswer() {
        return Utils.ns(answer);
    }

    public int getFile() {
        return file;
    }
}
