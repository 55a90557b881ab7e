/*
 * Lists tasks fetched from the server for one of two status codes, with a local text filter,
 * ascending or descending order, and pull-to-refresh. rfGetTasks checks connectivity, requests the
 * tasks for taskStatus as a raw string, and parses its "task_list" array into tasksFull. It then
 * calls doFilterSort, which filters into tasksFiltered (the adapter's list), sorts it, and
 * reverses it when sortAsc is false. The mode button flips taskStatus between 1 and 2 and reloads;
 * the sort button flips sortAsc and reorders the shown list. Callbacks check binding for null
 * because a response can arrive after onDestroyView.
 */
package chop.com.office_sur;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import chop.com.office_sur.databinding.FragmentTechnicTaskDoneBinding;
import chop.com.office_sur.itm.Task;
import chop.com.office_sur.rv.RVAdapterTasks;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TechnicTaskFragment extends rcFragment {
    private FragmentTechnicTaskDoneBinding binding;
    RVAdapterTasks rvAdapter;
    /**
     * The adapter's backing list, changed only in place so the adapter keeps seeing the same
     * instance.
     */
    ArrayList<Task> tasksFiltered;
    /**
     * All tasks parsed from the last successful, non-empty response.
     */
    ArrayList<Task> tasksFull;
    /**
     * The status code sent to getTasks; the mode button only ever switches it between 1 and 2.
     */
    private int taskStatus = 1;
    /**
     * Shared by onSort and doFilterSort, so a refilter or a reload keeps the chosen direction.
     */
    private boolean sortAsc = true;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        binding = FragmentTechnicTaskDoneBinding.inflate(inflater, container, false);
        SwipeRefreshLayout rootLayout = binding.getRoot();

        // Filtering runs on every text change and on submit, without a new request.
        binding.search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                doFilterSort();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                doFilterSort();
                return false;
            }
        });
        // Sets the sort icon to match the initial ascending state.
        setSortImage();

        binding.fabSort.setOnClickListener(this::onSort);
        // Each press switches the status, reloads, and sets the icon for the new mode; with a
        // value other than 1 or 2, a press would do nothing.
        binding.fabMode.setOnClickListener((view) -> {
            if (taskStatus == 1) {
                taskStatus = 2;
                rfGetTasks();
                binding.fabMode.setImageResource(R.drawable.filter1);
            } else if (taskStatus == 2) {
                taskStatus = 1;
                rfGetTasks();
                binding.fabMode.setImageResource(R.drawable.filter);
            }
        });

        tasksFiltered = new ArrayList<>();
        tasksFull = new ArrayList<>();
        rvAdapter = new RVAdapterTasks(tasksFiltered);
        binding.rvHistory.setAdapter(rvAdapter);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(RecyclerView.VERTICAL);
        binding.rvHistory.setLayoutManager(llm);
        binding.rvHistory.setHasFixedSize(true);

        // A pull calls rfGetTasks, which is also used for loads that no pull started.
        binding.swiperefresh.setOnRefreshListener(this::rfGetTasks);

        rfGetTasks();

        return rootLayout;
    }

    /**
     * Flips the direction first, then sorts tasksFiltered by Task's natural order and reverses it
     * for descending. Example: natural order A, B, C is shown as C, B, A after one press from
     * ascending.
     */
    private void onSort(View view) {
        sortAsc = !sortAsc;
        Collections.sort(tasksFiltered);
        if (!sortAsc) {
            Collections.reverse(tasksFiltered);
        }
        setSortImage();
        rvAdapter.notifyDataSetChanged();
    }

    private void setSortImage() {
        if (sortAsc) {
            binding.fabSort.setImageResource(R.drawable.ic_sort_asc);
        } else {
            binding.fabSort.setImageResource(R.drawable.ic_sort_desc);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }


    private void rfGetTasks() {
        compositeDisposable.add(state.hasInternetConnection().subscribe(hasInternet -> {
            if (hasInternet) {
                // Turns the spinner on for loads started from onCreateView or the mode button,
                // where no pull has already shown it.
                if (!binding.swiperefresh.isRefreshing()) binding.swiperefresh.setRefreshing(true);

                // The body comes back as a plain string and is parsed by hand below.
                state.getJSONApi().getTasks(taskStatus).enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        Utils.l("RF/getTasks/" + "Got answer HTTP " + response.code());
                        // The answer may come after the view is gone; there is no list left to fill.
                        if (binding == null) return;
                        // Stops the spinner whatever the outcome of the answer.
                        if (binding.swiperefresh.isRefreshing()) binding.swiperefresh.setRefreshing(false);
                        String body = response.body();
                        if (response.isSuccessful() && !TextUtils.isEmpty(body)) {
                            // Cleared only on a successful, non-empty answer, so a failed load
                            // keeps the previous tasks on screen.
                            tasksFull.clear();

                            JSONObject jo = null;
                            try {
                                jo = new JSONObject(body);
                                // Each element of "task_list" becomes one Task; a key missing from
                                // an element leaves that Task field untouched.
                                JSONArray jsonArray = jo.getJSONArray("task_list");

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    Task tsk = new Task();
                                    // jo is reused for the current element once the top-level
                                    // object has yielded its array.
                                    jo = (JSONObject) jsonArray.get(i);

                                    if (jo.has("create_date")) {
                                        tsk.setCreate_date(jo.getString("create_date"));
                                    }
                                    if (jo.has("status_id")) {
                                        tsk.setStatus_id(jo.getString("status_id"));
                                    }
                                    if (jo.has("task_type__name")) {
                                        tsk.setTask_type__name(jo.getString("task_type__name"));
                                    }
                                    if (jo.has("address")) {
                                        tsk.setAddress(jo.getString("address"));
                                    }
                                    if (jo.has("complete_date")) {
                                        tsk.setComplete_date(jo.getString("complete_date"));
                                    }
                                    if (jo.has("id")) {
                                        tsk.setId(jo.getString("id"));
                                    }
                                    if (jo.has("client__name")) {
                                        tsk.setClient__name(jo.getString("client__name"));
                                    }
                                    if (jo.has("doer")) {
                                        tsk.setDoer(jo.getString("doer"));
                                    }
                                    if (jo.has("object_id")) {
                                        tsk.setObjectID(jo.getString("object_id"));
                                    }
                                    if (jo.has("object_name")) {
                                        tsk.setObject_name(jo.getString("object_name"));
                                    }
                                    if (jo.has("client")) {
                                        tsk.setClient(jo.getString("client"));
                                    }
                                    if (jo.has("task_type_id")) {
                                        tsk.setTask_type(jo.getString("task_type_id"));
                                    }
                                    if (jo.has("status__label")) {
                                        tsk.setStatus__label(jo.getString("status__label"));
                                    }
                                    if (jo.has("subtype_list")) {
                                        JSONArray subtypeList = jo.getJSONArray("subtype_list");
                                        // Joins the subtype names into one bracketed string: names
                                        // "A" and "B" give "(A+B)", and an empty list gives "()".
                                        String subtype = "(";
                                        for (int j = 0; j < subtypeList.length(); j++) {
                                            if (subtypeList.get(j)!=null) {
                                                JSONObject jo2 = subtypeList.getJSONObject(j);
                                                if (jo2.has("name")) {
                                                    if (j==0) {
                                                        subtype += jo2.getString("name");
                                                    } else {
                                                        subtype += "+" + jo2.getString("name");
                                                    }
                                                }
                                            }
                                        }
                                        subtype += ")";
                                        tsk.setSubtype(subtype);
                                    }

                                    tasksFull.add(tsk);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                state.showError("Ошибка: " + e.getMessage());
                            }
                            doFilterSort();
                        } else {
                            Utils.l("RF/getTasks/" + "Got empty answer or error!");
                            // Retrofit's body() is null for unsuccessful responses, so an HTTP
                            // error code leads to the first message; the second covers a
                            // successful answer whose string is empty.
                            if (body == null) {
                                state.showError("Ошибка, получен пустой ответ сервера, код ответа: " + response.raw().code());
                            } else {
                                state.showError("Ошибка, код ответа: " + response.raw().code());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        Utils.l("RF/getTasks/" + t.getMessage());
                        if (binding == null) return;
                        // The spinner change and the message are posted to the UI thread through
                        // the activity.
                        getActivity().runOnUiThread(() -> {
                            binding.swiperefresh.setRefreshing(false);
                            state.showError("Ошибка: " + t.getMessage());
                        });
                    }
                });
            } else {
                state.noNetwork();
            }
        }));

    }

    private void doFilterSort() {
        tasksFiltered.clear();
        String Q = binding.search.getQuery().toString();
        if (TextUtils.isEmpty(Q)) {
            tasksFiltered.addAll(tasksFull);
        } else {
            String query = Q.toLowerCase();
            for (Task b:tasksFull) {
                // The completion date is used as getCompleteDate returns it, compared without
                // lowercasing; address, object name and task type are wrapped in Utils.ns and
                // lowercased. Example: the query "repair" keeps a task whose type is "Repair".
                if (b.getCompleteDate().contains(query) ||
                        Utils.ns(b.address).toLowerCase().contains(query) ||
                        Utils.ns(b.object_name).toLowerCase().contains(query) ||
                        Utils.ns(b.task_type__name).toLowerCase().contains(query)) {
                    tasksFiltered.add(b);
                }
            }
        }

        // Sorting after every filter applies the direction in sortAsc, so new data and new queries
        // appear in the chosen order.
        Collections.sort(tasksFiltered);
        if (!sortAsc) {
            Collections.reverse(tasksFiltered);
        }
        rvAdapter.notifyDataSetChanged();
    }
}
