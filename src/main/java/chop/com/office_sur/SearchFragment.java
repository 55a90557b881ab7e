/*
 * Collects search criteria from three text fields and opens ObjectListFragment with them as
 * arguments, in the same container this fragment occupies. It does so only if the user has the
 * "system.search" permission. The deleted-items checkbox is hidden, and show_deleted is always
 * sent as false.
 */
package chop.com.office_sur;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import chop.com.office_sur.databinding.FragmentSearchBinding;

public class SearchFragment extends rcFragment {

    private FragmentSearchBinding binding;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        binding = FragmentSearchBinding.inflate(inflater, container, false);
        ConstraintLayout rootLayout = binding.getRoot();

        // Hidden, so archived objects are not requested from this screen; the bundle below matches
        // that with a fixed false.
        binding.cbDeleted.setVisibility(View.GONE);
        binding.btnSearch.setOnClickListener(v -> {
            // Ignores the click when the fragment is no longer attached to a context.
            if (getContext() != null) {
                if (state.hasPermission("system.search")) {
                    // пакуем параметры в бандл
                    Bundle bundle = new Bundle();
                    // These keys must match the ones ObjectListFragment.onCreateView reads; empty
                    // fields are sent as empty strings and are left out of the query there.
                    bundle.putString("console_number", binding.etConsoleNumber.getText().toString());
                    bundle.putString("object__name", binding.etNameObject.getText().toString());
                    bundle.putBoolean("show_deleted", false);
                    bundle.putString("address",binding.etAddress.getText().toString());
                    // передаём бандл в новый фрагмент ObjectListFragment
                    Fragment fragment = new ObjectListFragment();
                    fragment.setArguments(bundle);
                    changeFragment(fragment);
                } else {
                    state.showModalError(getActivity(),"Недостаточно прав доступа");
                }

            }
        });

        return rootLayout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the binding once the view is gone, so it does not keep the destroyed view
        // hierarchy alive.
        binding = null;
    }

    private void changeFragment(Fragment fragment) {
        // менеджер фрагментов активности
        FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
        // начинаем транзакцию фрагментов
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The four animations are, in order, enter, exit, pop-enter and pop-exit.
        transaction.setCustomAnimations(
                R.anim.abc_fade_in,
                R.anim.abc_fade_out,
                R.anim.abc_popup_enter,
                R.anim.abc_popup_exit
        );

        // здесь заменяем содержимое контейнера
        // на новый фрагмент
        transaction.replace(R.id.fragment_container_search, fragment);
        transaction.commit();
    }
}
