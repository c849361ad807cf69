/*
 * Hosts KnowledgePointFragment as the root knowledge-point page for one subject and plate.
 * initView copies the four launch extras into a new bundle, adds isRoot true and pid "0", and puts
 * the fragment into the course_knowledge_fragment container. There is no presenter and initData
 * does nothing, so all loading is left to the fragment. The public getters expose header views
 * from the binding so other code can fill them in; they return null until getContentView has
 * inflated the binding.
 */
package com.mitedor.tifen.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mitedor.tifen.R;
import com.mitedor.tifen.base.BaseActivity;

import app.binding.IncreaseDiagnosisBinding;
import app.course.home.KnowledgePointFragment;
import app.mvp.base.MvpPresenter;
import com.blankj.utilcode.util.ActivityUtils;

public class IncreaseDiagnosisActivity extends BaseActivity {

    public String subjectId;
    public String plateId;
    public String plateName;
    public String subjectName;
    public IncreaseDiagnosisBinding binding;

    /**
     * Extras keys must match those read in initView and forwarded to the fragment.
     */
    public static void launch(String subjectId, String plateId, String plateName, String subjectName) {
        Bundle bundle = new Bundle();
        bundle.putString("subject_id", subjectId);
        bundle.putString("plate_id", plateId);
        bundle.putString("plate_name", plateName);
        bundle.putString("subject_name", subjectName);
        ActivityUtils.startActivity(bundle, IncreaseDiagnosisActivity.class);
    }

    public LinearLayout getHeaderLayout() {
        return binding.headerLayout;
    }

    public TextView getScoreText() {
        return binding.scoreText;
    }

    public TextView getAccuracyText() {
        return binding.accuracyText;
    }

    public TextView getAverageText() {
        return binding.averageText;
    }

    public TextView getCountText() {
        return binding.countText;
    }

    @Override
    public View getContentView() {
        binding = IncreaseDiagnosisBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initData() {

    }


    @Override
    public void initView(Bundle savedInstanceState) {
        if (getIntent() != null) {
            subjectId = getIntent().getExtras().getString("subject_id");
            plateId = getIntent().getExtras().getString("plate_id");
            plateName = getIntent().getExtras().getString("plate_name");
            subjectName = getIntent().getExtras().getString("subject_name");
        }
        setStatusBarColor(R.color.colorSurface);
        binding.toolbar.title.setText("知识点练习");
        // Back uses finish, while the other screens call onBackPressed.
        binding.toolbar.back.setOnClickListener(v -> finish());
        Fragment courseKnowledgeFragment = new KnowledgePointFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isRoot", true);
        bundle.putString("subject_id", subjectId);
        bundle.putString("plate_id", plateId);
        bundle.putString("plate_name", plateName);
        bundle.putString("subject_name", subjectName);
        // pid "0" together with isRoot true makes this the top level of the knowledge-point tree.
        bundle.putString("pid", "0");
        courseKnowledgeFragment.setArguments(bundle);
        // replace swaps out any fragment already in the container, and commit runs the change
        // later rather than at once.
        getSupportFragmentManager().beginTransaction().replace(R.id.course_knowledge_fragment, courseKnowledgeFragment).commit();
    }

    public ImageView getIconView() {
        return binding.iconView;
    }

    @Override
    public MvpPresenter createPresenter() {
        // Returning null means this screen has no presenter at all.
        return null;
    }
}
