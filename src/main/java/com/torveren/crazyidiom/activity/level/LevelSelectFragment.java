/*
 * Shows one page of levels in a grid and starts GameActivity when an unlocked level is tapped. The
 * arguments carry this page's levels under "data" and a second list under "alldata". onViewCreated
 * reads them, finds the GridView and binds a LevelAdapter, in that order, because the adapter
 * needs both the list and the grid. Clicks come from each cell's lock background, whose tag holds
 * the tapped level.
 */
package com.torveren.crazyidiom.activity.level;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.torveren.crazyidiom.R;
import com.torveren.crazyidiom.activity.GameActivity;
import com.torveren.crazyidiom.activity.adapter.LevelAdapter;
import com.torveren.crazyidiom.config.LevelData;

import java.util.ArrayList;

public class LevelSelectFragment extends Fragment implements View.OnClickListener {

    private GridView gridView;
    private LevelAdapter adapter;
    private Activity activity;
    private ArrayList<LevelData> levels, allLevels;

    public LevelSelectFragment() {
    }

    /**
     * A locked tap does nothing. An unlocked tap sends the level and both lists to GameActivity
     * and finishes the host activity, so Back does not return here.
     */
    private void openLevel(View view){
        LevelAdapter.ViewHolder holder = (LevelAdapter.ViewHolder) view.getTag();
        LevelData level = holder.level;
        //判断是否是解锁的关卡
        boolean unlocked = level.unlocked == 1;

        if (unlocked){
            //如果解锁进入游戏界面
            Intent intent = new Intent(activity, GameActivity.class);
            intent.putExtra("curLevel", level);
            intent.putParcelableArrayListExtra("allLevel",levels);
            intent.putParcelableArrayListExtra("alldata",allLevels);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    private void bindViews(View view) {
        gridView = view.findViewById(R.id.gridview);
    }

    /**
     * Without arguments both lists stay null, and the adapter then shows an empty grid.
     */
    private void readArguments() {
        final Bundle args = getArguments();
        if (args != null) {
            levels = (ArrayList<LevelData>) args.getSerializable("data");
            allLevels = (ArrayList<LevelData>) args.getSerializable("alldata");
        }
    }

    private void setupGrid() {
        adapter = new LevelAdapter(activity, this);
        adapter.setLevels(levels);
        gridView.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();
        // Only clicks on lock_bg open a level; other ids are ignored.
        if (id == R.id.lock_bg) {
            openLevel(view);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached here because openLevel and setupGrid both need the host activity.
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_level_select, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        readArguments();
        bindViews(view);
        setupGrid();
    }
}
