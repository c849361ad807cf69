/*
 * Shows a learner's growth dashboard: a grid of nine headline figures with comparison values, two
 * horizontally scrolling bar charts for knowledge and question counts, two line charts for daily
 * videos and study beans, a school credits ranking with a three-slot header, and a list of
 * unmastered knowledge points for the chosen subject. onViewBound stores the binding, builds
 * adapters and listeners in initViews, then runs loadData, which asks the presenter for subjects,
 * growth data and credits. The results come back through showGrowUpData, chooseSubject and
 * showKnowledgeList, which fill the adapters and the chart lists held in fields. subjectId is
 * shared by the subject picker, the knowledge popup and the more-knowledge screen.
 */
package app.course.home;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SpanUtils;
import com.mitedor.tifen.R;
import com.mitedor.tifen.activity.MoreKnowledgeActivity;
import com.mitedor.tifen.activity.learning.LearningBeanStrategyActivity;
import com.mitedor.tifen.activity.learning.LearningDetailedActivity;
import com.mitedor.tifen.activity.learning.SigninActivity;
import com.mitedor.tifen.activity.shopping.IntegralMallActivity;
import com.mitedor.tifen.bean.GrowUpChartBean;
import com.mitedor.tifen.bean.learning.GrowUpBean;
import com.mitedor.tifen.bean.learning.GrowUpKnowledgeBean;
import com.mitedor.tifen.bean.learning.GrowupSudokuBean;
import com.mitedor.tifen.bean.learning.SubjectBean;
import com.mitedor.tifen.popup.ChoosePointVideoPopup;
import com.mitedor.tifen.popup.GrowUpSubjectPopup;
import com.mitedor.tifen.view.BrokenLineView;
import com.lxj.xpopup.core.BasePopupView;

import app.ui.adapter.CreditsRankAdapter;
import app.ui.adapter.GrowUpKnowledgeAdapter;
import app.ui.adapter3.GrowUpChartAdapter;
import app.ui.adapter3.GrowupSudokuAdapter;
import app.storage.UserSession;
import app.mvp.base.BaseMvpFragment;
import app.mvp.view.learning.GrowUpView;
import app.ui.binding.FragmentGrowUpBinding;
import app.ui.binding.HeaderRankBinding;
import app.presenter.GrowUpPresenter;
import app.main.core.util.DisplayUtils;
import app.main.core.widget.GridSpacingItemDecoration;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.AutoSizeCompat;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.lxj.xpopup.XPopup;

public class GrowUpFragment extends BaseMvpFragment<GrowUpPresenter, GrowUpView> implements GrowUpView {


    public FragmentGrowUpBinding binding;
    public HeaderRankBinding headerBinding;
    /**
     * Null until a subject is chosen; loadData uses that emptiness to decide whether to fetch
     * subjects, and the knowledge popup and the knowledge_more button both read it.
     */
    public String subjectId;
    //知识点掌握量适配器
    public GrowUpChartAdapter knowledgeChartAdapter;
    //做题量掌握量适配器
    public GrowUpChartAdapter questionChartAdapter;
    //已学和累计视频数据集合
    public List<BrokenLineView.DateLabel> videoXLabels = new ArrayList<>();
    /**
     * Y-axis tick labels built from the largest daily video count; cleared and rebuilt on every
     * showGrowUpData call together with the x labels and points.
     */
    public List<BrokenLineView.YLabel> videoYLabels = new ArrayList<>();
    public List<BrokenLineView.DataPoint> videoPoints = new ArrayList<>();
    //学习豆数据集合
    public List<BrokenLineView.DateLabel> creditsXLabels = new ArrayList<>();
    public List<BrokenLineView.YLabel> creditsYLabels = new ArrayList<>();
    public List<BrokenLineView.DataPoint> creditsPoints = new ArrayList<>();
    //九宫格数据集合
    public List<GrowupSudokuBean> sudokuItems = new ArrayList<>();
    /**
     * Grid adapter for the nine headline figures, laid out three per row by initViews.
     */
    public GrowupSudokuAdapter sudokuAdapter;
    /**
     * Holds the ranking entries after the top three, which go into headerBinding instead.
     */
    public CreditsRankAdapter creditsRankAdapter;
    public GrowUpKnowledgeAdapter knowledgeAdapter;

    public static GrowUpFragment newInstance() {
        return new GrowUpFragment();
    }

    @Override
    public GrowUpPresenter createPresenter() {
        return new GrowUpPresenter(getActivity());
    }

    @Override
    public View createView() {
        // Returns no view; the root comes from the binding handed to onViewBound, which passes it
        // to setRootView.
        return null;
    }

    @Override
    public void inflateBinding(LayoutInflater inflater, ViewGroup container) {
        presenter.loadView(inflater,container,false);
    }

    @Override
    public void onViewBound(FragmentGrowUpBinding binding) {
        // The binding must be stored first because initViews and loadData both dereference it, and
        // loadData runs last so every adapter exists before the presenter can deliver data.
        this.binding = binding;
        setRootView(binding.getRoot());
        initViews(getArguments());
        loadData();
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public boolean shouldShowTitleBar() {
        return true;
    }

    @Override
    public void setTitle(String title) {
        binding.titleView.setText(title);
    }

    @Override
    public void loadData() {

        // Subjects are fetched only when none is selected yet; the true flag makes chooseSubject
        // take the first subject instead of opening the picker.
        if (StringUtils.isEmpty(subjectId)){
            //加载学科列表
            presenter.loadSubjects(true);
        }

        // The growth data arrives in showGrowUpData, which builds the grid, both bar charts, both
        // line charts and the ranking.
        presenter.loadGrowUp();
        presenter.loadUserCredits();

        //设置图标标题和颜色
        SpanUtils.with(binding.knowledgeChartTitle)
                .append( "知识点掌握量图谱").setForegroundColor(getResources().getColor(R.color.text_primary)).setFontSize(15,true)
                .append("(最近10天)").setForegroundColor(getResources().getColor(R.color.text_hint)).setFontSize(12,true)
                .create();

        // Each chart title is one span pair: a 15sp name in the primary text colour and a 12sp
        // suffix in the hint colour, the true flag making the size sp.
        SpanUtils.with(binding.questionChartTitle)
                .append("做题量掌握量图谱").setForegroundColor(getResources().getColor(R.color.text_primary)).setFontSize(15,true)
                .append("(最近10天)").setForegroundColor(getResources().getColor(R.color.text_hint)).setFontSize(12,true)
                .create();

        SpanUtils.with(binding.videoChartTitle)
                .append("累计视频量图谱").setForegroundColor(getResources().getColor(R.color.text_primary)).setFontSize(15,true)
                .append("(最近10天)").setForegroundColor(getResources().getColor(R.color.text_hint)).setFontSize(12,true)
                .create();

        SpanUtils.with(binding.creditsChartTitle)
                .append("累计学习豆图谱").setForegroundColor(getResources().getColor(R.color.text_primary)).setFontSize(15,true)
                .append("(最近10天)").setForegroundColor(getResources().getColor(R.color.text_hint)).setFontSize(12,true)
                .create();

        // The suffix matches the limit of "10" that chooseSubject passes to loadKnowledge.
        SpanUtils.with(binding.unmasteredTitle)
                .append("未掌握知识点强化").setForegroundColor(getResources().getColor(R.color.text_primary)).setFontSize(15,true)
                .append("(最多显示10个)").setForegroundColor(getResources().getColor(R.color.text_hint)).setFontSize(12,true)
                .create();
    }

    @Override
    public void chooseSubject(List<SubjectBean.DataBean> subjects,boolean isRefresh){
        // On refresh the first subject is taken without asking, so the list must hold at least one
        // entry; the return skips the picker.
        if (isRefresh){
            //重新刷新知识点列表
            subjectId = subjects.get(0).getId();
            binding.subjectName.setText(subjects.get(0).getName());

            //加载知识点列表
            presenter.loadKnowledge(subjects.get(0).getId(),"10");

            return;
        }
        // Otherwise a picker popup lists the subjects, and its callback replaces subjectId,
        // updates the label and reloads the knowledge list with the same limit of 10.
        XPopup.Builder builder = new XPopup.Builder(getActivity());
        BasePopupView popupView = new GrowUpSubjectPopup(getActivity(), null, subjects, (subId, name) -> {
            subjectId = subId;
            binding.subjectName.setText(name);

            //加载知识点列表
            presenter.loadKnowledge(subjectId,"10");
        });
        builder.asCustom(popupView);
        popupView.show();
    }


    @Override
    public void initViews(Bundle arguments) {

        setLoadingVisible(false);

        // Sizes the header spacer to exactly the status bar height, at full width.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.getStatusBarHeight(getActivity()));
        binding.headerBanner.setLayoutParams(params);

        // All six views route to onClick, which switches on their ids.
        setClickListeners(binding.subjectName,binding.knowledgeMore,binding.learningDetail,
                binding.integralMall,binding.signIn,binding.beanStrategy);

        //初始化九宫格适配器
        sudokuAdapter = new GrowupSudokuAdapter();
        //初始化学豆排行榜适配器
        creditsRankAdapter = new CreditsRankAdapter();

        binding.creditsRecyclerView.setAdapter(creditsRankAdapter);
        binding.sudokuRecycler.setAdapter(sudokuAdapter);
        // Three columns give three rows for the nine items built in showGrowUpData; the decoration
        // adds a spacing of 5 between cells, and includeEdge false leaves the outer edges without
        // it.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        binding.sudokuRecycler.setLayoutManager(layoutManager);
        int spanCount = 3; // 3 columns
        int spacing = 5;
        boolean includeEdge = false;
        binding.sudokuRecycler.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, includeEdge));

        //初始化知识点掌握量图谱适配器
        knowledgeChartAdapter = new GrowUpChartAdapter();
        binding.knowledgeChartRecycler.setAdapter(knowledgeChartAdapter);

        //初始化未掌握知识点适配器
        knowledgeAdapter = new GrowUpKnowledgeAdapter();
        binding.knowledgeRecycler.setAdapter(knowledgeAdapter);

        // The adapter's cid is ignored; the popup gets the fragment's current subjectId, an empty
        // second argument, and the chapter and knowledge ids.
        knowledgeAdapter.setOnItemClickListener((cid, chapterId, knowledgeId) -> {

            XPopup.Builder builder = new XPopup.Builder(context);
            BasePopupView popupView = new ChoosePointVideoPopup(context, subjectId,"", chapterId, knowledgeId);
            builder.asCustom(popupView);
            popupView.show();
        });


        //初始化头部的学豆排行榜
        headerBinding = HeaderRankBinding.inflate(getLayoutInflater());
        // The top-three header is attached to the credits list once, here; showGrowUpData only
        // fills its views.
        binding.creditsRecyclerView.addHeaderView(headerBinding.getRoot());

        //添加图片滑动事件，到尾部隐藏箭头
        binding.knowledgeChartRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The cast relies on showGrowUpData having installed a horizontal
                // LinearLayoutManager on this list.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int currentState = recyclerView.getScrollState();
                // Arrows change only while the user drags, not while a fling settles. Example with
                // 10 bars and positions 0 to 5 fully visible: the left arrow is hidden because the
                // first is 0, and the right one is shown because 5 is not 9.
                if (currentState == RecyclerView.SCROLL_STATE_DRAGGING)
                {
                    //获取最后一个完全显示的ItemPosition
                    int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
                    int firstVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition();
                    int totalItemCount = layoutManager.getItemCount();
                    binding.knowledgeChartLeft.setVisibility(firstVisibleItem == 0?View.INVISIBLE:View.VISIBLE);
                    binding.knowledgeChartRight.setVisibility(lastVisibleItem == (totalItemCount - 1)?View.INVISIBLE:View.VISIBLE);

                }
            }
        });
        //初始化做题量图谱适配器
        questionChartAdapter = new GrowUpChartAdapter();
        binding.questionChartRecycler.setAdapter(questionChartAdapter);

        //添加图片滑动事件，到尾部隐藏箭头
        binding.questionChartRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Same arrow logic as the knowledge chart, applied to the question chart's left
                // and right arrows.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int currentState = recyclerView.getScrollState();
                if (currentState == RecyclerView.SCROLL_STATE_DRAGGING)
                {
                    //获取最后一个完全显示的ItemPosition
                    int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
                    int firstVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition();
                    int totalItemCount = layoutManager.getItemCount();
                    binding.questionChartLeft.setVisibility(firstVisibleItem == 0?View.INVISIBLE:View.VISIBLE);
                    binding.questionChartRight.setVisibility(lastVisibleItem == (totalItemCount - 1)?View.INVISIBLE:View.VISIBLE);

                }
            }
        });





    }


    @Override
    public void showGrowUpData(GrowUpBean.DataBean bean) {

        // Reapplies AutoSize's density to the global resources before item views are bound from
        // this data.
        AutoSizeCompat.autoConvertDensityOfGlobal((super.getResources()));

        // The nine cells are rebuilt in a fixed order: knowledge total, passed and learned;
        // questions total, wrong and correct; then video total, credits total and rank, each with
        // its comparison value.
        sudokuItems.clear();

        GrowupSudokuBean sudokuBean1 = new GrowupSudokuBean();
        sudokuBean1.setNum(bean.getSudoku().getKnowledge_total());
        sudokuBean1.setCompare(bean.getSudoku().getKnowledge_total_compare());
        sudokuItems.add(sudokuBean1);

        GrowupSudokuBean sudokuBean2 = new GrowupSudokuBean();
        sudokuBean2.setNum(bean.getSudoku().getKnowledge_pass());
        sudokuBean2.setCompare(bean.getSudoku().getKnowledge_pass_compare());
        sudokuItems.add(sudokuBean2);

        GrowupSudokuBean sudokuBean3 = new GrowupSudokuBean();
        sudokuBean3.setNum(bean.getSudoku().getKnowledge_learn());
        sudokuBean3.setCompare(bean.getSudoku().getKnowledge_learn_compare());
        sudokuItems.add(sudokuBean3);

        GrowupSudokuBean sudokuBean4 = new GrowupSudokuBean();
        sudokuBean4.setNum(bean.getSudoku().getQuestion_total());
        sudokuBean4.setCompare(bean.getSudoku().getQuestion_total_compare());
        sudokuItems.add(sudokuBean4);

        GrowupSudokuBean sudokuBean5 = new GrowupSudokuBean();
        sudokuBean5.setNum(bean.getSudoku().getQuestion_wrong());
        sudokuBean5.setCompare(bean.getSudoku().getQuestion_wrong_compare());
        sudokuItems.add(sudokuBean5);

        GrowupSudokuBean sudokuBean6 = new GrowupSudokuBean();
        sudokuBean6.setNum(bean.getSudoku().getQuestion_correct());
        sudokuBean6.setCompare(bean.getSudoku().getQuestion_correct_compare());
        sudokuItems.add(sudokuBean6);

        GrowupSudokuBean sudokuBean7 = new GrowupSudokuBean();
        sudokuBean7.setNum(bean.getSudoku().getVideo_total());
        sudokuBean7.setCompare(bean.getSudoku().getVideo_total_compare());
        sudokuItems.add(sudokuBean7);

        GrowupSudokuBean sudokuBean8 = new GrowupSudokuBean();
        sudokuBean8.setNum(bean.getSudoku().getCredits_total());
        sudokuBean8.setCompare(bean.getSudoku().getCredits_total_compare());
        sudokuItems.add(sudokuBean8);

        GrowupSudokuBean sudokuBean9 = new GrowupSudokuBean();
        sudokuBean9.setNum(bean.getSudoku().getRank());
        sudokuBean9.setCompare(bean.getSudoku().getRank_compare());
        sudokuItems.add(sudokuBean9);

        // appendItems adds to what the adapter already holds; only sudokuItems itself is cleared
        // above.
        sudokuAdapter.appendItems(sudokuItems);

        List<GrowUpChartBean> knowledgeBars = new ArrayList<>();
        List<GrowUpChartBean> questionBars = new ArrayList<>();


        // fromIterable with no scheduler emits synchronously, so both bar lists are complete
        // before the appendItems calls below. Each day gives one bar per chart: left, content and
        // right come from string counts through parseInt, which throws on non-numeric text, and
        // the date string becomes the bar's label.
        Observable.fromIterable(bean.getData_num()).subscribe(data -> {

            GrowUpChartBean knowledgeBar = new GrowUpChartBean();
            knowledgeBar.setLeft(Integer.parseInt(data.getKnowledge_total()));
            knowledgeBar.setContent(Integer.parseInt(data.getKnowledge_pass()));
            knowledgeBar.setRight(Integer.parseInt(data.getKnowledge_learn()));
            knowledgeBar.setLeftColor("#EF0000");
            knowledgeBar.setContentColor("#008577");
            knowledgeBar.setRightColor("#6f6f6f");
            knowledgeBar.setMonth(data.getDate_time());
            knowledgeBars.add(knowledgeBar);

            // Question bars map total, wrong and correct to left, content and right, with their
            // own three colours.
            GrowUpChartBean questionBar = new GrowUpChartBean();
            questionBar.setLeft(Integer.parseInt(data.getQuestion_total()));
            questionBar.setContent(Integer.parseInt(data.getQuestion_wrong()));
            questionBar.setRight(Integer.parseInt(data.getQuestion_correct()));
            questionBar.setLeftColor("#00A5FA");
            questionBar.setContentColor("#FC8600");
            questionBar.setRightColor("#C73F7F");
            questionBar.setMonth(data.getDate_time());
            questionBars.add(questionBar);
        });
        knowledgeChartAdapter.appendItems(knowledgeBars);
        questionChartAdapter.appendItems(questionBars);

        // The horizontal managers are set only after the adapters have received data, and a new
        // one is created on every call.
        LinearLayoutManager knowledgeLayoutManager = new LinearLayoutManager(getActivity());
        knowledgeLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.knowledgeChartRecycler.setLayoutManager(knowledgeLayoutManager);

        LinearLayoutManager questionLayoutManager = new LinearLayoutManager(getActivity());
        questionLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Both managers then get a check delayed by 50 ms, because visible positions are known
        // only after a layout pass. If the gap between the last and first visible positions is
        // smaller than itemCount - 1, not every bar fits, and stackFromEnd pins the view to the
        // last bar. Example: 10 bars with 0 to 5 visible gives 5 < 9, so the view stacks from the
        // end.
        binding.questionChartRecycler.setLayoutManager(questionLayoutManager);

        //延迟50毫秒
        new Handler().postDelayed(() -> knowledgeLayoutManager.setStackFromEnd(knowledgeLayoutManager.findLastVisibleItemPosition()-knowledgeLayoutManager.findFirstVisibleItemPosition()<knowledgeChartAdapter.getItemCount()-1), 50);
        //延迟50毫秒
        new Handler().postDelayed(() -> questionLayoutManager.setStackFromEnd(questionLayoutManager.findLastVisibleItemPosition()-questionLayoutManager.findFirstVisibleItemPosition()<questionChartAdapter.getItemCount()-1), 50);

        //清空数据
        clearChartData();

        // clearChartData runs just before this loop, so the four point and label lists hold only
        // this call's days. Each day gives one x label and one point per line chart; substring(5)
        // drops the first five characters of date_time, and each point keeps the raw count string
        // as its text.
        for (int i = 0; i < bean.getData_num().size(); i++) {
            //日期数据
            BrokenLineView.DateLabel dateLabel = new BrokenLineView.DateLabel(i, (bean.getData_num().get(i).getDate_time()).substring(5));
            videoXLabels.add(dateLabel);

            BrokenLineView.DataPoint dataPoint = new BrokenLineView.DataPoint(Integer.parseInt(bean.getData_num().get(i).getVideo_today()),  (bean.getData_num().get(i).getVideo_today()));
            videoPoints.add(dataPoint);

            //日期数据
            BrokenLineView.DateLabel creditsDateLabel = new BrokenLineView.DateLabel(i, (bean.getData_num().get(i).getDate_time()).substring(5));
            creditsXLabels.add(creditsDateLabel);

            BrokenLineView.DataPoint creditsPoint = new BrokenLineView.DataPoint(Integer.parseInt(bean.getData_num().get(i).getCredits_today()),  (bean.getData_num().get(i).getCredits_today()));
            creditsPoints.add(creditsPoint);
        }

        //获取最大值，根据最大值生成y轴刻度
        int yVideoMax = Integer.parseInt(bean.getData_num().get(0).getVideo_today());
        int yCreditsMax = Integer.parseInt(bean.getData_num().get(0).getCredits_today());

        //计算Y轴刻度数据总量
        double videoScale = 0;
        double creditsScale = 0;
        for (int i = 0; i < bean.getData_num().size(); i++) {
            if (yVideoMax <= Integer.parseInt(bean.getData_num().get(i).getVideo_today())){
                yVideoMax = Integer.parseInt(bean.getData_num().get(i).getVideo_today());
            }
            if (yCreditsMax <= Integer.parseInt(bean.getData_num().get(i).getCredits_today())){
                yCreditsMax = Integer.parseInt(bean.getData_num().get(i).getCredits_today());
            }
        }
        //全为0时以数据条数作为最大值
        if (yVideoMax == 0){
            // When every value is zero, the axis height falls back to the number of days, so 10
            // days give a maximum of 10.
            yVideoMax = bean.getData_num().size();
        }
        if (yCreditsMax == 0){
            yCreditsMax = bean.getData_num().size();
        }

        // Headroom factor: a maximum of 1 is stretched by 3.0, and any other maximum by 1.28.
        // Ticks run from 0 while i < max * factor, so a maximum of 10 gives 12.8 and ticks 0 to
        // 12, and a maximum of 1 gives ticks 0, 1 and 2.
        if (yVideoMax == 1){
            videoScale = 3.0;
        }else {
            videoScale = 1.28;
        }
        if (yCreditsMax == 1){
            creditsScale = 3.0;
        }else {
            creditsScale = 1.28;
        }

        //绘制视频数据Y轴刻度
        for (int i = 0; i < yVideoMax*videoScale; i++) {
            // Each tick's position and text are both its index, so ticks step by one unit whatever
            // the maximum is.
            BrokenLineView.YLabel label = new BrokenLineView.YLabel(i, i+"");
            videoYLabels.add(label);
        }

        //绘制学豆数据Y轴刻度
        for (int i = 0; i < yCreditsMax*creditsScale; i++) {
            BrokenLineView.YLabel label = new BrokenLineView.YLabel(i, i+"");
            creditsYLabels.add(label);
        }
        //视频图表
        binding.videoChart.setData(videoPoints,videoXLabels,videoYLabels);

        //创建折线图
        binding.creditsChart.setData(creditsPoints,creditsXLabels,creditsYLabels);
        //创建学豆排行榜

        if (bean.getCreditsList().size() > 0){
            // The ranking block appears only when the credits list is non-empty; otherwise the
            // whole list view is hidden.
            binding.creditsRecyclerView.setVisibility(View.VISIBLE);

            SpanUtils.with(headerBinding.rankTitle)
                    .append("学习豆本校排行榜").setForegroundColor(getResources().getColor(R.color.text_primary)).setFontSize(16,true)
                    .append("  TOP10").setForegroundColor(getResources().getColor(R.color.theme_orange)).setFontSize(16,true)
                    .create();

            if (bean.getCreditsList().size() > 0) {
                // Header slots are filled only for entries that exist; real name, nickname and
                // member id are passed in that order to bindFirstNonEmpty for the name view.
                UserSession.bindFirstNonEmpty(headerBinding.firstName,
                        bean.getCreditsList().get(0).getRealname(),
                        bean.getCreditsList().get(0).getNickname(),
                        bean.getCreditsList().get(0).getMember_id());
                headerBinding.firstCredits.setText(bean.getCreditsList().get(0).getCredits_total());
                // Glide shows the default head image while the photo loads.
                Glide.with(this).load(bean.getCreditsList().get(0).getPhoto()).placeholder(R.mipmap.default_head_image).into(headerBinding.firstAvatar);
            }
            if (bean.getCreditsList().size() > 1) {
                UserSession.bindFirstNonEmpty(headerBinding.secondName,
                        bean.getCreditsList().get(1).getRealname(),
                        bean.getCreditsList().get(1).getNickname(),
                        bean.getCreditsList().get(1).getMember_id());
                headerBinding.secondCredits.setText(bean.getCreditsList().get(1).getCredits_total());
                Glide.with(this).load(bean.getCreditsList().get(1).getPhoto()).placeholder(R.mipmap.default_head_image).into(headerBinding.secondAvatar);
            }
            if (bean.getCreditsList().size() > 2) {
                UserSession.bindFirstNonEmpty(headerBinding.thirdName,
                        bean.getCreditsList().get(2).getRealname(),
                        bean.getCreditsList().get(2).getNickname(),
                        bean.getCreditsList().get(2).getMember_id());
                headerBinding.thirdCredits.setText(bean.getCreditsList().get(2).getCredits_total());
                Glide.with(this).load(bean.getCreditsList().get(2).getPhoto()).placeholder(R.mipmap.default_head_image).into(headerBinding.thirdAvatar);
            }
            // The first three entries are removed from the bean's own list only when more than two
            // exist, so the adapter then receives ranks four onward; with one or two entries the
            // list is passed on unchanged.
            if (bean.getCreditsList().size() > 2){
                bean.getCreditsList().remove(0);
                bean.getCreditsList().remove(0);
                bean.getCreditsList().remove(0);
            }
            creditsRankAdapter.appendItems(bean.getCreditsList());

            //显示本人排行榜
            if (bean.isCreditsListView()){
                // The own-rank row takes the rank and credits total from the sudoku figures, and
                // the name and photo from the user store keys user_real_name and user_photo.
                binding.myRank.setText(bean.getSudoku().getRank());
                binding.myName.setText(UserSession.getUserStore().getString("user_real_name"));
                binding.myCredits.setText(bean.getSudoku().getCredits_total());
                Glide.with(this).load(UserSession.getUserStore().getString("user_photo")).placeholder(R.mipmap.default_head_image).into(binding.myAvatar);
                binding.myRankLayout.setVisibility(View.VISIBLE);
            }else {
                binding.myRankLayout.setVisibility(View.GONE);
            }
        }else {
            binding.creditsRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Empties all six chart lists so each showGrowUpData call rebuilds the line charts from
     * scratch instead of appending to the previous days.
     */
    public void clearChartData(){
        videoXLabels.clear();
        videoPoints.clear();
        creditsXLabels.clear();
        creditsPoints.clear();

        videoYLabels.clear();
        creditsYLabels.clear();
    }

    @Override
    public void showKnowledgeList(List<GrowUpKnowledgeBean.DataBean> items) {
        // Adds the loaded knowledge points to the adapter; every load call in this class requests
        // a limit of 10.
        knowledgeAdapter.appendItems(items);
    }


    @Override
    public void onClick(View v) {
        // Each case matches one of the six views registered in initViews; knowledge_more passes
        // subjectId, which is still null before the first subject is chosen.
        switch (v.getId()){
            //知识点库更多
            case R.id.knowledge_more:
                //进入知识点库
                MoreKnowledgeActivity.start(subjectId);
                break;
            //选择知识点科目库
            case R.id.subject_name:
                // The false flag asks for the subject picker instead of taking the first subject
                // automatically.
                presenter.loadSubjects(false);
                break;
            //学习流程
            case R.id.learning_detail:
                ActivityUtils.startActivity(LearningDetailedActivity.class);
                break;
            //签到
            case R.id.sign_in:
                ActivityUtils.startActivity(SigninActivity.class);
                break;
            //积分商城
            case R.id.integral_mall:
                ActivityUtils.startActivity(IntegralMallActivity.class);
                break;
            //学豆攻略
            case R.id.bean_strategy:
                ActivityUtils.startActivity(LearningBeanStrategyActivity.class);
                break;
            default:
                break;
        }
    }
}
