/*
 * Collects a wrong question for a subject and submits it through BookPresenter. The user picks
 * grade, edition, chapter and level in a bottom popup whose tabs are filled by presenter
 * callbacks, chooses knowledge points in another screen, picks an error type, and adds stem and
 * analysis pictures from the gallery or camera. isStem and isAnalysis are set by the tapped button
 * and decide which ImageAdapter a new picture joins. On upload each picture is sent on its own,
 * showUpdateFile gathers the returned urls, and submitWhenReady calls submitWrongQuestion once
 * every picture has a url, joining the urls with commas and adding the chosen ids and both
 * descriptions.
 */
package com.mitedor.tifen.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.reflect.TypeToken;
import com.mitedor.tifen.R;
import com.mitedor.tifen.base.TakePhotoActivity;
import com.mitedor.tifen.bean.UpdateFileBean;
import com.mitedor.tifen.bean.error.ErrorTypeBean;
import com.mitedor.tifen.bean.error.SearchKnowledgeBean;
import com.mitedor.tifen.bean.increase.IncreaseBean;
import com.mitedor.tifen.bean.increase.SetEditionGradeBean;
import com.mitedor.tifen.bean.increase.SubjectBasicBooksBean;
import com.mitedor.tifen.popup.LoadErrorPopup;
import com.mitedor.tifen.popup.UpLoadErrorBottomPopup;
import com.luck.picture.lib.entity.LocalMedia;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import app.ui.adapter3.ImageAdapter;
import app.ui.adapter3.SearchKnowledgeAdapter;
import app.mvp.view.ChapterBooksView;
import app.ui.binding.ActivityUpLoadErrorBinding;
import app.presenter.BookPresenter;
import app.util.ConfigHelper;
import app.util.LogUtils;
import app.util.PhoneUtils;
import app.common.picture.PathUtils;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import me.jessyan.autosize.AutoSizeCompat;
import com.blankj.utilcode.util.ActivityUtils;
import com.luck.picture.lib.config.PictureMimeType;
import org.devio.takephoto.model.TResult;
import com.lxj.xpopup.XPopup;

/**
 * 上传错题
 */
public class UpLoadErrorActivity extends TakePhotoActivity<BookPresenter, ChapterBooksView> implements
        ChapterBooksView,
        UpLoadErrorBottomPopup.PopupActionListener {
    public ActivityUpLoadErrorBinding binding;
    /**
     * Ids picked in the popup and the error type dialog are sent as they stand in
     * submitWrongQuestion, so any that is still unset goes as null. bookId comes from
     * showBasicBooks and is used by loadChapters.
     */
    public String editionId, chapterId, sectionId, bookId, subjectId, errorTypeId;
    /**
     * editionName and chapterName build the levelPath text in onLevelSelected.
     */
    public String editionName, chapterName, sectionName;
    /**
     * Only updateBottomPopup type 0 creates this popup. The tab setters and onBooksEmpty
     * dereference it, so they rely on the grade list having arrived first.
     */
    public UpLoadErrorBottomPopup bottomPopup;
    /**
     * The selected points. The list returned to onActivityResult replaces it as a whole, and the
     * delete callback in initView trims it.
     */
    public List<SearchKnowledgeBean.DataBean> knowledgePoints = new ArrayList<>();
    public SearchKnowledgeAdapter knowledgeAdapter;
    /**
     * The stem and analysis buttons set these two flags as a pair. addPicture sends a picture to
     * the stem list only when isStem is true and isAnalysis is false, so with both still false a
     * picture goes to analysis.
     */
    public boolean isStem = false;
    public boolean isAnalysis = false;
    public ImageAdapter stemAdapter, analysisAdapter;
    /**
     * Urls returned by upload responses. They are cleared at the start of each upload, and
     * submitWhenReady compares their counts with the adapters' paths.
     */
    public List<String> stemUrls = new ArrayList<>();
    public List<String> analysisUrls = new ArrayList<>();
    public ConfigHelper configHelper;
    /**
     * Cached error types. Once this and loadErrorPopup are set, later taps on the error type row
     * reuse them instead of loading again.
     */
    public ErrorTypeBean errorTypeBean;
    public LoadErrorPopup loadErrorPopup;

    /**
     * Starts the screen with the subject id, which initView reads back from the subject_id extra.
     */
    public static void launch(String subjectId) {
        Bundle bundle = new Bundle();
        bundle.putString("subject_id", subjectId);
        ActivityUtils.startActivity(bundle, UpLoadErrorActivity.class);
    }

    @Override
    public BookPresenter createPresenter() {
        return new BookPresenter(this);
    }

    @Override
    public View getContentView() {
        binding = ActivityUpLoadErrorBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    /**
     * Joins the point ids with commas for submitWrongQuestion. For ids 7 and 9 the builder holds
     * "7,9," and that string goes to PhoneUtils.removeLastChar. With no points the builder stays
     * empty.
     */
    public final String getKnowledgeIds() {
        StringBuilder knowledgeIds = new StringBuilder();
        if (null != knowledgePoints && knowledgePoints.size() > 0) {
            for (int i = 0; i < knowledgePoints.size(); i++) {
                knowledgeIds.append(knowledgePoints.get(i).getId()).append(",");
            }
        }
        return PhoneUtils.removeLastChar(knowledgeIds.toString());
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusBarColor(R.color._f8fafb);
        if (getIntent() != null) {
            // subjectId is sent with every presenter load and with the final submission.
            subjectId = getIntent().getExtras().getString("subject_id");
        }
        // These are the views whose ids onClickView switches on.
        addDebouncingViews(binding.upLoadUpStem, binding.upLoadUpAnalysis, binding.upLoadGradeLevel,
                binding.addKnowledgePointLayout, binding.errorType, binding.upload);
        binding.titleBar.back.setOnClickListener(v -> onBackPressed());
        binding.titleBar.title.setText("上传错题");
        // Built from the TakePhoto instance. takeSuccess asks it whether compression is on.
        configHelper = ConfigHelper.create(getTakePhoto());
        //拍照上传
        stemAdapter = new ImageAdapter();
        binding.stemRecycler.setLayoutManager(new LinearLayoutManager(this));
        binding.stemRecycler.setAdapter(stemAdapter);
        analysisAdapter = new ImageAdapter();
        binding.analysisRecycler.setLayoutManager(new LinearLayoutManager(this));
        binding.analysisRecycler.setAdapter(analysisAdapter);
        //知识点
        knowledgeAdapter = new SearchKnowledgeAdapter();
        binding.knowledgeRecycler.setLayoutManager(new LinearLayoutManager(this));
        binding.knowledgeRecycler.setAdapter(knowledgeAdapter);
        //删除知识点
        knowledgeAdapter.setOnItemClickListener((position, id, name) -> {
            if (null != knowledgePoints && knowledgePoints.size() > 0) {
                // Observable.just with no scheduler emits synchronously, so the removal happens
                // within the click itself.
                Observable.just(position)
                        .subscribe(index -> {
                            if (index >= knowledgePoints.size()) {
                                return;
                            }
                            SearchKnowledgeBean.DataBean dataBean = knowledgePoints.get(index);
                            for (SearchKnowledgeBean.DataBean bean : knowledgePoints) {
                                if (bean.getId().equals(dataBean.getId())) {
                                    knowledgePoints.remove(bean);
                                    knowledgeAdapter.appendItems(knowledgePoints);
                                    // Stops the for-each right after the removal. Carrying on over
                                    // the changed list would throw
                                    // ConcurrentModificationException.
                                    break;
                                }
                            }
                        });
            }
        });
    }

    @Override
    public void showUpdateFile(UpdateFileBean bean, boolean isAnalysis) {
        // A response that fails the StringUtils.isEmpty check is never added to a list. The counts in
        // submitWhenReady then never match, and nothing is submitted for this tap.
        if (!StringUtils.isEmpty(bean.getFile_url())) {
            // This isAnalysis is the response's own parameter, not the activity field of the same
            // name. It picks which list takes the url.
            if (!isAnalysis) {
                stemUrls.add(bean.getFile_url());
            } else {
                analysisUrls.add(bean.getFile_url());
            }
            submitWhenReady();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 5 with RESULT_OK carries the chosen points as a JSON list in the para
        // extra. If the extra is missing, requireNonNull throws. The parsed list replaces
        // knowledgePoints rather than adding to it.
        if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
            String para = data.getStringExtra("para");
            List<SearchKnowledgeBean.DataBean> dataBeans = GsonUtils.fromJson(Objects.requireNonNull(para), new TypeToken<List<SearchKnowledgeBean.DataBean>>() {
            }.getType());
            knowledgePoints = dataBeans;
            knowledgeAdapter.appendItems(dataBeans);
        }
    }

    @Override
    public void onClickView(View v) {
        switch (v.getId()) {
            // The first tap loads grades, and their callback creates and shows the popup. Later
            // taps show that same popup instance again.
            case R.id.up_load_gradeLevel:
                if (bottomPopup == null) {
                    mPresenter.loadGrade(subjectId);
                } else {
                    showBottomPopup();
                }
                break;
            case R.id.add_knowledge_point_layout:
                // Points are chosen per section, so edition, chapter and section must all be set.
                // The current points are passed along as JSON.
                if (StringUtils.isEmpty(editionId) || StringUtils.isEmpty(chapterId) || StringUtils.isEmpty(sectionId)) {
                    ToastUtils.showShort("请选择学期章节再继续");
                    return;
                }
                SelectKnowledgePointsActivity.start(this, subjectId, sectionId, GsonUtils.toJson(knowledgePoints));
                break;
            case R.id.up_load_up_stem:
                isStem = true;
                isAnalysis = false;
                openPictureSelector();
                break;
            case R.id.up_load_up_analysis:
                isStem = false;
                isAnalysis = true;
                openPictureSelector();
                break;
            case R.id.upload:
                upload();
                break;
            case R.id.error_type:
                // Types are loaded until both the popup and the types exist. showErrorType then
                // stores the types and opens the popup.
                if (loadErrorPopup == null || errorTypeBean == null) {
                    mPresenter.loadErrorTypes(subjectId);
                } else {
                    showErrorPopup();
                }
                break;
        }
    }

    public final void showErrorPopup() {
        // Each call builds a new popup from the cached types.
        loadErrorPopup = new LoadErrorPopup(this, errorTypeBean);
        loadErrorPopup.setListener((id, name) -> {
            // The chosen id is only kept here and is sent later with submitWrongQuestion.
            this.errorTypeId = id;
            binding.errorTypeText.setText(name);
        });
        new XPopup.Builder(this)
                .popupPosition(PopupPosition.Bottom)
                .hasStatusBarShadow(true)
                .enableDrag(true)
                .popupAnimation(PopupAnimation.TranslateFromBottom)
                .asCustom(loadErrorPopup)
                .show();
    }

    @Override
    public void showErrorType(ErrorTypeBean bean) {
        errorTypeBean = bean;
        showErrorPopup();
    }

    /**
     * 设置教材
     */
    @Override
    public void setEditionBook(List<SetEditionGradeBean.DataBean> editions) {
        updateBottomPopup(editions, null, null, 1);
    }

    /**
     * 设置年级
     */
    @Override
    public void setGradeBook(List<SetEditionGradeBean.DataBean> grades) {
        // Grades use type 0, which builds and shows the popup. The other setters only fill tabs of
        // it.
        updateBottomPopup(grades, null, null, 0);
    }

    @Override
    public void setSubjectsChaptersBook(List<IncreaseBean.DataBean> levels) {
        updateBottomPopup(null, null, levels, 3);
    }

    @Override
    public void showBasicBooks(SubjectBasicBooksBean.DataBean book) {
        // The stored book id is sent later as the second book id in loadChapters.
        bookId = book.getId();
        updateBottomPopup(null, book.getChapters(), null, 2);
    }

    // type 0 creates and shows the popup, the other types fill its tabs
    public final void updateBottomPopup(List<SetEditionGradeBean.DataBean> gradesOrEditions, List<SubjectBasicBooksBean.DataBean.ChaptersBean> chapters, List<IncreaseBean.DataBean> levels, int type) {
        // Types 1 to 3 call into bottomPopup without a null check, so they need type 0 to have run
        // first. An unknown type does nothing.
        switch (type) {
            case 0:
                bottomPopup = new UpLoadErrorBottomPopup(this, gradesOrEditions, this);
                showBottomPopup();
                break;
            case 1:
                bottomPopup.setEditionData(gradesOrEditions);
                break;
            case 2:
                bottomPopup.setChapterData(chapters);
                break;
            case 3:
                bottomPopup.setLevelData(levels);
                break;
        }
    }

    public final void showBottomPopup() {
        AutoSizeCompat.autoConvertDensityOfGlobal((this.getResources()));
        new XPopup.Builder(this)
                .asCustom(bottomPopup)
                .show();
    }

    @Override
    public void onSemesterSelected(String editionId, String editionName) {
        this.editionId = editionId;
        this.editionName = editionName;
        // Each popup choice stores its id and name and asks the presenter for the next level. An
        // edition leads to setEdition, a chapter to loadSubjectBooks and a section to
        // loadChapters.
        mPresenter.setEdition(subjectId, editionId);
    }

    @Override
    public void onEditionSelected(String editionId, String chapterId, String chapterName) {
        this.chapterId = chapterId;
        this.chapterName = chapterName;
        mPresenter.loadSubjectBooks(subjectId, editionId, chapterId);
    }

    @Override
    public void onChapterSelected(String bookId, String sectionId, String sectionName) {
        this.sectionId = sectionId;
        this.sectionName = sectionName;
        // Passes both the book id from this callback and the one stored by showBasicBooks.
        mPresenter.loadChapters(bookId, this.bookId, subjectId, sectionId);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onLevelSelected(String levelName) {
        // For example, edition A, chapter B and level C show as A/B/C. A name that has not been
        // set yet prints as null.
        binding.levelPath.setText(editionName + "/" + chapterName
                + "/" + levelName);
    }

    /**
     * A position of -1 appends the picture, and any other value replaces the picture at that
     * index. Every caller in this class passes -1.
     */
    public final void addPicture(String path, int position) {
        if (position != -1) {
            if (isStem && !isAnalysis) {
                stemAdapter.replaceItem(path, position);
            } else {
                analysisAdapter.replaceItem(path, position);
            }
        } else {
            if (isStem && !isAnalysis) {
                stemAdapter.appendItem(path);
            } else {
                analysisAdapter.appendItem(path);
            }
        }
    }

    /**
     * 打开相册
     */
    public final void openPictureSelector() {
        // Only one image can be picked, and it is cropped and compressed before it reaches
        // onResult.
        PictureSelectionModel model = PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage());
        model.imageEngine(PathUtils.getImageEngine())
                .isWeChatStyle(true)
                .isMaxSelectEnabledMask(false)
                .maxSelectNum(1)
                .isEnableCrop(true)
                .isCompress(true)
                .circleDimmedLayer(true)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        String path;
                        for (LocalMedia media : result) {
                            // A cut, uncompressed result gives the cut path, any other
                            // uncompressed result gives the original path, and every compressed
                            // result gives the compressed path. For example, a result that is both
                            // cut and compressed yields getCompressPath.
                            if (media.isCut() && !media.isCompressed()) {
                                path = media.getCutPath();
                            } else if (!media.isCompressed() && (!media.isCut() || !media.isCompressed())) {
                                path = media.getPath();
                            } else {
                                path = media.getCompressPath();
                            }
                            addPicture(path, -1);
                        }
                    }

                    @Override
                    public void onCancel() {
                        LogUtils.warn("1PictureSelector Cancel");
                    }
                });
    }

    public final void upload() {
        // Clearing first lets a repeated tap collect a fresh set of urls rather than counting the
        // previous ones.
        stemUrls.clear();
        analysisUrls.clear();
        // A stem picture and a stem description are required, while analysis pictures are
        // optional.
        if (null == stemAdapter.getItems() || stemAdapter.getItems().size() == 0) {
            ToastUtils.showShort("题干不能为空，请拍照试题");
            return;
        }
        if (StringUtils.isEmpty(binding.stemDescription.getText().toString())) {
            ToastUtils.showShort("题干描述不能为空，请输入文字描述");
            return;
        }
        if (stemAdapter.getItems().size() > 0) {
            // Each path is uploaded as its own request. False marks stem files and true marks
            // analysis files, which is the meaning showUpdateFile gives its flag.
            Observable.fromIterable(stemAdapter.getItems())
                    .subscribe(path -> mPresenter.uploadFile(new File(path), false));
        }
        if (analysisAdapter.getItems().size() > 0) {
            Observable.fromIterable(analysisAdapter.getItems())
                    .subscribe(path -> mPresenter.uploadFile(new File(path), true));
        }
    }

    @Override
    public void onWrongQuestionSubmitted() {
        ToastUtils.showShort("上传成功");
        // Closes the screen 1.5 s after the success toast, posting the finish on the main thread.
        new Handler(getMainLooper()).postDelayed(() -> ActivityUtils.finishActivity(UpLoadErrorActivity.this), 1500);
    }

    @Override
    public void onBooksEmpty() {
        // Switches the popup to tab 1 when no books come back. This needs bottomPopup to exist.
        bottomPopup.setCurrentTab(1);
    }

    // submits only once every selected picture has its uploaded url
    public final void submitWhenReady() {
        StringBuilder stemContent = new StringBuilder();
        StringBuilder analysisContent = new StringBuilder();
        // Example: with two stem pictures and one analysis picture, the third response submits.
        // With no analysis pictures both analysis counts are zero, and the stem urls alone decide.
        if (null != stemUrls && stemUrls.size() > 0
                && null != analysisUrls && stemAdapter.getItems().size() == stemUrls.size()
                && analysisAdapter.getItems().size() == analysisUrls.size()) {
            // Urls are joined in the order the responses arrive, which need not match the picture
            // order.
            for (String s : stemUrls) {
                stemContent.append(s).append(",");
            }
            if (!StringUtils.isEmpty(stemContent.toString())) {
                stemContent = new StringBuilder(PhoneUtils.removeLastChar(stemContent.toString()));
            }
            if (null != analysisUrls && analysisUrls.size() > 0) {
                for (String s : analysisUrls) {
                    analysisContent.append(s).append(",");
                }
                if (!StringUtils.isEmpty(analysisContent.toString())) {
                    analysisContent = new StringBuilder(PhoneUtils.removeLastChar(analysisContent.toString()));
                }
            }
            // The analysis string stays empty when there are no analysis pictures.
            if (!StringUtils.isEmpty(stemContent.toString())) {
                submitQuestion(stemContent.toString(), analysisContent.toString());
            }
        }
    }

    public final void submitQuestion(String stemUrl, String analysisUrls) {
        // Arguments follow the order submitWrongQuestion expects: knowledge ids, stem urls and
        // text, analysis urls and text, then the chapter, edition, subject, section and error type
        // ids.
        mPresenter.submitWrongQuestion(getKnowledgeIds(), stemUrl, binding.stemDescription.getText().toString(), analysisUrls, binding.analysisDescription.getText().toString(), chapterId, editionId, subjectId, sectionId, errorTypeId);
    }

    @Override
    public void takeSuccess(TResult localResult) {
        super.takeSuccess(localResult);
        String path;
        // With compression on, the compressed path is used when it passes the StringUtils.isEmpty check. Otherwise
        // the original path is used.
        if (configHelper.isCompressEnabled()) {
            path = !StringUtils.isEmpty(localResult.getImage().getCompressPath()) ? localResult.getImage().getCompressPath() : localResult.getImage().getOriginalPath();
        } else {
            path = localResult.getImage().getOriginalPath();
        }
        // A camera picture joins whichever list isStem and isAnalysis pick, just as a gallery pick
        // does.
        addPicture(path, -1);
    }
}
