/*
 * Shows one level of a chapter tree for a subject. It asks the presenter for the children of the
 * chapter id held in pid, and showKnowledgeDetail sorts the reply: folder entries go to the
 * chapter list and other entries go to the knowledge list. Tapping a folder pushes a new instance
 * of this same fragment for that chapter onto the back stack, named after the tapped title.
 * renderBreadcrumbs rebuilds a trail from those back stack names, and tapping a crumb pops back to
 * that level. The header views belong to the host activity, so each level writes into the same
 * widgets.
 */
package app.course.home;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.mitedor.tifen.activity.ChapterReportActivity;
import com.mitedor.tifen.activity.IncreaseDiagnosisActivity;
import com.mitedor.tifen.activity.KnowledgeVideoPlayActivity;
import com.mitedor.tifen.activity.X5WebViewActivity;
import com.mitedor.tifen.bean.increase.KnowledegePointBean;
import com.tencent.liteav.demo.play.R;

import app.ui.adapter3.ChapterListAdapter;
import app.ui.adapter3.KnowledgeListAdapter;
import app.mvp.base.BaseMvpFragment;
import app.mvp.view.KnowledgeDetailView;
import app.ui.binding.FragmentKnowledgePointBinding;
import app.presenter.IncreasePointPresenter;

import com.blankj.utilcode.util.StringUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class KnowledgePointFragment extends BaseMvpFragment<IncreasePointPresenter, KnowledgeDetailView> implements KnowledgeDetailView {
    public FragmentKnowledgePointBinding binding;
    public KnowledgeListAdapter knowledgeAdapter;
    public ChapterListAdapter chapterAdapter;
    /**
     * Filled in the same order as knowledgeAdapter, so a click position from the adapter indexes
     * the matching bean here.
     */
    public List<KnowledegePointBean.DataBean> knowledgePoints = new ArrayList<>();
    /**
     * pid is the chapter whose children this level shows; a chapter click overwrites it before the
     * child fragment copies it into its arguments.
     */
    public String subjectId, plateId, plateName, subjectName, pid, tag, title;
    /**
     * Read with a default of -1 when the argument is absent; only values above 1 show the
     * breadcrumb header.
     */
    public int knowledgeNum;
    public LinearLayout breadcrumbContainer;
    public ImageView statusIcon;
    public TextView statusText, tagText, chapterStatusText, percentText;
    /**
     * Trail labels in display order: the title first, then each back stack entry name from oldest
     * to newest.
     */
    public List<String> breadcrumbs;
    public HorizontalScrollView scrollView;
    public LinearLayout tagContainer;

    @Override
    public View createView() {
        binding = FragmentKnowledgePointBinding.inflate(getLayoutInflater(), null, false);
        return binding.getRoot();
    }

    @Override
    public void loadData() {
        // Requests this level's entries for subjectId and pid; the reply is expected to arrive
        // through showKnowledgeDetail.
        presenter.loadIncreasePoint(subjectId, pid);
    }

    @Override
    public void initViews(Bundle arguments) {
        subjectId = arguments.getString("subject_id");
        plateId = arguments.getString("plate_id");
        plateName = arguments.getString("plate_name");
        subjectName = arguments.getString("subject_name");
        pid = arguments.getString("pid");
        tag = arguments.getString("tag");
        // openChildFragment always passes 2, so a pushed level gets the header and a level opened
        // without this argument does not.
        knowledgeNum = arguments.getInt("knowledge_num", -1);
        title = plateName + subjectName;
        // 初始化 UI 控件
        breadcrumbContainer = ((IncreaseDiagnosisActivity) Objects.requireNonNull(getActivity())).getHeaderLayout();
        statusIcon = ((IncreaseDiagnosisActivity) getActivity()).getIconView();
        chapterStatusText = ((IncreaseDiagnosisActivity) getActivity()).getScoreText();
        statusText = ((IncreaseDiagnosisActivity) getActivity()).getAccuracyText();
        tagText = ((IncreaseDiagnosisActivity) getActivity()).getCountText();
        percentText = ((IncreaseDiagnosisActivity) getActivity()).getAverageText();
        // These containers are looked up on the activity, so every fragment level rebuilds the
        // same shared trail.
        tagContainer = getActivity().findViewById(2131296868);
        scrollView = getActivity().findViewById(2131296636);
        if (!StringUtils.isEmpty(tag))
            tagText.setText(tag);
        // 设置面包屑导航可见性
        if (knowledgeNum <= 1) {
            // Covers the -1 default as well as 1, so a top level without a trail keeps the header
            // hidden.
            breadcrumbContainer.setVisibility(View.GONE);
        } else {
            breadcrumbContainer.setVisibility(View.VISIBLE);
        }
        // 设置适配器
        chapterAdapter = new ChapterListAdapter();
        // Fresh adapters are created on every call, and onResume calls this method, so each return
        // to the foreground starts with empty lists.
        knowledgeAdapter = new KnowledgeListAdapter();
        binding.chapterList.setAdapter(chapterAdapter);
        binding.knowledgeList.setAdapter(knowledgeAdapter);
        binding.chapterList.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.knowledgeList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Taps on these two header texts are meant to reach onClick below.
        setOnClickListeners(chapterStatusText, percentText);
        // Must follow the lookups above, because it uses tagContainer and scrollView.
        renderBreadcrumbs();
        chapterAdapter.setOnItemClickListener((position, id, name) -> {
            // pid is set before openChildFragment because that method copies the field into the
            // child's arguments.
            pid = id;
            tagText.setText(name);
            openChildFragment(name, 2);
        });
        knowledgeAdapter.setOnItemClickListener((position, id, name) -> {
            // position indexes knowledgePoints, which is filled alongside the adapter in
            // showKnowledgeDetail.
            if (knowledgePoints.size() > 0) {
                // Video entries open the player with the tapped id; other entries open the bundled
                // diagnosis page for that knowledge point, with empty chapter and book parameters.
                if (knowledgePoints.get(position).isVideo()) {
                    KnowledgeVideoPlayActivity.start(id, subjectId, "", "", false);
                } else {
                    X5WebViewActivity.open("file:///android_asset/www/index.html#/exam/diagnose?knowledge_id=" + knowledgePoints.get(position).getId() + "&chapter_id=&subject_id=" + subjectId + "&book_id=");
                }
            }
        });
    }

    @Override
    public void openTestPaper(String testId) {
        // Opens the bundled exam page for one test, passing the test id and the current subject.
        X5WebViewActivity.open("file:///android_asset/www/index.html#/exam/paper?test_id=" + testId + "&subject_id=" + subjectId);
    }

    @Override
    public boolean isLazyLoad() {
        return true;
    }

    @Override
    public void onResume() {
        // Views and adapters are rebuilt here, then the lazy-load flag is reset before
        // super.onResume, so the base class sees it set when its own resume logic runs.
        initViews(getArguments());
        // 新建的列表是空的，回到前台时重新加载
        setLazyLoad(true);
        super.onResume();
    }

    @SuppressLint("CheckResult")
    @Override
    public void showKnowledgeDetail(KnowledegePointBean knowledegePointBean) {
        // A chapteranswer of "0" shows the not-assessed label and hides the icon; the chapter
        // status text becomes INVISIBLE, so it still keeps its layout space.
        if (knowledegePointBean.getChapteranswer().equals("0")) {
            statusText.setText("未测评");
            statusText.setVisibility(View.VISIBLE);
            statusIcon.setVisibility(View.GONE);
            chapterStatusText.setVisibility(View.INVISIBLE);
        } else {
            // Otherwise the chapter percent is shown with a score suffix, and the icon and status
            // text become visible.
            statusText.setText(knowledegePointBean.getChapterPercent() + "分");
            statusText.setVisibility(View.VISIBLE);
            statusIcon.setVisibility(View.VISIBLE);
            chapterStatusText.setVisibility(View.VISIBLE);
        }

        // No scheduler is applied, so the entries are delivered one by one on the calling thread
        // before this method returns.
        Observable.fromIterable(knowledegePointBean.getData())
                .subscribe(new Observer<KnowledegePointBean.DataBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(KnowledegePointBean.DataBean data) {
                        // 文件夹进章节列表，其余进知识点列表
                        if (data.getIs_folder().equals("1")) {
                            // An is_folder value of "1" marks a sub-chapter that opens another
                            // level; any other value counts as a knowledge point.
                            chapterAdapter.addData(data);
                        } else {
                            // The backing list and the adapter get the same entry together so
                            // their positions stay aligned.
                            knowledgePoints.add(data);
                            knowledgeAdapter.addData(data);
                        }
                    }

                    // Errors from the stream are dropped, so entries delivered before a failure
                    // stay listed.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the report for the chapter currently held in pid.
            case 2131297458:
                ChapterReportActivity.newInstance(subjectId, null, pid, "测评报告");
                break;
            // Asks the presenter for the test detail of the current chapter.
            case R.id.average_text:
                presenter.loadTestDetail(subjectId, pid);
                break;
        }
    }

    /**
     * Pushes another level with the same subject and plate arguments; pid must already hold the
     * chosen chapter.
     */
    public final void openChildFragment(String tag, int num) {
        Fragment fragment = new KnowledgePointFragment();
        FragmentManager fragmentManager = Objects.requireNonNull(getActivity()).getSupportFragmentManager();
        Bundle args = new Bundle();
        args.putString("subject_id", subjectId);
        args.putString("plate_id", plateId);
        args.putString("plate_name", plateName);
        args.putString("subject_name", subjectName);
        args.putString("pid", pid);
        args.putString("tag", tag);
        // num becomes the child's knowledge_num, which controls whether its header is visible.
        args.putInt("knowledge_num", num);
        fragment.setArguments(args);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Replaces whatever occupies the container with the new level, so only the newest level is
        // attached.
        transaction.replace(2131296602, fragment);
        // The entry name is the tapped title; loadBreadcrumbs later reads these names as labels,
        // and the crumb taps pop by them.
        transaction.addToBackStack(tag);
        transaction.commit();
    }

    @Override
    public IncreasePointPresenter createPresenter() {
        return new IncreasePointPresenter(getActivity());
    }

    /***
     * 以下为导航栏操作部分的逻辑
     */
    public final void renderBreadcrumbs() {
        // Rebuilds the label list first, so the trail always matches the current back stack.
        loadBreadcrumbs();
        // Old crumbs are removed, because each render appends a complete new set.
        tagContainer.removeAllViews();
        // 遍历添加面包屑导航项
        for (int i = 0; i < breadcrumbs.size(); i++) {
            View item = LayoutInflater.from(getActivity()).inflate(2131493126, null);
            ImageView imageView = item.findViewById(R.id.imageView);
            TextView textView = item.findViewById(2131297549);
            // The crumb's position is stored on the view and read back in its click handler.
            item.setTag(i);
            // Hiding the image on the first crumb leaves the image only between labels.
            imageView.setVisibility(i == 0 ? View.GONE : View.VISIBLE);
            textView.setText(breadcrumbs.get(i));
            // With several crumbs, only the last uses the highlight color; a single crumb also
            // uses that color.
            if (breadcrumbs.size() > 1) {
                if (i == breadcrumbs.size() - 1)
                    textView.setTextColor(getResources().getColor(2131100052));
                else textView.setTextColor(getResources().getColor(2131099697));
            } else {
                textView.setTextColor(getResources().getColor(2131100052));
            }
            item.setOnClickListener(v -> {
                int index = item.getTag() != null ? (int) item.getTag() : 0;
                // Example: crumbs [title, A, B]. Tapping title pops inclusive up to entry "A",
                // leaving no pushed levels. Tapping A pops down to the entry named "A" and keeps
                // it, which leaves level A on top.
                if (index == 0) {
                    // With only the title there is nothing to pop.
                    if (breadcrumbs.size() > 1)
                        Objects.requireNonNull(getActivity()).getSupportFragmentManager().popBackStack(breadcrumbs.get(1), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                } else {
                    Objects.requireNonNull(getActivity()).getSupportFragmentManager().popBackStack(breadcrumbs.get(index), 0);
                }
            });
            tagContainer.addView(item);
            // Scrolling is posted after a delay so it runs after the new crumb has been laid out,
            // which keeps the newest crumb in view.
            scrollView.postDelayed(() -> scrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT), 100L);
        }
    }

    public final void loadBreadcrumbs() {
        // The list is created once and then cleared and refilled on every call.
        if (breadcrumbs == null) {
            breadcrumbs = new ArrayList<>();
        }
        breadcrumbs.clear();
        if (!StringUtils.isEmpty(title))
            breadcrumbs.add(title);
        // Back stack index 0 is the oldest entry, so labels go from the shallowest level to the
        // deepest.
        for (int i = 0; i < Objects.requireNonNull(getActivity()).getSupportFragmentManager().getBackStackEntryCount(); i++) {
            String name = getActivity().getSupportFragmentManager().getBackStackEntryAt(i).getName();
            breadcrumbs.add(name);
        }
    }
}
