/*
 * Shows a list of guard-post shift checkpoints loaded from the server and lets the user begin,
 * end, cancel or un-complete a shift from dialogs. rfGetOrg fills the company spinner; choosing a
 * company, ticking a section checkbox, swiping or receiving EventRefreshCheckpoints calls
 * rfGetCheckpoints. That method rebuilds allCheckpoints, tags each item with its section and feeds
 * the client spinner. filterCheckpoints then copies the matching items into filteredCheckpoints,
 * which backs the RecyclerView. Every shift POST ends by posting EventRefreshCheckpoints, so the
 * list reloads while the fragment is started. The dialogs share timeH, timeM, reason, idWeapon and
 * the weapons list, and each dialog resets or reselects them before use.
 */
package chop.com.office_sur;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import chop.com.office_sur.databinding.FragmentCheckpointBinding;
import chop.com.office_sur.itm.EventRefreshCheckpoints;
import chop.com.office_sur.itm.StringWithID;
import chop.com.office_sur.rf.RFCheckpoint;
import chop.com.office_sur.rf.RFCheckpointsList;
import chop.com.office_sur.rf.RFOrg;
import chop.com.office_sur.rf.RFOrgList;
import chop.com.office_sur.rf.RFWeapon;
import chop.com.office_sur.rf.RFWeaponAnswer;
import chop.com.office_sur.rv.RVAdapterCheckPoint;

import com.calrotor.addon_net.RFAnswer;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CheckpointFragment extends rcFragment {
    private FragmentCheckpointBinding binding;
    private ArrayList<RFCheckpoint> allCheckpoints; //из сети
    private ArrayList<RFCheckpoint> filteredCheckpoints; //отфильтрованное = отображаемое
    /**
     * Server id of the chosen company, set by the company spinner; rfGetCheckpoints sends "all"
     * while it is null or empty.
     */
    private String idCompany;
    private RVAdapterCheckPoint rvAdapterCheckPoint;
    /**
     * Backing list of the company spinner: a fixed "Все"/"all" entry first, then one entry per
     * organisation from the server.
     */
    private ArrayList<StringWithID> Companys;
    /**
     * Client name chosen in the client spinner; "Все" or empty disables client filtering in
     * filterCheckpoints.
     */
    private String curClient;
    /**
     * Client spinner entries: "Все" first, then each distinct object__name seen in any loaded
     * checkpoint. It only grows while the view lives, so clients from earlier loads stay
     * selectable.
     */
    private ArrayList<String> arrClients;
    private ArrayAdapter<String> adClients;
    private ArrayAdapter<StringWithID> dataAdapterReason;
    /**
     * Shared backing list for dataAdapterWeapon; rfGetWeapon refills it in place so the open
     * dialog's spinner sees the new items after notifyDataSetChanged.
     */
    ArrayList<StringWithID> weapons = new ArrayList<StringWithID>();
    ArrayAdapter<StringWithID> dataAdapterWeapon;
    /**
     * Last reason picked in a begin or end dialog; its id is sent with postShiftBeginMod and
     * postShiftClose.
     */
    private StringWithID reason;
    private ArrayList<String> hours;
    private ArrayList<String> minutes;
    /**
     * Hour and minute last picked in a time spinner, joined by getTime; both start at "00" and
     * carry over between dialogs until a spinner selection replaces them.
     */
    String timeH = "00";
    String timeM = "00";
    /**
     * Null unless the picked weapon's id parses as an integer, so the server gets null for no
     * weapon.
     */
    Integer idWeapon; //это id оружия из базы


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The lists are created here, before onCreateView, so the adapters built there wrap lists
        // that already exist.
        super.onCreate(savedInstanceState);
        allCheckpoints = new ArrayList<>();
        filteredCheckpoints = new ArrayList<>();
        arrClients = new ArrayList<>();

        // Hour labels "00".."23": for example i = 7 gives "7", which is padded to "07"; i = 15
        // stays "15".
        hours = new ArrayList<String>();
        for (int i=0; i<24; i++) {
            String time = Integer.toString(i);
            if (time.length()<2) time = "0" + time;
            hours.add(time);
        }
        // Minutes come only in quarter steps, so a stored time such as HH:37 finds no match in
        // setSpinnerToValue and the minute spinner keeps its current item.
        minutes = new ArrayList<String>();
        minutes.add("00");
        minutes.add("15");
        minutes.add("30");
        minutes.add("45");

        // Shift reasons with the ids sent to the server; id "1" is also sent by both planned-begin
        // paths without showing this list.
        ArrayList<StringWithID> m = new ArrayList<StringWithID>();
        m.add(new StringWithID("по графику", "1"));
        m.add(new StringWithID("сменил заболевшего", "2"));
        m.add(new StringWithID("с опозданием", "3"));
        m.add(new StringWithID("по договоренности", "4"));
        m.add(new StringWithID("сменил незаступившего", "5"));
        m.add(new StringWithID("перевод с другого поста", "6"));
        m.add(new StringWithID("сменил отстраненного", "7"));
        m.add(new StringWithID("заступил до замены", "8"));

        // Built once per fragment and reused by the begin and end dialogs, so both show the same
        // reasons in the same order.
        dataAdapterReason = new ArrayAdapter<StringWithID>(getContext(), android.R.layout.simple_spinner_dropdown_item, m);
        dataAdapterReason.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // View binding is kept in a field and cleared in onDestroyView; network callbacks test it
        // for null before touching views.
        binding = FragmentCheckpointBinding.inflate(inflater, container, false);
        View view = binding.getRoot();

        Companys = new ArrayList<StringWithID>();

        // Pulling to refresh and toggling any section checkbox all reload from the server, because
        // the sections are sent as a query parameter rather than filtered locally.
        binding.swipe.setOnRefreshListener(this::rfGetCheckpoints);
        binding.cbArrival.setOnClickListener(view1 -> rfGetCheckpoints());
        binding.cbCompleted.setOnClickListener(view1 -> rfGetCheckpoints());
        binding.cbWatch.setOnClickListener(view1 -> rfGetCheckpoints());

        // The client filter is reset to "Все" each time the view is created, and the list is reset
        // to that single entry.
        curClient = "Все";
        arrClients.clear();
        arrClients.add(curClient);
        adClients = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, arrClients);
        adClients.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.spinnerClient.setAdapter(adClients);
        binding.spinnerClient.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View itemSelected, int selectedItemPosition, long selectedId) {
                // Guards against a position outside the list, which can happen when the adapter
                // changes while a selection is pending.
                if (selectedItemPosition<0 || selectedItemPosition>=arrClients.size()) return;
                curClient = arrClients.get(selectedItemPosition);
                Utils.l("Selected client " + curClient);
                filterCheckpoints();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        // The adapter holds filteredCheckpoints itself, so that list must only be changed in place
        // (clear/add) and never reassigned, or the RecyclerView would keep showing the old list.
        rvAdapterCheckPoint = new RVAdapterCheckPoint(filteredCheckpoints, state, this::onCheckpointClicked);
        binding.rv.setAdapter(rvAdapterCheckPoint);
        LinearLayoutManager llm = new LinearLayoutManager(this.getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);

        binding.rv.setLayoutManager(llm);
        // Fixed size means item changes do not trigger a re-measure of the RecyclerView itself.
        binding.rv.setHasFixedSize(true);  // если внутри RecyclerView известно, что размер всех ячеек одинаковый
        // Starts the loading chain: organisations first, then setSpinner wires the company spinner
        // whose selection triggers rfGetCheckpoints.
        rfGetOrg();
        return view;
    }

    /**
     * Dialog for beginning a shift at a date taken from begin_date and a time picked in the
     * spinners. Rejects begin_date shorter than 10 characters because its first 10 characters are
     * used as the date part of the value sent. OK posts postShiftBeginMod and then requests a list
     * refresh whatever the outcome.
     */
    private void dialogShiftBeginMod(RFCheckpoint checkPoint) {
        if (Utils.ns(checkPoint.begin_date).length()<10) { //не пришло время начала смены
            state.showModalError(getActivity(), "Неправильно заполнен параметр начала смены: "+checkPoint.begin_date);
            return;
        }
        Dialog d = new Dialog(getContext(), R.style.AlertDialogStyle);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.dialog_of_shift_begin);
        // Only the date part is kept; the time part is replaced by the hour and minute spinners
        // through getTime.
        String sDate = checkPoint.begin_date.substring(0, 10);
        TextView t = d.findViewById(R.id.tvTimeStart);
        t.setText(t.getText().toString() + " " + sDate);
        t = d.findViewById(R.id.tvUserFullName);
        t.setText("Сотрудник  " + checkPoint.user__full_name);
        t = d.findViewById(R.id.tvPost);
        t.setText(checkPoint.object__name);
        EditText etComment = d.findViewById(R.id.etDialogComment);
        Spinner spinnerReason = d.findViewById(R.id.spinnerTypeShift);
        Spinner spinnerH = d.findViewById(R.id.spinnerH);
        Spinner spinnerM = d.findViewById(R.id.spinnerM);
        Spinner spinnerWeapon = d.findViewById(R.id.spinnerWeapon);
        // The weapon block is shown and loaded only when the checkpoint carries a weapon object.
        boolean isWeapon = checkPoint.weapon != null;
        ConstraintLayout cl = d.findViewById(R.id.clWeapon);
        cl.setVisibility(isWeapon ? View.VISIBLE : View.GONE);
        // Reset so that a weapon picked in an earlier dialog is not sent with this one. Null is
        // sent when nothing with a numeric id is chosen. The shared list is emptied too, so no
        // weapon of another post is shown or picked before this post's list comes.
        idWeapon = null;
        weapons.clear();
        if(isWeapon){
            // A new adapter is made for each dialog over the shared weapons list, and the field is
            // replaced so rfGetWeapon notifies the adapter of the newest dialog.
            dataAdapterWeapon = new ArrayAdapter<StringWithID>(getContext(), android.R.layout.simple_spinner_dropdown_item, weapons);
            dataAdapterWeapon.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerWeapon.setAdapter(dataAdapterWeapon);
            spinnerWeapon.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View itemSelected, int selectedItemPosition, long selectedId) {
                    // Example: an item with id "12" sets idWeapon to 12; an empty or non-numeric
                    // id leaves it null.
                    StringWithID weapon = (StringWithID) parent.getItemAtPosition(selectedItemPosition);
                    idWeapon = null;
                    if(!TextUtils.isEmpty(weapon.getId())){
                        try {
                            idWeapon = Integer.parseInt(weapon.getId());
                        } catch (NumberFormatException ignored) {
                        }
                    }
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            // Loads this post's weapons; when they arrive, rfGetWeapon fills the list and opens
            // the drop-down.
            rfGetWeapon(checkPoint.post_id, spinnerWeapon);
        }

        // Both time spinners write into the shared timeH/timeM fields instead of being read on OK.
        ArrayAdapter<String> dataAdapterH = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, hours);
        dataAdapterH.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerH.setAdapter(dataAdapterH);
        spinnerH.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View itemSelected, int selectedItemPosition, long selectedId) {
                timeH = parent.getItemAtPosition(selectedItemPosition).toString();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        ArrayAdapter<String> dataAdapterM = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, minutes);
        dataAdapterM.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerM.setAdapter(dataAdapterM);
        spinnerM.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View itemSelected, int selectedItemPosition, long selectedId) {
                timeM = parent.getItemAtPosition(selectedItemPosition).toString();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        // Must run after the adapters are set, because setSpinnerToValue searches the adapter's
        // items; it preselects the time stored in begin_date.
        setSpinnerHM(spinnerH, spinnerM, checkPoint.begin_date);

        spinnerReason.setAdapter(dataAdapterReason);
        spinnerReason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View itemSelected, int selectedItemPosition, long selectedId) {
                reason = (StringWithID) parent.getItemAtPosition(selectedItemPosition);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        Button btn = d.findViewById(R.id.idOK);
        btn.setOnClickListener(view -> {
            // The dialog is closed before the request, so its views are read once here and a
            // second OK click is not possible.
            d.dismiss();
            // Example: date part "DD.MM.YYYY"-style ten characters plus " 08:15" from the spinners
            // form the value sent.
            String sDateTime = sDate + " " + getTime();
            state.getJSONApi().postShiftBeginMod(checkPoint.post_id, sDateTime , idWeapon, etComment.getText().toString(),
                    checkPoint.user_id, reason.getId()).enqueue(new Callback<RFAnswer>() {
                @Override
                public void onResponse(Call<RFAnswer> call, Response<RFAnswer> response) {
                    Utils.l("RF/postShiftBeginMod/" + "Got answer HTTP " + response.code());
                    RFAnswer rfAnswer = response.body();
                    // A successful HTTP answer can still carry an error text in the body, which is
                    // shown instead of the success message.
                    if (response.isSuccessful() && rfAnswer!=null) {
                        if (!TextUtils.isEmpty(rfAnswer.getError())) {
                            state.showError("Ошибка: " + rfAnswer.getError() + " " + rfAnswer.getErrorRu());
                        } else {
                            state.showInfo("Сотрудник заступил на смену");
                        }
                    } else { //не смогли скачать
                        Utils.l("RF/postShiftBeginMod/" + "Got empty answer or error!");
                        if (rfAnswer==null)
                            state.showError("Ошибка, получен пустой ответ сервера, код ответа: " + response.code());
                        else state.showError("Ошибка, код ответа: " + response.code());
                    }
                    //для обоих вариантов
                    EventBus.getDefault().post(new EventRefreshCheckpoints());
                }

                @Override
                public void onFailure(Call<RFAnswer> call, Throwable t) {
                    Utils.l("RF/postShiftBeginMod/" + t.getMessage());
                    // The error message and the refresh event are run on the UI thread while the
                    // fragment is attached.
                    if (isAdded()) requireActivity().runOnUiThread(() -> {
                        state.showError("Ошибка: " + t.getMessage());
                        EventBus.getDefault().post(new EventRefreshCheckpoints());
                    });
                }
            });
        });

        d.show();
    }

    /**
     * Reads hour and minute from fixed offsets of a date-time text: characters 11-12 are the hour
     * and 14-15 the minutes, so a value ending in " 08:30" selects "08" and "30". Shorter or empty
     * texts, or missing spinners, leave the selection untouched.
     */
    private void setSpinnerHM(Spinner spinnerH, Spinner spinnerM, String sDateTime) {
        if(!TextUtils.isEmpty(sDateTime) && sDateTime.length()>=16 &&
                spinnerH != null && spinnerM != null) {
            String Hours = sDateTime.substring(11, 13);
            String Minutes = sDateTime.substring(14, 16);
            Utils.l("Time " + Hours + ":" + Minutes);
            setSpinnerToValue(spinnerH, Hours);
            setSpinnerToValue(spinnerM, Minutes);
        }
    }

    /**
     * Compares each item's text with the value; when several match, the last one wins, and with no
     * match the current selection stays.
     */
    void setSpinnerToValue(Spinner spinner, String value) {
        // Loop over all items in the spinner
        for ( int i=0; i<spinner.getCount(); i++ ) {
            // If a certain item matches with your value, then select it!
            if ( spinner.getItemAtPosition(i).toString().equals(value) )
                spinner.setSelection(i);
        }
    }

    /**
     * The type was set by rfGetCheckpoints from the section the item came in; any other type is
     * ignored.
     */
    private void onCheckpointClicked(RFCheckpoint rfCheckpoint) { //обрабатываем клик по пункту в списке
        Utils.l("Clicked "+rfCheckpoint.post_id);
        if (Utils.ns(rfCheckpoint.type).equals("watch")) { //сотрудник на смене
            queryShiftActive(rfCheckpoint);
        } else if (Utils.ns(rfCheckpoint.type).equals("completed")) {
            queryShiftCompleted(rfCheckpoint);
        } else if (Utils.ns(rfCheckpoint.type).equals("arrival")) {
            queryShiftBegin(rfCheckpoint);
        }

    }

    /**
     * Begins the shift exactly as planned: begin_date is sent unchanged, with no weapon, no
     * comment and reason id "1". No dialog is shown; the result is reported and a refresh is
     * posted.
     */
    private void shiftBeginPlanNoWeapon(RFCheckpoint rfCheckpoint) {
        state.getJSONApi().postShiftBeginMod(rfCheckpoint.post_id, rfCheckpoint.begin_date , null, null, rfCheckpoint.user_id, "1").
                enqueue(new Callback<RFAnswer>() {
                    @Override
                    public void onResponse(Call<RFAnswer> call, Response<RFAnswer> response) {
                        Utils.l("RF/postShiftBeginPlan/"+"Got answer HTTP " + response.code());
                        RFAnswer rfAnswer = response.body();
                        if (response.isSuccessful() && rfAnswer!=null) {
                            if (!TextUtils.isEmpty(rfAnswer.getError())) {
                                state.showError("Ошибка: "+rfAnswer.getError()+" "+rfAnswer.getErrorRu());
                            } else {
                                state.showInfo("Сотрудник заступил на смену");
                            }
                        } else { //не смогли скачать
                            Utils.l("RF/postShiftBeginPlan/"+"Got empty answer or error!");
                            if (rfAnswer==null)
                                state.showError("Ошибка, получен пустой ответ сервера, код ответа: "+response.code());
                            else state.showError("Ошибка, код ответа: "+response.code());
                        }
                        //для обоих вариантов
                        EventBus.getDefault().post(new EventRefreshCheckpoints());
                    }

                    @Override
                    public void onFailure(Call<RFAnswer> call, Throwable t) {
                        Utils.l("RF/postShiftBeginPlan/"+t.getMessage());
                        // Failure callbacks reach the UI only while the fragment is attached,
                        // because requireActivity throws otherwise.
                        if (isAdded()) requireActivity().runOnUiThread(() -> {
                            state.showError("Ошибка: "+t.getMessage());
                            EventBus.getDefault().post(new EventRefreshCheckpoints());
                        });
                    }
                });
    }

    /**
     * Planned begin for a post with a weapon: reuses the begin dialog layout but hides the time,
     * comment and reason parts, so only the weapon choice is left. OK sends begin_date unchanged
     * with reason id "1" and the chosen idWeapon.
     */
    private void shiftBeginPlanWithWeapon(RFCheckpoint rfCheckpoint) {
        Dialog d = new Dialog(getContext(), R.style.AlertDialogStyle);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.dialog_of_shift_begin);
        TextView t = d.findViewById(R.id.tvUserFullName);
        t.setText("Сотрудник  " + rfCheckpoint.user__full_name);
        t = d.findViewById(R.id.tvPost);
        t.setText(rfCheckpoint.object__name);
        EditText etComment = d.findViewById(R.id.etDialogComment);
        etComment.setVisibility(View.GONE);
        ConstraintLayout cl2 = d.findViewById(R.id.clTimeStart);
        cl2.setVisibility(View.GONE);
        t = d.findViewById(R.id.tvTimeStart);
        t.setVisibility(View.GONE);
        Spinner spinnerReason = d.findViewById(R.id.spinnerTypeShift);
        spinnerReason.setVisibility(View.GONE);
        Spinner spinnerWeapon = d.findViewById(R.id.spinnerWeapon);

        ConstraintLayout cl = d.findViewById(R.id.clWeapon);
        cl.setVisibility(View.VISIBLE);
        // Cleared for the same reason as in dialogShiftBeginMod: no weapon from an earlier dialog
        // or another post may be sent or shown.
        idWeapon = null;
        weapons.clear();
        dataAdapterWeapon = new ArrayAdapter<StringWithID>(getContext(), android.R.layout.simple_spinner_dropdown_item, weapons);
        dataAdapterWeapon.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerWeapon.setAdapter(dataAdapterWeapon);
        spinnerWeapon.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View itemSelected, int selectedItemPosition, long selectedId) {
                StringWithID weapon = (StringWithID) parent.getItemAtPosition(selectedItemPosition);
                idWeapon = null;
                if(!TextUtils.isEmpty(weapon.getId())){
                    try {
                        idWeapon = Integer.parseInt(weapon.getId());
                    } catch (NumberFormatException ignored) {
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        rfGetWeapon(rfCheckpoint.post_id, spinnerWeapon);

        Button btn = d.findViewById(R.id.idOK);
        btn.setOnClickListener(view -> {
            d.dismiss();
            // idWeapon is read when OK is pressed, so it reflects the last selection, or null if
            // the list never loaded or had no numeric id.
            state.getJSONApi().postShiftBeginMod(rfCheckpoint.post_id, rfCheckpoint.begin_date , idWeapon, null, rfCheckpoint.user_id, "1").
                    enqueue(new Callback<RFAnswer>() {
                        @Override
                        public void onResponse(Call<RFAnswer> call, Response<RFAnswer> response) {
                            Utils.l("RF/postShiftBeginMod/"+"Got answer HTTP " + response.code());
                            RFAnswer rfAnswer = response.body();
                            if (response.isSuccessful() && rfAnswer!=null) {
                                if (!TextUtils.isEmpty(rfAnswer.getError())) {
                                    state.showError("Ошибка: "+rfAnswer.getError()+" "+rfAnswer.getErrorRu());
                                } else {
                                    state.showInfo("Сотрудник заступил на смену");
                                }
                            } else { //не смогли скачать
                                Utils.l("RF/postShiftBeginMod/"+"Got empty answer or error!");
                                if (rfAnswer==null)
                                    state.showError("Ошибка, получен пустой ответ сервера, код ответа: "+response.code());
                                else state.showError("Ошибка, код ответа: "+response.code());
                            }
                            //для обоих вариантов
                            EventBus.getDefault().post(new EventRefreshCheckpoints());
                        }

                        @Override
                        public void onFailure(Call<RFAnswer> call, Throwable t) {
                            Utils.l("RF/postShiftBeginMod/"+t.getMessage());
                            if (isAdded()) requireActivity().runOnUiThread(() -> {
                                state.showError("Ошибка: "+t.getMessage());
                                EventBus.getDefault().post(new EventRefreshCheckpoints());
                            });
                        }
                    });
        });

        d.show();
    }

    /**
     * Chooser for an "arrival" item: the plan button starts the shift with planned data, choosing
     * the weapon path when the checkpoint has a weapon; the other button opens the editable begin
     * dialog.
     */
    private void queryShiftBegin(RFCheckpoint rfCheckpoint) { //запрос для начала смены
        final Dialog d = new Dialog(getContext());
        d.setContentView(R.layout.dialog_shift_begin_mode);
        d.setTitle("Заступить на смену");
        d.setCanceledOnTouchOutside(true);

        View b = d.findViewById(R.id.btn_plan);
        b.setOnClickListener(view -> {
            d.dismiss();
            if(rfCheckpoint.weapon != null){
                shiftBeginPlanWithWeapon(rfCheckpoint);
            }else{
                shiftBeginPlanNoWeapon(rfCheckpoint);
            }

        });

        b = d.findViewById(R.id.btn_mod);
        b.setOnClickListener(view -> {
            d.dismiss();
            dialogShiftBeginMod(rfCheckpoint);
        });

        d.show();

    }

    /**
     * Dialog for ending a shift, built like dialogShiftBeginMod but from end_date and without a
     * weapon part. Rejects end_date shorter than 10 characters because its date part is sent. The
     * comment field starts with the checkpoint's existing comment.
     */
    private void dialogShiftEnd(RFCheckpoint rfCheckpoint) { //окончание смены
        if (Utils.ns(rfCheckpoint.end_date).length()<10) { //не пришло время окончания смены
            state.showModalError(getActivity(), "Неправильно заполнен параметр окончания смены: "+rfCheckpoint.end_date);
            return;
        }

        Dialog d = new Dialog(getContext(), R.style.AlertDialogStyle);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.dialog_of_shift_close);
        String sDate = rfCheckpoint.end_date.substring(0, 10);
        TextView t = d.findViewById(R.id.tvTimeEnd);
        t.setText(t.getText().toString() + " " + sDate);
        t = d.findViewById(R.id.tvUserFullName);
        t.setText("Сотрудник  " + rfCheckpoint.user__full_name);
        t = d.findViewById(R.id.tvPost);
        t.setText(rfCheckpoint.object__name);
        EditText etComment = d.findViewById(R.id.etDialogComment);
        etComment.setText(rfCheckpoint.comment);
        Spinner spinnerReason = d.findViewById(R.id.spinnerTypeShift);
        Spinner spinnerH = d.findViewById(R.id.spinnerH);
        Spinner spinnerM = d.findViewById(R.id.spinnerM);

        ArrayAdapter<String> dataAdapterH = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, hours);
        dataAdapterH.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerH.setAdapter(dataAdapterH);
        spinnerH.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View itemSelected, int selectedItemPosition, long selectedId) {
                timeH = parent.getItemAtPosition(selectedItemPosition).toString();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        ArrayAdapter<String> dataAdapterM = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, minutes);
        dataAdapterM.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerM.setAdapter(dataAdapterM);
        spinnerM.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View itemSelected, int selectedItemPosition, long selectedId) {
                timeM = parent.getItemAtPosition(selectedItemPosition).toString();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Preselects the time stored in end_date; the picked values land in timeH/timeM through
        // the listeners above.
        setSpinnerHM(spinnerH, spinnerM, rfCheckpoint.end_date);

        spinnerReason.setAdapter(dataAdapterReason);
        spinnerReason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View itemSelected, int selectedItemPosition, long selectedId) {
                reason = (StringWithID) parent.getItemAtPosition(selectedItemPosition);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        Button btn = d.findViewById(R.id.idOK);
        btn.setOnClickListener(view -> {
            d.dismiss();
            String sDateTime = sDate + " " + getTime();
            // Sends post id, date plus picked time, the edited comment and the reason id; the
            // refresh is posted in every outcome.
            state.getJSONApi().postShiftClose(rfCheckpoint.post_id, sDateTime, etComment.getText().toString(), reason.getId()).enqueue(new Callback<RFAnswer>() {
                @Override
                public void onResponse(Call<RFAnswer> call, Response<RFAnswer> response) {
                    Utils.l("RF/postShiftClose/" + "Got answer HTTP " + response.code());
                    RFAnswer rfAnswer = response.body();
                    if (response.isSuccessful() && rfAnswer!=null) {
                        if (!TextUtils.isEmpty(rfAnswer.getError())) {
                            state.showError("Ошибка: " + rfAnswer.getError() + " " + rfAnswer.getErrorRu());
                        } else {
                            state.showInfo("Смена завершена успешно");
                        }
                    } else { //не смогли скачать
                        Utils.l("RF/postShiftClose/" + "Got empty answer or error!");
                        if (rfAnswer==null)
                            state.showError("Ошибка, получен пустой ответ сервера, код ответа: " + response.code());
                        else state.showError("Ошибка, код ответа: " + response.code());
                    }
                    //для обоих вариантов
                    EventBus.getDefault().post(new EventRefreshCheckpoints());
                }

                @Override
                public void onFailure(Call<RFAnswer> call, Throwable t) {
                    Utils.l("RF/postShiftClose/" + t.getMessage());
                    if (isAdded()) requireActivity().runOnUiThread(() -> {
                        state.showError("Ошибка: " + t.getMessage());
                        EventBus.getDefault().post(new EventRefreshCheckpoints());
                    });
                }
            });
        });

        d.show();
    }

    /**
     * Chooser for a "watch" item: finishing opens the end dialog, cancelling asks the server to
     * undo the shift start.
     */
    private void queryShiftActive(RFCheckpoint rfCheckpoint) { //запрос для окончания смены
        final Dialog d = new Dialog(getContext());
        d.setContentView(R.layout.dialog_shift_active_mode);
        d.setTitle("Смена в работе");
        d.setCanceledOnTouchOutside(true);

        View b = d.findViewById(R.id.btn_finish);
        b.setOnClickListener(view -> {
            d.dismiss();
            dialogShiftEnd(rfCheckpoint);
        });

        b = d.findViewById(R.id.btn_cancel);
        b.setOnClickListener(view -> {
            d.dismiss();
            rfShiftCancel(rfCheckpoint);
        });

        d.show();
    }

    /**
     * Chooser for a "completed" item with a single action that asks the server to reopen the
     * shift.
     */
    private void queryShiftCompleted(RFCheckpoint rfCheckpoint) { //запрос для отмены завершения смены
        final Dialog d = new Dialog(getContext());
        d.setContentView(R.layout.dialog_shift_completed_mode);
        d.setTitle("Смена завершена");
        d.setCanceledOnTouchOutside(true);

        View b = d.findViewById(R.id.btn_uncomplete);
        b.setOnClickListener(view -> {
            d.dismiss();
            rfShiftUncompleted(rfCheckpoint.post_id);
        });
        d.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the binding is what the network callbacks test to skip work after the view is
        // gone.
        binding=null;
    }

    /**
     * While the swipe indicator is already spinning the progress bar stays hidden, so only one
     * indicator shows; turning off clears both.
     */
    private void showProgress(boolean bOn) {
        if (bOn) {
            if (!binding.swipe.isRefreshing()) binding.progressBar.setVisibility(View.VISIBLE);
        } else {
            binding.progressBar.setVisibility(View.INVISIBLE);
            binding.swipe.setRefreshing(false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is tied to onStart/onStop, so refresh events posted while the fragment is
        // stopped are not delivered.
        EventBus.getDefault().register(this);
    }
    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventRefreshCheckpoints event) { //refresh list
        Utils.l("CheckpointFragment EventRefreshCheckpoints Received");
        rfGetCheckpoints();
    }

    /**
     * Rebuilds the organisation list and then the company spinner. The "Все"/"all" entry is added
     * before the request, so it is the first item even when the request fails. Without a
     * connection it only reports that and leaves the spinner unset.
     */
    private void rfGetOrg() { //получаем список организаций
        Companys.clear();
        Companys.add(new StringWithID("Все", "all"));
        compositeDisposable.add(state.hasInternetConnection().subscribe(online -> {
            if (online) {
                showProgress(true);
                state.getJSONApi().getOrg().enqueue(new Callback<RFOrgList>() {
                    @Override
                    public void onResponse(@NonNull Call<RFOrgList> call, @NonNull Response<RFOrgList> response) {
                        Utils.l("RF/getOrg/"+"Got answer HTTP " + response.code());
                        // The answer may come after the view is gone; there is nothing left to fill.
                        if (binding == null) return;
                        showProgress(false);
                        RFOrgList rfOrgList = response.body();
                        if (response.isSuccessful() && rfOrgList!=null && rfOrgList.items!=null) {
                            // Organisation ids are stored as strings because idCompany is sent as
                            // a string.
                            for (RFOrg rfOrg : rfOrgList.items) {
                                StringWithID temp = new StringWithID();
                                temp.setString(rfOrg.text);
                                temp.setId(String.valueOf(rfOrg.id));
                                Companys.add(temp);
                            }
                        } else { //не смогли скачать
                            Utils.l("RF/getOrg/"+"Got empty answer or error!");
                            if (rfOrgList!=null && rfOrgList.items!=null) {
                                state.showError("Ошибка, код ответа: "+response.raw().code());
                            } else {
                                state.showError("Ошибка, получен пустой ответ сервера, код ответа: "+response.raw().code());
                            }
                        }
                        // Runs on success and on an HTTP error, so the spinner gets at least the
                        // "Все" entry either way.
                        setSpinner();
                    }

                    @Override
                    public void onFailure(@NonNull Call<RFOrgList> call, @NonNull Throwable t) {
                        Utils.l("RF/getOrg/"+t.getMessage());
                        if (binding == null) return;
                        // Retrofit may run onFailure on a background thread on some setups, so
                        // view work is moved to the UI thread.
                        requireActivity().runOnUiThread(() -> {
                            showProgress(false);
                            state.showError("Ошибка: "+t.getMessage());
                            setSpinner();
                        });
                    }
                });
            } else {
                state.noNetwork();
            }
        }));
    }

    /**
     * Loads the checkpoints for the chosen company and the ticked sections. On success
     * allCheckpoints is rebuilt, new client names are added to the client spinner and the visible
     * list is filtered again; on error or failure the previous lists stay as they were.
     */
    private void rfGetCheckpoints() {
        String sOrgId = idCompany;
        if (TextUtils.isEmpty(sOrgId)) {
            sOrgId = "all";
        }
        // Copied into an effectively final local so the lambda can capture it.
        String finalSOrgId = sOrgId;
        compositeDisposable.add(state.hasInternetConnection().subscribe(online -> {
            if (online) {
                showProgress(true);
                // The ticked boxes become a JSON array text: arrival and completed ticked give
                // ["arrival","completed"], none ticked gives [].
                String sSections = ""; //формируем json-строку выбранных разделов
                JSONArray jArray = new JSONArray();
                if (binding.cbArrival.isChecked()) jArray.put("arrival");
                if (binding.cbWatch.isChecked()) jArray.put("watch");
                if (binding.cbCompleted.isChecked()) jArray.put("completed");
                sSections = jArray.toString();

                state.getJSONApi().getCheckpoints(finalSOrgId, sSections).enqueue(new Callback<RFCheckpointsList>() {
                    @Override
                    public void onResponse(@NonNull Call<RFCheckpointsList> call, @NonNull Response<RFCheckpointsList> response) {
                        Utils.l("RF/getCheckpoints/"+"Got answer HTTP " + response.code());
                        // The answer may come after the view is gone; there is nothing left to fill.
                        if (binding == null) return;
                        showProgress(false);
                        RFCheckpointsList rfCheckpointsList = response.body();
                        if (response.isSuccessful() && rfCheckpointsList!=null) {
                            // Cleared only after a usable answer arrived, so a failed reload keeps
                            // the old items on screen.
                            allCheckpoints.clear();
                            //добавляем все три списка
                            if (rfCheckpointsList.postArrival!=null) {
                                for (RFCheckpoint rfCheckpoint : rfCheckpointsList.postArrival) {
                                    rfCheckpoint.setType("arrival");
                                    allCheckpoints.add(rfCheckpoint);
                                }
                            }
                            if (rfCheckpointsList.postWatch!=null) {
                                for (RFCheckpoint rfCheckpoint : rfCheckpointsList.postWatch) {
                                    rfCheckpoint.setType("watch");
                                    allCheckpoints.add(rfCheckpoint);
                                }
                            }
                            if (rfCheckpointsList.postCompleted!=null) {
                                for (RFCheckpoint rfCheckpoint : rfCheckpointsList.postCompleted) {
                                    rfCheckpoint.setType("completed");
                                    allCheckpoints.add(rfCheckpoint);
                                }
                            }

                            // Only non-empty object names become client filters.
                            for (RFCheckpoint rfCheckpoint : allCheckpoints) { //заполняем список фильтров
                                if (!TextUtils.isEmpty(rfCheckpoint.object__name))
                                    tryAddFilter(rfCheckpoint.object__name);
                            }

                            filterCheckpoints(); //заполняем отфильтрованный список

                        } else { //не смогли скачать
                            Utils.l("RF/getCheckpoints/"+"Got empty answer or error!");
                            if (rfCheckpointsList==null)
                                state.showError("Ошибка, получен пустой ответ сервера, код ответа: "+response.raw().code());
                            else state.showError("Ошибка, код ответа: "+response.raw().code());
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<RFCheckpointsList> call, @NonNull Throwable t) {
                        Utils.l("RF/getCheckpoints/"+t.getMessage());
                        // Checked before switching threads so a late failure after the view is
                        // destroyed does nothing.
                        if (binding == null) return;
                        requireActivity().runOnUiThread(() -> {
                            showProgress(false);
                            state.showError("Ошибка: "+t.getMessage());
                        });
                    }
                });
            } else {
                state.noNetwork();
            }
        }));
    }
    /**
     * Linear search keeps each client name once; a new name is appended and the spinner adapter is
     * told to redraw.
     */
    private void tryAddFilter(String sName) { //пытаемся добавить фильтр клиента
        for (String sClient: arrClients) {
            if (sClient.equals(sName)) return; //уже добавлено
        }
        arrClients.add(sName);
        adClients.notifyDataSetChanged();
    }

    private void filterCheckpoints() { //применяет фильтры и заполняет отображаемые пункты чекпоинта (из всех убираем ненужные)
        filteredCheckpoints.clear();
        // Null-safe comparison: curClient may be empty, and "Все" is the fixed first entry of
        // arrClients.
        if (TextUtils.isEmpty(curClient) || "Все".equals(curClient)) { //берем все пункты
            filteredCheckpoints.addAll(allCheckpoints);
        } else {
            for (RFCheckpoint rfCheckpoint : allCheckpoints) {
                if (curClient.equals(rfCheckpoint.object__name)) {
                    filteredCheckpoints.add(rfCheckpoint);
                }
            }
        }
        // The adapter wraps filteredCheckpoints, so this redraws the list after it was rebuilt in
        // place.
        rvAdapterCheckPoint.notifyDataSetChanged();
    }

    /**
     * Builds a fresh adapter over Companys on each call; any selection, including the first one
     * made by the spinner, stores the company id and reloads the checkpoints.
     */
    private void setSpinner() {
        ArrayAdapter<StringWithID> dataAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, Companys);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.spinnerCompany.setAdapter(dataAdapter);
        binding.spinnerCompany.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View itemSelected, int selectedItemPosition, long selectedId) {
                StringWithID str = (StringWithID) parent.getItemAtPosition(selectedItemPosition);
                idCompany = str.getId();
                rfGetCheckpoints();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Joins the shared hour and minute, for example "08" and "15" give "08:15"; a null part falls
     * back to "00".
     */
    private String getTime() {
        if(timeH == null) timeH = "00";
        if(timeM == null) timeM = "00";
        return timeH + ":" + timeM;
    }

    /**
     * Asks the server to cancel the shift start on this post; the outcome is shown and a refresh
     * is posted in every case.
     */
    private void rfShiftCancel(RFCheckpoint rfCheckpoint) {
        state.getJSONApi().postShiftCancel(rfCheckpoint.post_id).
                enqueue(new Callback<RFAnswer>() {
                    @Override
                    public void onResponse(Call<RFAnswer> call, Response<RFAnswer> response) {
                        Utils.l("RF/postShiftCancel/"+"Got answer HTTP " + response.code());
                        RFAnswer rfAnswer = response.body();
                        if (response.isSuccessful() && rfAnswer!=null) {
                            if (!TextUtils.isEmpty(rfAnswer.getError())) {
                                state.showError("Ошибка: "+rfAnswer.getError()+" "+rfAnswer.getErrorRu());
                            } else {
                                state.showInfo("Отмена заступления сотрудника на смену");
                            }
                        } else { //не смогли скачать
                            Utils.l("RF/postShiftCancel/"+"Got empty answer or error!");
                            if (rfAnswer==null)
                                state.showError("Ошибка, получен пустой ответ сервера, код ответа: "+response.code());
                            else state.showError("Ошибка, код ответа: "+response.code());
                        }
                        //для обоих вариантов
                        EventBus.getDefault().post(new EventRefreshCheckpoints());
                    }

                    @Override
                    public void onFailure(Call<RFAnswer> call, Throwable t) {
                        Utils.l("RF/postShiftCancel/"+t.getMessage());
                        if (isAdded()) requireActivity().runOnUiThread(() -> {
                            state.showError("Ошибка: "+t.getMessage());
                            EventBus.getDefault().post(new EventRefreshCheckpoints());
                        });
                    }
                });
    }

    /**
     * Fetches the weapons of a post and refills the shared weapons list in place. The notified
     * adapter is whichever dialog set dataAdapterWeapon last. On success the spinner is clicked to
     * open its drop-down so the user picks right away; an empty answer gives an empty list.
     * Failure only shows the message and does not refresh the checkpoints.
     */
    private void rfGetWeapon(String post_id, Spinner spinnerWeapon) {
        state.getJSONApi().getWeapon(post_id)
                .enqueue(new Callback<RFWeaponAnswer>() {
                    @Override
                    public void onResponse(Call<RFWeaponAnswer> call, Response<RFWeaponAnswer> response) {
                        Utils.l("RF/getWeapon/"+"Got answer HTTP " + response.code());
                        RFWeaponAnswer rfAnswer = response.body();
                        if (response.isSuccessful() && rfAnswer!=null) {
                            // Cleared here again, since the list may have been changed between the
                            // request and the answer.
                            weapons.clear();
                            if(rfAnswer.weaponList != null) {
                                for (RFWeapon weapon : rfAnswer.weaponList) {
                                    StringWithID item = new StringWithID();
                                    item.setId(weapon.getId());
                                    item.setString(weapon.getText());
                                    weapons.add(item);
                                }
                            }
                            dataAdapterWeapon.notifyDataSetChanged();
                            if(spinnerWeapon != null) {
                                spinnerWeapon.performClick();
                            }

                        } else {
                            Utils.l("RF/getWeapon/"+"Got empty answer or error!");
                            if (rfAnswer==null)
                                state.showError("Ошибка, получен пустой ответ сервера, код ответа: "+response.code());
                            else state.showError("Ошибка, код ответа: "+response.code());
                        }
                    }

                    @Override
                    public void onFailure(Call<RFWeaponAnswer> call, Throwable t) {
                        Utils.l("RF/getWeapon/"+t.getMessage());
                        if (isAdded()) requireActivity().runOnUiThread(()-> {
                            state.showError("Ошибка: "+t.getMessage());
                        });
                    }
                });
    }

    /**
     * Asks the server to reopen a completed shift on this post, then reports the outcome and posts
     * a refresh in every case.
     */
    private void rfShiftUncompleted(String post_id) {
        state.getJSONApi().postShiftUncompleted(post_id).
                enqueue(new Callback<RFAnswer>() {
                    @Override
                    public void onResponse(Call<RFAnswer> call, Response<RFAnswer> response) {
                        Utils.l("RF/postShiftUncompleted/"+"Got answer HTTP " + response.code());
                        RFAnswer rfAnswer = response.body();
                        if (response.isSuccessful() && rfAnswer!=null) {
                            if (!TextUtils.isEmpty(rfAnswer.getError())) {
                                state.showError("Ошибка: "+rfAnswer.getError()+" "+rfAnswer.getErrorRu());
                            } else {
                                state.showInfo("Отмена завершения смены");
                            }
                        } else { //не смогли скачать
                            Utils.l("RF/postShiftUncompleted/"+"Got empty answer or error!");
                            if (rfAnswer==null)
                                state.showError("Ошибка, получен пустой ответ сервера, код ответа: "+response.code());
                            else state.showError("Ошибка, код ответа: "+response.code());
                        }
                        //для обоих вариантов
                        EventBus.getDefault().post(new EventRefreshCheckpoints());
                    }

                    @Override
                    public void onFailure(Call<RFAnswer> call, Throwable t) {
                        Utils.l("RF/postShiftUncompleted/"+t.getMessage());
                        if (isAdded()) requireActivity().runOnUiThread(() -> {
                            state.showError("Ошибка: "+t.getMessage());
                            EventBus.getDefault().post(new EventRefreshCheckpoints());
                        });
                    }
                });
    }
}
