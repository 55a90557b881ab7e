/*
 * Binds a list of Locality records to rows inflated from list_filter2, reusing a row passed in for
 * recycling and writing each locality's name and its region name on two lines of one text view.
 */
package chop.com.office_sur.rv;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import chop.com.office_sur.R;
import chop.com.office_sur.rcApplication;
import chop.com.office_sur.rf.Locality;

import java.util.List;

public class LocAdapter extends ArrayAdapter<Locality> {
   rcApplication state;
   public LocAdapter(@NonNull Context context, rcApplication _state, List<Locality> data) {
      // getView below inflates its own layout, so the row resource given to the base class as 0 is
      // not used by it.
      super(context, 0, data);
      state = _state;
   }

   @Override
   public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
      Locality item = getItem(position);
      if(convertView == null) {
         convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_filter2, parent, false);
      }
      TextView tvTitle = convertView.findViewById(R.id.vtext1);
      ImageView imageView = convertView.findViewById(R.id.vimg);
      // item must be non-null; a null region name shows as the text "null" on the second line
      // through string concatenation.
      tvTitle.setText(item.getName() + "\n" + item.getRegion__name());
      return convertView;
   }
}
