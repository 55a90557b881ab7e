/*
 * Shows each Region's name in a row inflated from list_filter2, reusing a recycled row when one is
 * passed in. The constructor passes 0 as the layout resource because getView inflates its own
 * layout.
 */
package chop.com.office_sur.rv;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import chop.com.office_sur.R;
import chop.com.office_sur.rcApplication;
import chop.com.office_sur.rf.Region;

import java.util.List;

public class RegAdapter extends ArrayAdapter<Region> {

    rcApplication state;

    public RegAdapter(Context context, rcApplication state, List<Region> values) {
        super(context, 0, values);
        this.state = state;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Получить объект данных для текущей позиции
        Region rf = getItem(position);

        // Проверьте, используем ли мы повторно представление, иначе надуйте его
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_filter2, parent, false);
        }
        // Найдите представление для заполнения данными
        TextView vtext1 = convertView.findViewById(R.id.vtext1);
        ImageView vimg = convertView.findViewById(R.id.vimg);

        // Заполнить представление данными
        vtext1.setText(rf.getName());
        // Returning the same convertView lets the list hand it back for reuse on a later call.
        return convertView;
    }
}
