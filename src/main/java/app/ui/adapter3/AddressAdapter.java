/*
 * Fills each address row from an AddressBean.DataBean: receiver, phone, address and an icon that
 * marks the default address. Clicks go to the inherited listener with the row's position, address
 * id and receiver. onCreateViewHolder inflates the row binding and stores the first parent's
 * context in the shared context field, which later holders reuse.
 */
package app.ui.adapter3;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.mvp.base.BaseRecyclerAdapter;
import app.ui.binding.ItemAddressBinding;

import com.mitedor.tifen.R;
import com.mitedor.tifen.bean.intrgral.AddressBean;

public class AddressAdapter
        extends BaseRecyclerAdapter<AddressBean.DataBean,
        AddressAdapter.AddressViewHolder> {
    @Override
    public void bindItem(final AddressViewHolder holder,
                         final int position,
                         final AddressBean.DataBean addressBean) {
        holder.getBinding(holder).receiverText.setText(addressBean.getReceiver());
        holder.getBinding(holder).phoneText.setText(addressBean.getPhone());
        holder.getBinding(holder).addressText.setText(addressBean.getAddress());
        // An is_active of 1 shows the default icon; every other value, including 0, shows the
        // non-default one, so a recycled row never keeps the previous row's icon.
        holder.getBinding(holder).defaultIcon.setImageResource(addressBean.getIs_active() == 1
                ? R.mipmap.ic_default_address
                : R.mipmap.ic_no_default_address);

        // With no listener set, the click does nothing.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(position,
                        addressBean.getId(),
                        addressBean.getReceiver());
            }
        });
    }

    @Override
    public AddressViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        // The binding is inflated without the parent, so the root is not attached here;
        // RecyclerView attaches it when the row is shown.
        final ItemAddressBinding binding = ItemAddressBinding.inflate(LayoutInflater.from(context));
        return new AddressViewHolder(binding);
    }

    public static class AddressViewHolder extends RecyclerView.ViewHolder {
        public ItemAddressBinding binding;

        public AddressViewHolder(final ItemAddressBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public static ItemAddressBinding getBinding(final AddressViewHolder holder) {
            return holder.binding;
        }
    }
}
