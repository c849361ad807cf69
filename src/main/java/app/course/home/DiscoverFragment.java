/*
 * Shows a static discover tab with no presenter work: loadData is empty, so nothing is fetched.
 * initViews only sets up the title bar, hiding the back button, setting the title text and showing
 * the right-side image.
 */
package app.course.home;

import android.os.Bundle;
import android.view.View;

import app.mvp.base.BaseMvpFragment;
import app.ui.binding.FragmentDiscoverBinding;

public class DiscoverFragment extends BaseMvpFragment {
    public FragmentDiscoverBinding binding;

    @Override
    public View createView() {
        binding = FragmentDiscoverBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initViews(Bundle arguments) {
        setFitsSystemWindows(false);
        // GONE rather than INVISIBLE, so the back button takes no space in the title bar.
        binding.titleBar.backButton.setVisibility(View.GONE);
        binding.titleBar.titleText.setText("发现");
        binding.titleBar.rightImage.setImageResource(2131231443);
        binding.titleBar.rightImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void loadData() {

    }
}
