/*
 * Binds saved-address rows in a ListView-style list. A row view is inflated only when no
 * convertView is offered, and its holder is kept in the view's tag so later binds only look it up.
 * Each bind fills receiver, phone and address, and marks the default address. It then wires
 * delete, edit and set-default buttons that pass the row's id, and for edit every editable field,
 * to the one registered OnEventClickListener. A tap does nothing while no listener is registered.
 */
package app.ui.adapter2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitedor.tifen.R;
import com.mitedor.tifen.bean.intrgral.AddressBean;

import app.mvp.base.BaseListAdapter;
import app.ui.binding.ItemAddressBinding;

public class AddressAdapter extends BaseListAdapter<AddressBean.DataBean> {

    /**
     * Read when a button is tapped, not when the row is bound, so it can be set or replaced after
     * the list is already showing.
     */
    public OnEventClickListener eventClickListener;

    public void setOnEventClickListener(OnEventClickListener eventClickListener) {
        this.eventClickListener = eventClickListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AddressViewHolder holder = null;
        if (null == convertView) {
            // The context is taken from the first parent that needs a row and then kept for all
            // later rows.
            if (null == context) {
                context = parent.getContext();
            }
            ItemAddressBinding binding = ItemAddressBinding.inflate(LayoutInflater.from(context));
            convertView = binding.getRoot();
            holder = new AddressViewHolder(binding);
            convertView.setTag(holder);
        } else {
            holder = (AddressViewHolder) convertView.getTag();
        }
        // The three click lambdas capture this bean. They are set again on every bind, so a
        // recycled row reports the item it now shows rather than the one it was created for.
        AddressBean.DataBean bean = items.get(position);
        AddressViewHolder.getBinding(holder).receiverText.setText(bean.getReceiver());
        AddressViewHolder.getBinding(holder).phoneText.setText(bean.getPhone());
        AddressViewHolder.getBinding(holder).addressText.setText(bean.getAddress());
        // Only is_active == 1 shows the check icon. Any other value, for example 0, shows the
        // plain background shape instead.
        AddressViewHolder.getBinding(holder).defaultIcon.setImageResource(bean.getIs_active() == 1 ? R.drawable.icon_address_ok : R.drawable.shape_address_bg);
        // Set on every bind, so a reused row always ends up with its buttons shown.
        AddressViewHolder.getBinding(holder).operationLayout.setVisibility(View.VISIBLE);
        AddressViewHolder.getBinding(holder).deleteButton.setOnClickListener(v -> {
            if (null != eventClickListener) {
                eventClickListener.onDelete(bean.getId());
            }
        });
        AddressViewHolder.getBinding(holder).editButton.setOnClickListener(v -> {
            if (null != eventClickListener) {
                eventClickListener.onEdit(bean.getId(), bean.getCitycode(), bean.getCityname(), bean.getReceiver(), bean.getPhone(), bean.getPostcode(), bean.getAddress());
            }
        });
        AddressViewHolder.getBinding(holder).defaultButton.setOnClickListener(v -> {
            if (null != eventClickListener) {
                eventClickListener.onSetDefault(bean.getId());
            }
        });
        return convertView;
    }

    /**
     * Lives in the row view's tag. getView creates it once per inflated row and fetches it again
     * for each reuse.
     */
    public static class AddressViewHolder {
        public ItemAddressBinding binding;

        public AddressViewHolder(ItemAddressBinding binding) {
            this.binding = binding;
        }

        public static ItemAddressBinding getBinding(AddressViewHolder holder) {
            return holder.binding;
        }
    }

    public interface OnEventClickListener {
        void onEdit(String id, String cityCode, String cityName, String receiver, String phone, String postCode, String address);

        void onDelete(String id);

        void onSetDefault(String id);
    }
}
