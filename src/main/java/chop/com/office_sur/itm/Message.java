/*
 * Holds one message line as strings: device number, text, time, date, object and alert level. It
 * can test whether a list already holds a matching message and can sort messages by time of day.
 */
package chop.com.office_sur.itm;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Message implements Comparable<Message> {
    public String device_number;
    public String text;
    public String time_text;
    public String date_text;
    public String object;
    /**
     * Has a setter but no getter, so it is read through the public field.
     */
    public String alert_level;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getDevice_number() {
        return device_number;
    }

    public void setDevice_number(String device_number) {
        this.device_number = device_number;
    }

    public String getTime_text() {
        return time_text;
    }

    public void setTime_text(String time_text) {
        this.time_text = time_text;

    }

    public String getDate_text() {
        return date_text;
    }

    public void setDate_text(String date_text) {
        this.date_text = date_text;
    }

    public String getObject() {
        return object;
    }

    public void setObject(String object) {
        this.object = object;
    }


    /**
     * Counts a message as already present when any list entry has the same time_text and
     * date_text, whatever its text or device. An empty list returns false.
     */
    public boolean contain(ArrayList<Message> oldList){

        for (int i = 0; i<oldList.size(); i++){
            if (time_text.equals(oldList.get(i).time_text) && date_text.equals(oldList.get(i).date_text)){
                return true;
            }
        }

        return false;
    }

    public void setAlert_level(String alert_level) {
        this.alert_level = alert_level;
    }

    @Override
    public int compareTo(Message other) {

        Date date = null;
        Date date2 = null;

        // "HH" is the 24-hour field the console's time_text uses. Only the time of day is
        // compared, and date_text plays no part.
        SimpleDateFormat sdf
                = new SimpleDateFormat("HH:mm:ss");

        try {
            date = sdf.parse(time_text);
            date2 = sdf.parse(other.time_text);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Later times sort first. For "10:00:00" against "09:00:00", date is after date2, so -1 is
        // returned and the ten o'clock message goes ahead, giving newest-first order.
        if (date.equals(date2)){
            return 0;
        } else if (date.after(date2)){
            return -1;
        } else {
            return 1;
        }
    }
}
