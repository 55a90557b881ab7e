/*
 * Shows the locality directory: onCreate inflates the view binding, sets a toolbar with an up
 * arrow and title, then at once calls rfRefresh. rfRefresh sends getAllLocations asynchronously. A
 * reply with no error text and a non-empty list is sorted and given to a LocAdapter on
 * binding.rvDict. An error text or an empty list ends handling with the screen unchanged, and a
 * request failure opens a modal error dialog.
 */
package chop.com.office_sur;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;

import chop.com.office_sur.databinding.ActivityDictLocalityBinding;
import chop.com.office_sur.rf.RFLocality;
import chop.com.office_sur.rv.LocAdapter;

import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Справочник населённых пунктов, запрос отправляем сразу при открытии и обрабатываем ответ
 */
public class DictLocalityActivity extends rcActivity {
    private ActivityDictLocalityBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityDictLocalityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setTitle("Населенные пункты");
        }

        // Called only after the binding is set, since the response callback writes the adapter
        // into binding.rvDict.
        rfRefresh();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow arrives as android.R.id.home and is handled like the back button;
        // any other item goes to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    //ЗАПРОС СПИСКА НАСЕЛЁННЫХ ПУНКТОВ НА СЕРВЕРЕ
    public void rfRefresh() {

    //Запрос списка населённых пунктов
        Call<RFLocality> request =  app.getJSONApi().getAllLocations();
        request.enqueue(new Callback<RFLocality>() {
            @Override
            public void onResponse(Call<RFLocality> call, Response<RFLocality> response) {
                //Обрабатываем код ответа
                Utils.l("RF/Locality/"+"Got answer HTTP "+response.raw().code());
                // Retrofit gives a null body for unsuccessful replies, and then nothing is shown
                // and no message appears.
                RFLocality answer = response.body();
                if(answer!=null){
                    //Проверка на ошибки
                    String sError = answer.getError();
                    // An empty error string counts as no error; only non-empty text stops here.
                    if((sError!=null)&&(!sError.isEmpty())){
                        Utils.l("RF/Locality/"+"Error: "+sError);
                        return;
                    }

                    //Берем список, если пуст - вываливаемся
                    List list = answer.getLocality();
                    // A null or empty list returns early, so the adapter is only set with real
                    // data. The list is then sorted in place, which needs mutually comparable
                    // elements, else Collections.sort throws ClassCastException.
                    if((list==null)||(list.size()==0)){
                        Utils.l("RF/Locality/"+"Got empty list");
                        return;
                    }

                    //Cортируем
                    Collections.sort(list);

                    //Заполняем таблицу результатом
                    LocAdapter adapter = new LocAdapter(getApplicationContext(), app, list);
                    binding.rvDict.setAdapter(adapter);
                }

            }

            @Override
            public void onFailure(Call<RFLocality> call, Throwable t) {
                //ошибка запроса
                Utils.l("RF/Locality/"+"Error: "+t.getMessage());
                // The dialog is posted with runOnUiThread so it is shown on the main thread, with
                // the activity as its context.
                runOnUiThread(()->{
                    app.showModalError(DictLocalityActivity.this, "Ошибка: "+t.getMessage());
                });
            }
        });

    }
}
