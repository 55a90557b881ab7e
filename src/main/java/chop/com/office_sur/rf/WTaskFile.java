/*
 * Plain Gson record for one entry of WTask.taskFiles, with no logic of its own. isImage is a real
 * boolean from the JSON, while isActive is an int, so the two flags are read differently.
 */
package chop.com.office_sur.rf;

import com.google.gson.annotations.SerializedName;

/** Файл или ссылка, прикрепленный к задаче. */
public class WTaskFile {
    @SerializedName("comment")
    public String comment;

    @SerializedName("upload_date")
    public String uploadDate;

    @SerializedName("id")
    public int id;

    @SerializedName("is_image")
    public boolean isImage;

    @SerializedName("url")
    public String url;

    @SerializedName("file_name")
    public String fileName;

    /**
     * An int flag, not a boolean, so it must be compared as a number.
     */
    @SerializedName("is_active")
    public int isActive;

    @Override
    public String toString() {
        return "WTaskFile{" +
                "id=" + id +
                ", comment='" + comment + '\'' +
                ", uploadDate='" + uploadDate + '\'' +
                ", isImage=" + isImage +
                ", url='" + url + '\'' +
                ", fileName='" + fileName + '\'' +
                ", isActive=" + isActive +
                '}';
    }
}
