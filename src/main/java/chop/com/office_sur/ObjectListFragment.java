/*
 * Shows the objects (binds) found by a server search and lets the user narrow them with a local
 * text filter. The search criteria arrive as fragment arguments. onCreateView builds a JSON filter
 * from them, and loadData checks connectivity before rfSearch posts it. rfSearch flattens every
 * result's contracts' binds into objectsAll, sorts it once and calls doFilterSort, which copies
 * the matching items into objectsFiltered, the list the adapter displays. While started, the
 * fragment listens on EventBus for EventReturnToSearch; that event and an empty result both lead
 * to returnToSearch, which swaps SearchFragment back into the same container.
 */
package chop.com.office_sur;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chop.com.office_sur.databinding.FragmentObjectListBinding;
import chop.com.office_sur.itm.EventReturnToSearch;
import chop.com.office_sur.itm.EventShowBackArrow;
import chop.com.office_sur.rf.RFNewSearch;
import chop.com.office_sur.rf.RFSearchBind;
import chop.com.office_sur.rf.RFSearchContract;
import chop.com.office_sur.rf.RFSearchResult;
import chop.com.office_sur.rv.RVAdapterObjects;

import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ObjectListFragment extends rcFragment {
    private FragmentObjectListBinding binding;
    private RVAdapterObjects rvAdapterObjects;
    /**
     * Every bind from the last successful search, in sorted order; cleared at the start of each
     * request.
     */
    private ArrayList<RFSearchBind> objectsAll;
    /**
     * The adapter's backing list, so it is only cleared and refilled in place; replacing the
     * reference would leave the adapter showing the old list.
     */
    private ArrayList<RFSearchBind> objectsFiltered;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentObjectListBinding.inflate(inflater, container, false);
        ConstraintLayout rootLayout = binding.getRoot();

        // Both submitting and each keystroke refilter locally without sending a new request;
        // returning false leaves the SearchView's own handling in place.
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

        // The lists and adapter must exist before loadData runs, because the response callback
        // writes into them.
        objectsAll = new ArrayList<>();
        objectsFiltered = new ArrayList<>();
        rvAdapterObjects = new RVAdapterObjects(objectsFiltered);
        binding.rv.setAdapter(rvAdapterObjects);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(RecyclerView.VERTICAL);
        binding.rv.setLayoutManager(llm);
        binding.rv.setHasFixedSize(true);

        // Shows the back arrow for this screen; returnToSearch posts false to hide it again.
        EventBus.getDefault().post(new EventShowBackArrow(true));

        // The arguments are expected to carry these four keys, as SearchFragment sets them; with
        // no arguments, getArguments() returns null and this line throws.
        String console_number = getArguments().getString("console_number");
        String object__name = getArguments().getString("object__name");
        boolean combineDeleted = getArguments().getBoolean("show_deleted");
        String address = getArguments().getString("address");

        // Only non-empty criteria become keys, while status__archive is always present. Example:
        // name "Store", an empty console number and address, and show_deleted false give
        // {"status__archive":"exclude","contracts__client_bind__client_object__name":"Store"}.
        JSONObject jo = new JSONObject();
        try {
            if (combineDeleted) {
                jo.put("status__archive", "all");
            } else {
                jo.put("status__archive", "exclude");
            }
            if (!TextUtils.isEmpty(object__name))
                jo.put("contracts__client_bind__client_object__name", object__name);
            if (!TextUtils.isEmpty(console_number))
                jo.put("contracts__client_bind__console_number", console_number);
            if (!TextUtils.isEmpty(address))
                jo.put("contracts__client_bind__client_object__address_complete", address);
        } catch (JSONException e) {
            Utils.l("Error: " + e.getMessage());
        }
        String json = jo.toString();
        Utils.l("JSON search=" + json);
        loadData(json);

        return rootLayout;
    }

    private void loadData(String json) {
        // The connectivity check is kept in compositeDisposable. The request is sent only when the
        // check reports a connection; otherwise state.noNetwork() is called.
        compositeDisposable.add(state.hasInternetConnection().subscribe(hasInternet -> {
            if (hasInternet) {
                rfSearch(json);
            } else {
                state.noNetwork();
            }
        }));
    }

    private void rfSearch(String json) {
        // Drops the results of any earlier search before the new request goes out.
        objectsAll.clear();
        rvAdapterObjects.notifyDataSetChanged();

        showProgressDialog(true);
        state.getJSONApi().getNewSearch(true, json).enqueue(new Callback<RFNewSearch>() {
            @Override
            public void onResponse(Call<RFNewSearch> call, Response<RFNewSearch> response) {
                showProgressDialog(false);
                Utils.l("RF/Search/Got answer HTTP " + response.raw().code());
                if (response.isSuccessful()) {
                    RFNewSearch body = response.body();
                    if (body != null) {
                        if (body.counts != null) {
                            String rs = "Результат поиска:\nклиентов: " + body.counts.clients +
                                    "\nдоговоров: " + body.counts.contracts +
                                    "\nобъектов: " + body.counts.binds;
                            state.showInfoShort(rs);
                        }

                        if (body.result != null) {
                            // Flattens result → contracts → binds and skips any level that is
                            // null, so a partial body still yields the binds it contains.
                            for (RFSearchResult searchResult : body.result) {
                                if (searchResult.contracts != null) {
                                    for (RFSearchContract contract : searchResult.contracts) {
                                        if (contract.binds != null) {
                                            for (RFSearchBind bind : contract.binds) {
                                                objectsAll.add(bind);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Sorted once here by RFSearchBind's natural order; doFilterSort keeps
                        // this order because it copies matches in sequence.
                        Collections.sort(objectsAll);

                        // An empty result shows a modal whose button handler returns to the search
                        // form.
                        if (objectsAll.size() == 0) {
                            state.showModalError(getActivity(),"Поиск", "По заданным условиям объектов не найдено!", (dialog, which) -> returnToSearch());
                        }
                    }
                    // Runs even when the body was null; objectsAll is then empty, so the filtered
                    // list ends up empty too.
                    doFilterSort();
                } else {
                    state.showError("Ошибка при получении данных, код " + response.code());
                }
            }

            @Override
            public void onFailure(Call<RFNewSearch> call, Throwable t) {
                showProgressDialog(false);
                Utils.l("RF/Search/Error occurred while getting request!");
                Utils.l(t.getMessage());
                t.printStackTrace();

                state.showError("Ошибка при получении данных: " + t.getMessage());
            }
        });
    }

    /**
     * Hides the back arrow before replacing the container, with no animation and no back-stack
     * entry.
     */
    private void returnToSearch() {
        EventBus.getDefault().post(new EventShowBackArrow(false));
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        SearchFragment searchFragment = new SearchFragment();
        fragmentManager.beginTransaction().replace(R.id.fragment_container_search, searchFragment).commit(); // replace существующего фрагмента новым
    }

    /**
     * Case-insensitive substring match on address, name and device, with null fields counted as
     * empty through Utils.ns. Example: the query "main" keeps a bind whose address is "12 Main
     * St". An empty query copies all of objectsAll.
     */
    private void doFilterSort() {
        objectsFiltered.clear();
        String Q = binding.search.getQuery().toString();
        if (TextUtils.isEmpty(Q)) {
            objectsFiltered.addAll(objectsAll);
        } else {
            String query = Q.toLowerCase();
            for (RFSearchBind b:objectsAll) {
                if (Utils.ns(b.address).toLowerCase().contains(query) ||
                        Utils.ns(b.name).toLowerCase().contains(query) ||
                        Utils.ns(b.device).toLowerCase().contains(query)) {
                    objectsFiltered.add(b);
                }
            }
        }
        rvAdapterObjects.notifyDataSetChanged();
    }

    /**
     * The wait text is set before the dialog is shown; hiding only dismisses it.
     */
    private void showProgressDialog(boolean b) {
        if (b) {
            setWaitText("Подождите...");
            waitDialog.show();
        } else {
            waitDialog.dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so events arrive only while the fragment is
        // started; EventBus throws if the same subscriber is registered twice without
        // unregistering.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN thread mode keeps the fragment transaction in returnToSearch on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventReturnToSearch event) {
        returnToSearch();
    }
}
