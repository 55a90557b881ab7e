/*
 * Builds the directory menu: onCreateView inflates fragment_directory, fills a fixed list of
 * twenty named Dict entries, and binds them to rvDirectory through RVAdapterItemsDirectory with a
 * vertical LinearLayoutManager. Taps come back through onClickItem, which opens
 * DictLocalityActivity or DictRegionActivity by matching the item name. Any other item shows a
 * not-implemented error through state.
 */
package chop.com.office_sur;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chop.com.office_sur.itm.Dict;
import chop.com.office_sur.rv.RVAdapterItemsDirectory;

import java.util.ArrayList;

/**
 * Страница меню справочников
 * Пока ещё не реализовано полностью =)
 */
public class DirectoryFragment extends rcFragment {
    /**
     * Kept in a field so it outlives onCreateView, though it is rebuilt each time the view is
     * created.
     */
    RVAdapterItemsDirectory RVAdapterItems;

    //Создание Фрагмента
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        //Заполняем фрагмент
        View view = inflater.inflate(R.layout.fragment_directory, container, false);

        //Заполняем таблицу данными
        ArrayList<Dict> list = new ArrayList<>();
        // Only the first two entries get true. onClickItem opens a screen by exact name match, so
        // renaming "Населенные пункты" or "Регионы" here needs the same change in its case labels.
        list.add(new Dict("Населенные пункты", true));
        list.add(new Dict("Регионы", true));
        list.add(new Dict("Улицы", false));
        list.add(new Dict("Банки", false));
        list.add(new Dict("Холдинги", false));
        list.add(new Dict("Должности", false));
        list.add(new Dict("Виды охраны", false));
        list.add(new Dict("ГБР", false));
        list.add(new Dict("Пульты", false));
        list.add(new Dict("Каналы связи", false));
        list.add(new Dict("Типы объектовых устройств", false));
        list.add(new Dict("SIM карты", false));
        list.add(new Dict("Объектовые устройства", false));
        list.add(new Dict("Бонусы", false));
        list.add(new Dict("Оружие", false));
        list.add(new Dict("Оружейная", false));
        list.add(new Dict("Список организаций", false));
        list.add(new Dict("Интервалы договоров", false));
        list.add(new Dict("Интервалы пультовых номеров", false));
        list.add(new Dict("Типы происшествий", false));

        // this::onClickItem is the tap callback, and state is the same object onClickItem uses for
        // error messages.
        RVAdapterItems = new RVAdapterItemsDirectory(list, state, this::onClickItem);

        RecyclerView rvItems =  view.findViewById(R.id.rvDirectory);
        RVAdapterItems.notifyDataSetChanged();
        rvItems.setAdapter(RVAdapterItems);

        LinearLayoutManager ll = new LinearLayoutManager(getActivity());
        ll.setOrientation(LinearLayoutManager.VERTICAL);
        rvItems.setLayoutManager(ll);
        // Fixed size lets RecyclerView skip relayout of itself when adapter content changes.
        rvItems.setHasFixedSize(true);


        return view;
    }

    //Обработчик нажатия на ячейку
    private void onClickItem(Dict item) {
        // Two checks must pass, the item's viewable flag and a matching name; failing either gives
        // the same "Пока не реализовано" message.
        if(item.viewable){
            // A switch on a String compares with equals, so the match is exact and case-sensitive.
            switch (item.name){
                //Справочники
                case "Населенные пункты":{
                    //Переход в справочник населённых пунктов
                    startActivity(new Intent(getActivity(), DictLocalityActivity.class));
                    break;
                }
                case "Регионы":{
                    //Переход в справочник регионов
                    startActivity(new Intent(getActivity(), DictRegionActivity.class));
                    break;
                }
                // A viewable item with no matching case also lands here, so a new screen needs
                // both a viewable entry and a new case.
                default:{
                    //Не поддерживаемый пока пункт
                    state.showError("Пока не реализовано");
                    break;
                }
            }
        }else{
            //Не поддерживаемый пока пункт
            state.showError("Пока не реализовано");
        }
    }

}
