/*
 * Shows a paged list of papers and lets the user narrow it by search text and a side filter popup.
 * initView reads the plate and subject ids from the launch extras, derives the starting paper type
 * from the plate id, and wires up refresh, load-more and search. Every load goes through loadData,
 * which sends the current filter fields, search text and pageNum to the presenter. The presenter
 * answers through showLibrary, or through showFilter after the filter button is tapped. The
 * popup's callbacks overwrite the filter fields and restart from page 1.
 */
package com.mitedor.tifen.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.blankj.utilcode.util.SpanUtils;
import com.mitedor.tifen.R;
import com.mitedor.tifen.base.BaseActivity;
import com.mitedor.tifen.bean.FilterBean;
import com.mitedor.tifen.bean.LibraryBean;
import com.mitedor.tifen.popup.TakePartLibraryPopup;
import com.lxj.xpopup.core.BasePopupView;

import app.ui.adapter.LibraryAdapter;
import app.main.core.databinding.ActivityTakePartLibraryBinding;
import app.presenter.LibraryPresenter;
import app.util.PhoneUtils;
import app.mvp.view.LibraryFilterView;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lxj.xpopup.enums.PopupPosition;

import java.util.List;
import java.util.Objects;
import com.blankj.utilcode.util.ActivityUtils;
import com.lxj.xpopup.XPopup;

/**
 * Paged list of papers filtered by paper type, version, subject, tag id and search text. Every
 * filter or search change restarts from page 1.
 */
public class TakePartLibraryActivity extends BaseActivity<LibraryPresenter, LibraryFilterView> implements LibraryFilterView {

    public ActivityTakePartLibraryBinding binding;
    public String plateId;
    /**
     * Load-more raises this by one, and both initData and pull-to-refresh put it back to 1.
     */
    public int pageNum = 1;
    public int pageSize = 10;
    /**
     * Stays 0 until the filter popup supplies a tag id.
     */
    public int filterTagId = 0;
    public LibraryAdapter adapter;

    /**
     * These three start empty and are sent to the presenter as they are when no filter is chosen.
     */
    public String subjectId = "";
    public String filterVersion = "";
    public String filterType = "";

    /**
     * The extra keys here must match the ones initView reads back.
     */
    public static void start(String subjectId, String plateId) {
        Bundle bundle = new Bundle();
        bundle.putString("subject_id", subjectId);
        bundle.putString("plate_id", plateId);
        ActivityUtils.startActivity(bundle, TakePartLibraryActivity.class);
    }

    @Override
    public LibraryPresenter createPresenter() {
        return new LibraryPresenter(this);
    }

    @Override
    public View getContentView() {
        binding = ActivityTakePartLibraryBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initData() {
        // The search action, clearing the search box and the filter popup all go through here, so
        // each of them reloads with pull set to true.
        pageNum = 1;
        loadData(true);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusBarColor(R.color.colorPrimary);
        // The activity throws if it is started without extras. A missing plate id stays null, and
        // the isEmpty check below handles that.
        plateId = Objects.requireNonNull(getIntent().getExtras()).getString("plate_id");
        // The two-argument getString returns "" when the key is missing or holds null, so
        // subjectId is never null.
        subjectId = Objects.requireNonNull(getIntent().getExtras()).getString("subject_id", "");

        binding.titleBar.backView.setOnClickListener(v -> onBackPressed());
        binding.titleBar.titleView.setText("试卷库");
        binding.titleBar.filterView.setText("筛选");
        binding.titleBar.filterView.setVisibility(View.VISIBLE);
        addDebouncingViews(binding.titleBar.filterView);

        // Map the plate id to the paper type used as filter
        if (!StringUtils.isEmpty(plateId)) {
            // For example, plate "20" sets filterType to "8". Any id not listed leaves filterType
            // as "".
            switch (plateId) {
                case "1":
                    filterType = "10";
                    break;
                case "20":
                    filterType = "8";
                    break;
                case "33":
                    filterType = "9";
                    break;
                default:
                    break;
            }
        }

        adapter = new LibraryAdapter();
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setEmptyView(binding.emptyLayout.getRoot());
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> {
            pageNum = 1;
            loadData(true);
            // The indicator closes after 500 ms whether or not the data has arrived.
            refreshLayout.finishRefresh(500);
        });

        binding.refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // The page is raised before the request, and pull is false so the presenter treats
            // this as a next page.
            pageNum++;
            loadData(false);
            refreshLayout.finishLoadMore(500);
        });

        binding.searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            // Only the search key loads. Other actions return false and keep their default
            // handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                initData();
                KeyboardUtils.hideSoftInput(this);
                return true;
            }
            return false;
        });

        binding.searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box reloads without a text filter. Typing alone never triggers a
                // load.
                if (StringUtils.isEmpty(s.toString())) {
                    initData();
                }
            }
        });

    }

    public void loadData(boolean pull) {
        // The search text is read when the call is made, so it also applies to load-more pages.
        mPresenter.loadLibrary(filterType, binding.searchEdit.getText().toString(), filterVersion, subjectId, filterTagId, pageSize, pageNum, pull);
    }

    @Override
    public void showLibrary(List<LibraryBean.ListBean> list, boolean pull) {
        adapter.addItems(list, pull);

        binding.searchEdit.setVisibility(View.VISIBLE);
        // Example: an empty first page with an empty search box hides the box. If search text is
        // present, the box stays visible so it can be edited. Any non-empty result or later page
        // shows the box again.
        if (list.size() == 0 && pull) {
            binding.searchEdit.setVisibility(StringUtils.isEmpty(binding.searchEdit.getText().toString()) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onClickView(View view) {
        if (view.getId() == R.id.filter_view) {
            // The presenter fetches the filter options and calls showFilter with them.
            mPresenter.loadFilter();
        }
    }

    @Override
    public void showFilter(FilterBean filterBean) {
        BasePopupView basePopupView = new TakePartLibraryPopup(this, filterBean, new TakePartLibraryPopup.FilterListener() {
            @Override
            public void onFilterIds(String subjectId, String versionId, String typeId, int tagId) {
                // The qualified name is needed because the callback parameter hides the field.
                TakePartLibraryActivity.this.subjectId = subjectId;
                filterVersion = versionId;
                filterType = typeId;
                filterTagId = tagId;
                initData();
            }

            @Override
            public void onFilterNames(String subjectName, String grade, String type, String tag) {
                // The adapter gets the subject, grade and type names, but not the tag.
                adapter.setFilters(subjectName, grade, type);

                // Each non-empty name gets a trailing "/". For example, "Math", "", "Exam", ""
                // gives "Math/Exam/", which goes through PhoneUtils.removeLastChar before display.
                String name = appendSlash1(subjectName) + appendSlash2(grade) + appendSlash3(type) + appendSlash4(tag);
                // The label is hidden first, so when every name is empty it stays hidden.
                binding.filterTextView.setVisibility(View.GONE);
                if (StringUtils.isEmpty(name)) return;

                SpanUtils spanUtils = SpanUtils.with(binding.filterTextView);
                spanUtils.append("筛选：");
                spanUtils.append(PhoneUtils.removeLastChar(name));
                // SpanUtils applies this color only to the most recently appended text, the names,
                // and not to the prefix.
                spanUtils.setForegroundColor(getResources().getColor(R.color.colorPrimary));
                spanUtils.create();
                binding.filterTextView.setVisibility(View.VISIBLE);
            }
        });
        XPopup.Builder builder = new XPopup.Builder(this);
        builder.popupPosition(PopupPosition.Right);
        builder.hasStatusBarShadow(true);
        builder.asCustom(basePopupView);
        // A new popup is built on each tap, so it always shows the latest filter data.
        basePopupView.show();
    }

    public final String appendSlash1(String text) {
        return !StringUtils.isEmpty(text) ? text + "/" : "";
    }

    public final String appendSlash2(String text) {
        return !StringUtils.isEmpty(text) ? text + "/" : "";
    }

    public final String appendSlash3(String text) {
        return !StringUtils.isEmpty(text) ? text + "/" : "";
    }

    public final String appendSlash4(String text) {
        return !StringUtils.isEmpty(text) ? text + "/" : "";
    }

}
