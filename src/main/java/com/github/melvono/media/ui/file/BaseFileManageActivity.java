/*
 * Hosts file pages in a tabbed pager and runs one selection bar for them, with cancel, delete and
 * a select-all checkbox. Subclasses supply the page fragments and tab titles, and onCreate binds
 * them to the pager and the tabs. The bar acts on the current page, which it reaches through
 * getCurrentFragment as a SelectionController. Pages report changes back through updateSelection.
 * The back key first leaves the current page's edit mode and finishes the activity only when that
 * page is not in edit mode.
 */
package com.github.melvono.media.ui.file;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.didikee.android.media.R;
import app.file.manage.BackPressListener;
import app.file.manage.SelectionController;
import com.github.melvono.media.ui.widget.NoHorizontalViewPager;

import java.io.File;
import java.util.List;

/**
 * 用于文件的展示和管理
 */

public abstract class BaseFileManageActivity extends AppCompatActivity implements View.OnClickListener {
    public TabLayout tabLayout;
    public NoHorizontalViewPager viewPager;
    public View selectLayout;
    public TextView cancelView;
    public TextView deleteView;
    public CheckBox checkBox;
    public LocalFilesPageAdapter pageAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_activity_local_files);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (NoHorizontalViewPager) findViewById(R.id.viewpager);
        selectLayout = findViewById(R.id.select_layout);
        cancelView = (TextView) findViewById(R.id.cancel);
        deleteView = (TextView) findViewById(R.id.delete);
        checkBox = (CheckBox) findViewById(R.id.checkbox);
        findViewById(R.id.back).setOnClickListener(new BackPressListener(this));


        // The subclass hooks run here, after the views exist. Titles and fragments must be the
        // same length, because the pager adapter indexes both by position.
        String[] titles = createTitles();
        List<Fragment> fragments = createFragments();
        pageAdapter = new LocalFilesPageAdapter(getSupportFragmentManager(), fragments, titles);
        // A limit equal to the page count keeps every page alive off screen, so switching tabs
        // never tears down a page's view.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(pageAdapter);
        tabLayout.setupWithViewPager(viewPager);


        cancelView.setOnClickListener(this);
        checkBox.setOnClickListener(this);
        deleteView.setOnClickListener(this);
    }

    public abstract List<Fragment> createFragments();

    public abstract String[] createTitles();


    /**
     * An empty default that subclasses can override to react to a chosen file.
     */
    public void onFileChosen(File file) {

    }

    /**
     * 显示选择区域
     */
    public void updateSelection(int total, int selectNum) {
        // Any update shows the bar. Only resetSelection and onBackPressed hide it again.
        if (selectLayout.getVisibility() == View.GONE) {
            selectLayout.setVisibility(View.VISIBLE);
        }

        // Example with 5 files: 0 selected shows the "all" string, unchecked. 5 selected shows
        // "5", checked. 2 selected shows "2", unchecked.
        if (selectNum <= 0) {
            this.checkBox.setText(R.string.all);
            this.checkBox.setChecked(false);
        }else {
            if (selectNum == total) {
                this.checkBox.setText(String.valueOf(selectNum));
                checkBox.setChecked(true);
            } else {
                this.checkBox.setText(String.valueOf(selectNum));
                checkBox.setChecked(false);
            }
        }

    }

    private void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    private void resetSelection() {
        selectLayout.setVisibility(View.GONE);
        // After hiding the bar, this calls selectAll on the current page, the same call
        // onBackPressed uses to leave edit mode.
        SelectionController fragment = getCurrentFragment();
        if (fragment != null) {
            fragment.selectAll();
        }
    }


    public SelectionController getCurrentFragment() {
        // Returns null when the position is out of range or the page does not implement
        // SelectionController, so every caller checks for null.
        int position = viewPager.getCurrentItem();
        Fragment fragment = pageAdapter.getFragment(position);
        if (fragment instanceof SelectionController) {
            return ((SelectionController) fragment);
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        SelectionController fragment = getCurrentFragment();
        if (fragment != null) {
            if (fragment.isEditMode()) {
                selectLayout.setVisibility(View.GONE);
                fragment.selectAll();
                return;
            }
        }
        // Reached when no SelectionController page exists or that page is not in edit mode.
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v == cancelView) {
            //取消
            resetSelection();
        } else if (v == deleteView) {
            //删除
            SelectionController fragment = getCurrentFragment();
            if (fragment != null) {
                // With nothing selected, delete only shows a toast and stops.
                if (fragment.getSelectedCount() <= 0) {
                    showToast("Please select to delete.");
                    return;
                }
            }

        } else if (v == checkBox) {
            //全选
            boolean selected = checkBox.isChecked();
            SelectionController fragment = getCurrentFragment();
            if (fragment != null) {
                int totalCount = fragment.getTotalCount();
                // The CheckBox has already toggled by the time onClick runs. Checked means the
                // user just ticked it: the page gets clearSelection and the bar reports all files
                // selected. Unticked calls exitEditMode and reports zero selected.
                if (selected) {
                    fragment.clearSelection();
                    updateSelection(totalCount, totalCount);
                }else {
                    fragment.exitEditMode();
                    updateSelection(totalCount, 0);
                }
            }
        }

    }




}
