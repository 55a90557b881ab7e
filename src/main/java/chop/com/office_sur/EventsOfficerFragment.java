package chop.com.office_sur;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import chop.com.office_sur.databinding.FragmentTaskBinding;
import chop.com.office_sur.itm.Event;
import chop.com.office_sur.rv.RVAdapterEventsOfficer;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Страница со списком событий
 */
public class EventsOfficerFragment extends rcFragment {
    private FragmentTaskBinding binding;
    RVAdapterEventsOfficer rvAdapter;


    //Установка фрагмента после создания
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        //Заполняем фрагмент
        binding = FragmentTaskBinding.inflate(inflater, container, false);
        View rootView = binding.getRoot();

        //Запрос событий
        rfGetEvents();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding is null between onDestroyView and the next onCreateView. Code that touches
        // it must run only while the view exists.
        binding = null;
    }

    //ЗАПРОС СОБЫТИЙ С СЕРВЕРА
    private void rfGetEvents() {
        //Проверка наличия сети
        compositeDisposable.add(
                state.hasInternetConnection().subscribe(isConnectionGood -> {
                    // The request goes out only when the connectivity check emits true. Otherwise
                    // noNetwork is reported, and no wait dialog is shown.
                    if(isConnectionGood){
                        //Запрос событий
                        setWaitText("Загрузка...");
                        // The dialog is shown before enqueue. Both callbacks dismiss it,
                        // onResponse first thing and onFailure inside its runnable, which runs
                        // while the fragment is attached.
                        waitDialog.show();

                        //Запрос списка событий
                        Call<List<Event>> request = state.getJSONApi().getEvents();
                        request.enqueue(new Callback<List<Event>>() {
                            @Override
                            public void onResponse(Call<List<Event>> call, Response<List<Event>> response) {
                                //Обрабатываем код ответа
                                Utils.l("RF/getEvents/"+"Got answer HTTP "+response.code());
                                // It is dismissed before the body is checked, so the error branch
                                // closes it too.
                                waitDialog.dismiss();
                                // The answer may come after the view is gone; there is no list
                                // left to fill.
                                if (binding == null) return;
                                List<Event> answer = response.body();

                                //Проверяем данные на нулл
                                if(response.isSuccessful()&&(answer!=null)){
                                    // The list is copied into an array in the same order; for
                                    // example, 3 events fill indexes 0 to 2.
                                    Event[] array = new Event[answer.size()];
                                    int cc = answer.size();
                                    if(cc>0)
                                        for(int i=0;i<cc;i++){
                                            array[i]=answer.get(i);
                                        }

                                    //Наполняем вью адаптер массивом
                                    rvAdapter = new RVAdapterEventsOfficer(array);

                                    rvAdapter.notifyDataSetChanged();
                                    binding.rvHistory.setAdapter(rvAdapter);

                                    LinearLayoutManager ll = new LinearLayoutManager(getActivity());
                                    ll.setOrientation(LinearLayoutManager.VERTICAL);
                                    binding.rvHistory.setLayoutManager(ll);
                                    binding.rvHistory.setHasFixedSize(true);
                                }else{
                                    Utils.l("RF/getEvents/"+"Got empty answer or error!");
                                    // A null body means either a non-2xx response or an empty
                                    // successful body. A non-null body here means a non-2xx code
                                    // with a parsed body.
                                    if(answer==null)
                                        state.showError("Ошибка, получен пустой ответ сервера, код ответа: "+response.raw().code());
                                    else
                                        state.showError("Ошибка, код ответа: "+response.raw().code());
                                }
                            }
                            @Override
                            public void onFailure(Call<List<Event>> call, Throwable t) {
                                //ошибка запроса
                                Utils.l("RF/getEvents/"+t.getMessage());
                                // getActivity() returns null after the fragment is detached;
                                // then there is no screen left to tell.
                                if (isAdded()) getActivity().runOnUiThread(()-> {
                                    waitDialog.dismiss();
                                    state.showError("Ошибка: "+t.getMessage());
                                });
                            }
                        });
                    }else{
                        state.noNetwork();
                    }
                }));


    }

}
