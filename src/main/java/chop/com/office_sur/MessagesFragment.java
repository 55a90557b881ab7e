/*
 * Shows a list of alarm messages fetched from a server, polled every five seconds and on
 * swipe-to-refresh, with a floating button that cycles the list through three filters by alert
 * level. Both triggers call rfGetPCN, which enqueues one Retrofit request at a time. Its response
 * merges new messages into messagesArrayList, sorts it, rebuilds the two filtered lists and
 * rebinds the RecyclerView according to actionOfMessages. The click handler repeats the same split
 * and rebinding from the cached list without sending a request. The timer is created in
 * onCreateView and cancelled in onDestroyView, so polling spans the view's lifetime.
 */
package chop.com.office_sur;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chop.com.office_sur.databinding.FragmentMessagesBinding;
import chop.com.office_sur.itm.Message;
import chop.com.office_sur.rv.RVAdapterMessages;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessagesFragment extends rcFragment {

    private FragmentMessagesBinding b;
    /**
     * Replaced by a new adapter on every rebind; each assignment wraps one of the three lists
     * below, chosen by actionOfMessages.
     */
    RVAdapterMessages rvAdapter;

    /**
     * Every message received since the view was created, sorted after each poll; entries are only
     * appended, and nothing in this class removes them.
     */
    private ArrayList<Message> messagesArrayList;
    /**
     * Subsets rebuilt from messagesArrayList on each poll and each button press: this one gets
     * alert levels 8 and 9, the next one levels 3, 4 and 5. A message with any other level appears
     * only in the full list.
     */
    private ArrayList<Message> messagesArrayListBasic;
    private ArrayList<Message> messagesArrayListTechnitian;

    /**
     * Selected filter: 0 shows all messages, 1 the levels 3–5 list, 2 the levels 8–9 list.
     */
    int actionOfMessages = 0;
    /**
     * Keeps the timer and the swipe refresh from starting a second request while one is in flight;
     * both callbacks clear it. The two run on different threads, so rfGetPCN checks and sets it
     * under the fragment's lock.
     */
    private volatile boolean isRunning = false;
    private Timer timer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        b = FragmentMessagesBinding.inflate(inflater, container, false);
        View view = b.getRoot();

        messagesArrayList = new ArrayList<>();
        messagesArrayListBasic = new ArrayList<>();
        messagesArrayListTechnitian = new ArrayList<>();

        startPolling();

        b.swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimaryDark, null));
        // Offline, the swipe reports no network instead of calling rfGetPCN. A swipe during an
        // in-flight poll is dropped by the isRunning check, so the spinner stops only when that
        // earlier response is rendered.
        b.swipeRefreshLayout.setOnRefreshListener(() -> compositeDisposable.add(state.hasInternetConnection().subscribe(online -> {
            if (online) {
                rfGetPCN();
            } else {
                state.noNetwork();
            }
        })));

        b.fab.setOnClickListener((View v) -> {
            // Trace: presses move 0 → 1 → 2 → 3, and 3 is reset to 0 at once, so the value used
            // below is 0, 1 or 2.
            actionOfMessages += 1;

            messagesArrayListBasic = new ArrayList<>();
            messagesArrayListTechnitian = new ArrayList<>();

            if (actionOfMessages == 3) actionOfMessages = 0;

            // With nothing cached the counter still advances, but the icon and list change only
            // when the next poll rebinds them in the new mode.
            if (messagesArrayList.size() != 0) {
                for (Message m : messagesArrayList) {
                    if (m.alert_level.equals("4") || m.alert_level.equals("3") || m.alert_level.equals("5"))
                        messagesArrayListTechnitian.add(m);
                    if (m.alert_level.equals("9") || m.alert_level.equals("8"))
                        messagesArrayListBasic.add(m);
                }
                if (actionOfMessages == 1) {
                    b.fab.setImageResource(R.drawable.filter1);
                    rvAdapter = new RVAdapterMessages(messagesArrayListTechnitian);
                }
                if (actionOfMessages == 2) {
                    b.fab.setImageResource(R.drawable.filter2);
                    rvAdapter = new RVAdapterMessages(messagesArrayListBasic);
                }
                if (actionOfMessages == 0) {
                    b.fab.setImageResource(R.drawable.filter);
                    rvAdapter = new RVAdapterMessages(messagesArrayList);
                }
                rvAdapter.notifyDataSetChanged();

                // A fresh adapter and layout manager are attached on every press, so the list is
                // shown from its start again.
                b.rvMessages.setAdapter(rvAdapter);

                final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                mLayoutManager.setOrientation(RecyclerView.VERTICAL);
                b.rvMessages.setLayoutManager(mLayoutManager);
                b.rvMessages.setHasFixedSize(true);


                b.swipeRefreshLayout.setRefreshing(false);
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Response callbacks test b for null, so a poll answered after the view is gone skips all
        // UI work. The polling stops with the view; a new view starts its own timer.
        timer.cancel();
        b = null;
    }


    private void startPolling() {
        timer = new Timer();
        // Delay 0 and period 5000 ms: the first request goes out at once, then one every five
        // seconds on the Timer's own thread.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // Catching here keeps an exception from ending the Timer thread, which would stop
                // all later polls.
                try {
                    rfGetPCN();
                } catch (Exception e) {
                    // errors of a scheduled refresh are ignored
                }
            }
        }, 0, 5000);
    }

    private synchronized void rfGetPCN() {
        Utils.l("RF/getPCN/Start");

        // A call arriving while a request is pending returns without queuing anything; the pending
        // response carries the data.
        if (isRunning) {
            Utils.l("RF/getPCN/Already running!");
            return;
        }
        isRunning = true;

        state.getJSONApi().getPCN().enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Cleared before any checks, so the next tick can send a request even when this
                // answer is an error.
                isRunning = false;

                Utils.l("RF/getPCN/" + "Got answer HTTP " + response.code());
                String json = response.body();

                // isEmpty covers both a null and an empty body.
                if ((response.isSuccessful()) && (!TextUtils.isEmpty(json))) {
                    try {
                        JSONObject answer = new JSONObject(json);
                        // The payload must be an object whose "update" key holds an array. A
                        // missing key throws JSONException, which is logged, and the cached
                        // messages are still sorted and shown below.
                        JSONArray jsonRoot = (JSONArray) answer.get("update");

                        for (int i = 0; i < jsonRoot.length(); i++) {
                            JSONObject o = (JSONObject) jsonRoot.get(i);

                            Message m = new Message();

                            // Each field is copied only when present and via toString, so a
                            // numeric JSON value arrives as its text, e.g. 42 becomes "42".
                            if (o.has("date_text")) m.setDate_text(o.get("date_text").toString());
                            if (o.has("time_text")) m.setTime_text(o.get("time_text").toString());
                            if (o.has("object")) m.setObject(o.get("object").toString());
                            if (o.has("message_text")) m.setText(o.get("message_text").toString());
                            if (o.has("device_number"))
                                m.setDevice_number(o.get("device_number").toString());

                            // Only messages that contain reports as absent are appended; otherwise
                            // m is dropped after this iteration.
                            if (!m.contain(messagesArrayList)) {
                                messagesArrayList.add(m);
                            }

                            if (o.has("alert_level")) m.setAlert_level(o.get("alert_level").toString());
                        }

                    } catch (JSONException e) {
                        Utils.l("Error: " + e.getMessage());
                    }


                    // The order comes from Message's own compareTo.
                    Collections.sort(messagesArrayList);

                    // New lists rather than cleared ones: the adapter bound so far keeps its old
                    // list until the new adapter replaces it below.
                    messagesArrayListBasic = new ArrayList<>();
                    messagesArrayListTechnitian = new ArrayList<>();

                    if (messagesArrayList.size() != 0) {
                        for (Message m : messagesArrayList) {
                            if (m.alert_level.equals("4") || m.alert_level.equals("3") || m.alert_level.equals("5"))
                                messagesArrayListTechnitian.add(m);
                            if (m.alert_level.equals("9") || m.alert_level.equals("8"))
                                messagesArrayListBasic.add(m);
                        }
                    }


                    // b is null once the view is destroyed; the merged data is kept, but nothing
                    // is drawn.
                    if (b != null) {
                        if (actionOfMessages == 1) {
                            b.fab.setImageResource(R.drawable.filter1);
                            rvAdapter = new RVAdapterMessages(messagesArrayListTechnitian);
                        }
                        if (actionOfMessages == 2) {
                            b.fab.setImageResource(R.drawable.filter2);
                            rvAdapter = new RVAdapterMessages(messagesArrayListBasic);

                        }
                        if (actionOfMessages == 0) {
                            b.fab.setImageResource(R.drawable.filter);
                            rvAdapter = new RVAdapterMessages(messagesArrayList);
                        }
                        rvAdapter.notifyDataSetChanged();

                        b.rvMessages.setAdapter(rvAdapter);

                        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
                        b.rvMessages.setLayoutManager(mLayoutManager);
                        b.rvMessages.setHasFixedSize(true);

                        b.swipeRefreshLayout.setRefreshing(false);
                    }

                } else {
                    Utils.l("RF/getPCN/" + "Got empty answer or error!");
                    // Retrofit gives a null body for non-2xx responses, so those show the
                    // empty-answer message with the code; the other message is reached by a 2xx
                    // reply whose body is empty text.
                    if (json == null) {
                        state.showError("Ошибка, получен пустой ответ сервера, код ответа: " + response.raw().code());
                    } else {
                        state.showError("Ошибка, код ответа: " + response.raw().code());
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                isRunning = false;
                Utils.l("RF/getPCN/" + t.getMessage());
                // Error display is posted to the UI thread, while the fragment is still attached.
                if (isAdded()) getActivity().runOnUiThread(() -> {
                    state.showError("Ошибка: " + t.getMessage());
                });
            }
        });
    }

}
