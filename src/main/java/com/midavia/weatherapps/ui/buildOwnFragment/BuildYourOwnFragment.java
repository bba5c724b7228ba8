/*
 * Lists the build-your-own themes and deletes the ones a user selects. onCreateView binds the
 * layout and gets a fragment-scoped view model through the factory, and onResume then installs a
 * new list adapter built on it. showDeleteDialog opens one reused confirmation dialog whose
 * buttons receive this fragment and the selection. deleteSelectedThemes removes each selected
 * theme's files and stored entry, resets the selection state and rebuilds the adapter.
 */
package com.midavia.weatherapps.ui.buildOwnFragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midavia.weatherapps.DialogCancelListener;
import com.midavia.weatherapps.ui.buildOwnFragment.adapters.WeatherListCustomAdapter;
import com.midavia.weatherpuppy.R;

import databinding.UserSettings;

import java.io.File;
import java.util.List;

import base.BaseFragment;

import utils.ThemeImageStore;
import utils.ThemeJsonUtils;

import viewmodel.BuildYourOwnViewModel;
import viewmodel.BuildYourOwnViewModelFactory;

public class BuildYourOwnFragment extends BaseFragment implements DialogListener {

    @BindView(R.id.hint_text_view)
    TextView hintTextView;

    BuildYourOwnViewModel viewModel;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Static, so one flag is shared by all instances; deleteSelectedThemes clears it after
     * deleting.
     */
    public static boolean selectionMode = false;

    private WeatherListCustomAdapter adapter;

    /**
     * Built on the first showDeleteDialog call and reused after that; onCancelDialog and
     * deleteSelectedThemes assume it already exists.
     */
    private Dialog confirmDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_buildyourown, container, false);
        ButterKnife.bind(this, view);

        UserSettings settings = UserSettings.create(view);
        // ViewModelProviders scopes the view model to this fragment, so a recreated view gets the
        // same instance; the factory only builds the first one.
        settings.setViewModel(ViewModelProviders.of(this,
                new BuildYourOwnViewModelFactory(this)).get(BuildYourOwnViewModel.class));
        viewModel = settings.getViewModel();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume and replaces the layout manager and adapter; viewModel is already
        // set because onCreateView runs before onResume.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        adapter = new WeatherListCustomAdapter(
                getActivity(),
                viewModel
        );
        mRecyclerView.setAdapter(adapter);
    }


    public void showDeleteDialog(final List<String> selectedKeys) {

        if (selectedKeys == null || selectedKeys.size() == 0) {
            return;
        }

        // Built once. setCancelable(false) keeps back presses and outside taps from closing it, so
        // only its two buttons can.
        if (confirmDialog == null) {
            confirmDialog = new Dialog(activity);
            confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            confirmDialog.setCancelable(false);
            confirmDialog.setContentView(R.layout.dialog_layout);
            confirmDialog.getWindow().getAttributes().windowAnimations = R.style.DialogStyle;
            confirmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            confirmDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Listeners are reattached on each show, so the delete button acts on this call's
        // selectedKeys rather than on an earlier list.
        confirmDialog.findViewById(R.id.cancel_button).setOnClickListener(new DialogCancelListener(this));
        confirmDialog.findViewById(R.id.delete_button).setOnClickListener(new ReviewYesListener(this, selectedKeys));
        confirmDialog.show();
    }

    public static void onCancelDialog(BuildYourOwnFragment fragment, View v) {
        fragment.confirmDialog.dismiss();
    }

    /**
     * Keys have the locationKey_position_fileName form that the thumbnail adapter builds. Each key
     * is split at most twice on underscores, so the file name may contain underscores but the
     * location key may not. The list is sorted in place, and an empty list still dismisses the
     * dialog.
     */
    public static void deleteSelectedThemes(BuildYourOwnFragment fragment, List<String> selectedKeys, View v) {

        if (selectedKeys != null && selectedKeys.size() > 0) {

            // Highest positions first, so removing one entry leaves the others' positions valid.
            selectedKeys.sort((a, b) -> Integer.parseInt(b.split("_", 3)[1]) - Integer.parseInt(a.split("_", 3)[1]));
            for (String selected: selectedKeys) {

                // Kox37g_7_thumb_dixa0f.png
                String[] sections = selected.split("_", 3);
                // For the key above the parts are "Kox37g", position 7 and "thumb_dixa0f.png".
                final String locationKey = sections[0];
                final int position = Integer.parseInt(sections[1]);
                final String fileName = sections[2];

                // Named with every "thumb_" removed ("dixa0f.png"), while image keeps
                // "thumb_dixa0f.png"; both files are deleted only when this unprefixed file
                // exists.
                File thumb = new File(
                        ThemeImageStore.themeDir("/themes/byo"),
                        fileName.replace("thumb_", ""));

                File image = new File(
                        ThemeImageStore.themeDir("/themes/byo"),
                        fileName);

                if (thumb.exists()) {
                    thumb.delete();
                    image.delete();
                }

                ThemeJsonUtils.removeTheme(
                        fragment.getActivity(),
                        locationKey,
                        position);
            }

            // Returns the view model's state to hidden with the label "Delete", calling
            // notifyChange after each change so bound views update.
            fragment.viewModel.state.visible = false;
            fragment.viewModel.state.notifyChange();
            fragment.viewModel.state.label = "Delete";
            fragment.viewModel.state.notifyChange();
            selectionMode = false;
            fragment.adapter = new WeatherListCustomAdapter(
                    fragment.getActivity(),
                    fragment.viewModel
            );
            fragment.mRecyclerView.setAdapter(fragment.adapter);

        }

        fragment.confirmDialog.dismiss();
    }

    /**
     * Only valid after onResume has created the adapter.
     */
    public void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    /**
     * GONE, not INVISIBLE, so the hidden hint takes no space.
     */
    public void setHintVisible(boolean visible) {
        if (visible) {
            hintTextView.setVisibility(View.VISIBLE);
        } else {
            hintTextView.setVisibility(View.GONE);
        }
    }
}
