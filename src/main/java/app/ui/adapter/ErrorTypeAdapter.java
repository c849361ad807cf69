/*
 * Shows one name per row for ErrorTypeBean.DataBean items. A new row inflates an
 * ErrorTypeItemBinding and stores it in an ErrorTypeHolder as the view tag. A reused row takes its
 * holder from that tag and only has its text replaced.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitedor.tifen.bean.error.ErrorTypeBean;

import app.mvp.base.BaseListAdapter;
import app.ui.binding.ErrorTypeItemBinding;

public class ErrorTypeAdapter extends BaseListAdapter<ErrorTypeBean.DataBean> {

    private static class ErrorTypeHolder {
        private ErrorTypeItemBinding binding;

        public ErrorTypeHolder(ErrorTypeItemBinding b) {
            this.binding = b;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ErrorTypeHolder errorTypeHolder;
        View v;
        if (convertView == null) {
            if (context == null)
                context = parent.getContext();
            ErrorTypeItemBinding mBinding = ErrorTypeItemBinding.inflate(LayoutInflater.from(context));

            v = mBinding.getRoot();
            errorTypeHolder = new ErrorTypeHolder(mBinding);
            v.setTag(errorTypeHolder);
        } else {
            v = convertView;
            errorTypeHolder = (ErrorTypeHolder) v.getTag();
        }

        // The name is the only bound field, so nothing else in a recycled row needs resetting.
        errorTypeHolder.binding.tvName.setText(items.get(position).getName());
        return v;
    }
}
