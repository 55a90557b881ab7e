/*
 * Shows the region directory the same way: onCreate builds the binding and toolbar, then calls
 * rfRefresh. rfRefresh enqueues getAllRegions, and only a reply with no error text and a non-empty
 * list reaches the screen, sorted, through a RegAdapter on binding.rvDict. A request failure shows
 * a modal error built from the exception message.
 */
package chop.com.office_sur;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;

import chop.com.office_sur.databinding.ActivityDictRegionBinding;
import chop.com.office_sur.rf.RFRegion;
import chop.com.office_sur.rv.RegAdapter;

import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Справочник регионов, запрос отправляем сразу при открытии и обрабатываем ответ
 */
public class DictRegionActivity extends rcActivity {
    private ActivityDictRegionBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityDictRegionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setTitle("Регионы");
        }

        // The binding must already be set here, because a successful reply puts the adapter into
        // binding.rvDict.
        rfRefresh();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home id comes from the up arrow enabled above, so pressing it acts as back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    //Запрос списка регионов
    public void rfRefresh() {
        // enqueue returns at once; the callbacks below run later.
        Call<RFRegion> request =  app.getJSONApi().getAllRegions();
        request.enqueue(new Callback<RFRegion>() {
            @Override
            public void onResponse(Call<RFRegion> call, Response<RFRegion> response) {
                //Обрабатываем код ответа
                Utils.l("RF/Region/"+"Got answer HTTP "+response.raw().code());
                // A null body, as Retrofit gives for unsuccessful codes, leaves the list unchanged
                // without telling the user.
                RFRegion answer = response.body();
                if(answer!=null){
                    //Проверка на ошибки
                    String sError = answer.getError();
                    // Only a non-empty error string counts as a server error; null or "" lets the
                    // list through.
                    if((sError!=null)&&(!sError.isEmpty())){
                        Utils.l("RF/Region/"+"Error: "+sError);
                        return;
                    }

                    //Берем список, если пуст - вываливаемся
                    List list = answer.getRegion();
                    // Both null and zero-size lists stop here before sorting, which needs
                    // comparable elements, or Collections.sort throws ClassCastException.
                    if((list==null)||(list.size()==0)){
                        Utils.l("RF/Region/"+"Got empty list");
                        return;
                    }

                    //Cортируем
                    Collections.sort(list);

                    //Заполняем таблицу результатом
                    RegAdapter adapter = new RegAdapter(getApplicationContext(), app, list);
                    binding.rvDict.setAdapter(adapter);
                }

            }

            @Override
            public void onFailure(Call<RFRegion> call, Throwable t) {
                //ошибка запроса
                Utils.l("RF/Region/"+"Error: "+t.getMessage());
                // runOnUiThread makes the dialog show on the main thread, whatever thread runs
                // this callback.
                runOnUiThread(()->{
                    app.showModalError(DictRegionActivity.this, "Ошибка: "+t.getMessage());
                });
            }
        });

    }

}
