/*
 * Shows a bottom sheet listing travel classes in a recycler view and hands the adapter's choice to
 * a Done listener. It offers every known class by default, or only the classes named in the
 * "applicableTravelClasses" string list argument. A "selectedTravelClass" argument preselects one
 * entry. On large screens, onResume fixes the sheet's width and peek height.
 */
package au.com.lannelio.activity.flights;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import au.com.lannelio.R;
import au.com.lannelio.activity.MapperStrToClass;
import au.com.lannelio.activity.account.TravelClassDoneListener;
import au.com.lannelio.adapter.DividerItemDecoration;
import au.com.lannelio.application.AppContext;
import au.com.lannelio.easywsdl.Enums;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;

import collections.CollectionUtils;
import recycler.TravelClassAdapter;
import search.TravelClassResolver;
import util.ViewUtils;

public class TravelClassDialog extends BottomSheetDialogFragment {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Argument keys; getArguments() is dereferenced without a null check, so the dialog must be
     * created with an arguments bundle even when both keys are absent.
     */
    public static final String SELECTED_TRAVEL_CLASS = "selectedTravelClass";
    public static final String APPLICABLE_TRAVEL_CLASSES = "applicableTravelClasses";

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_cabin_class_list, container, false);

        RecyclerView recyclerView = root.findViewById(R.id.rv_cabin_classes);

        // create classList
        ArrayList<Enums.TravelClass> classList = TravelClassResolver.ALL_TRAVEL_CLASSES;
        if (getArguments().containsKey(APPLICABLE_TRAVEL_CLASSES)) {
            final ArrayList<String> applicableClassesStr = getArguments().getStringArrayList(APPLICABLE_TRAVEL_CLASSES);
            // Each string is mapped to a travel class, and the mapped list replaces the full
            // default list for both the adapter and the Done listener.
            classList = CollectionUtils.map(applicableClassesStr, new MapperStrToClass(12));
        }

        // setting recyclerView
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(ViewUtils.divider(getResources().getColor(R.color.pl_user_selection_off), 1, 38)));
        // The adapter is given both the shown list and the full class list.
        TravelClassAdapter travelClassAdapter = new TravelClassAdapter(classList, TravelClassResolver.ALL_TRAVEL_CLASSES);
        if (getArguments().containsKey(SELECTED_TRAVEL_CLASS))
            travelClassAdapter.selectedClass = Enums.TravelClass.fromStringLenient(getArguments().getString(SELECTED_TRAVEL_CLASS));
        recyclerView.setAdapter(travelClassAdapter);

        // Done button
        ((TextView) root.findViewById(R.id.btn_done)).setOnClickListener(new TravelClassDoneListener(this, travelClassAdapter, classList, 1));

        return root;
    }


    //---------------------------------------------------------------------------------------------
    // Configure dialog size on large screens
    //---------------------------------------------------------------------------------------------

    public static void configureBottomSheet(final BottomSheetDialog d) {
        // Phones keep the default bottom sheet size; a null dialog or window is skipped without
        // error.
        if (AppContext.isLargeScreen()) {
            if (d != null && d.getWindow() != null) {
                BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(d.getWindow().findViewById(R.id.design_bottom_sheet));
                if (behavior != null) {
                    // On large screens the sheet first opens 400dp tall and the window is fixed at
                    // 375dp wide, with its height wrapping the content.
                    behavior.setPeekHeight(ViewUtils.dp(400));
                }
                d.getWindow().setLayout(ViewUtils.dp(375), WindowManager.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The sheet size is reapplied on each resume, using the dialog this fragment shows.
        configureBottomSheet((BottomSheetDialog) getDialog());
    }
}
