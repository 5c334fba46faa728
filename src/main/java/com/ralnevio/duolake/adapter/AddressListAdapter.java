/*
 * Shows a list of shipping addresses, one row per AddressBean. Taps on a row's checkbox, check
 * text, delete icon and edit icon go to click-listener objects built around this adapter and the
 * row's bean. Rows reuse inflated views through an AddressViewHolder stored in the view tag. The
 * caller supplies the list, may swap it later through setAddresses, and sets the three public
 * listener fields, which the click-listener objects can reach through the adapter they are given.
 */
package com.ralnevio.duolake.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.data.AddressBean;
import com.ralnevio.duolake.utils.StringFormatter;

import java.util.List;

public class AddressListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private List<AddressBean> addresses;
    /**
     * Public so the click-listener classes given this adapter can read them; each stays null until
     * its setter is called.
     */
    public CheckListener checkListener;
    public DeleteListener deleteListener;
    public EditListener editListener;

    public void setCheckListener(CheckListener checkListener) {
        this.checkListener = checkListener;
    }

    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setEditListener(EditListener editListener) {
        this.editListener = editListener;
    }

    public AddressListAdapter(Context context, List<AddressBean> addresses) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.addresses = addresses;
    }

    /**
     * Stores the new list reference as given, without copying it, then asks attached views to
     * redraw.
     */
    public void setAddresses(List<AddressBean> addresses) {
        this.addresses = addresses;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The list must be non-null, because both the constructor and setAddresses store it
        // without a check.
        return addresses.size();
    }

    @Override
    public Object getItem(int i) {
        return addresses.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the id, so ids change when items are added or removed ahead
        // of a row.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AddressBean bean = addresses.get(position);
        AddressViewHolder holder = null;
        // On first use of a row view, inflate it once, look up every child view and keep them in
        // the holder tag, so recycled views skip findViewById.
        if (convertView == null) {
            holder = new AddressViewHolder();
            convertView = this.inflater.inflate(R.layout.csl_address_list_item, null);
            holder.contact = (TextView) convertView.findViewById(R.id.contact);
            holder.phone = (TextView) convertView.findViewById(R.id.phone);
            holder.detail = (TextView) convertView.findViewById(R.id.item_address);
            holder.defaultImg = (ImageView) convertView.findViewById(R.id.address_default);
            holder.deleteImg = (ImageView) convertView.findViewById(R.id.address_delete);
            holder.editImg = (ImageView) convertView.findViewById(R.id.address_edit);
            holder.checkImg = (ImageView) convertView.findViewById(R.id.check_img);
            holder.checkAddressText = (TextView) convertView.findViewById(R.id.check_address_tv);
            convertView.setTag(holder);
        } else {
            holder = (AddressViewHolder) convertView.getTag();
        }

        //联系人
        holder.contact.setText(bean.getContact());
        holder.phone.setText(bean.getMobile());
        String province = bean.getProvince();
        String city = bean.getCity();
        String dist = bean.getDistrict();
        String ad = bean.getAddress();
        // Joins province, city, district and street address through the address_detailed_str
        // format resource, so the order and separators come from that string.
        String addr = StringFormatter.format(context, R.string.address_detailed_str, province, city, dist, ad);
        holder.detail.setText(addr);
        // Only the exact flag "1" marks the default address, which shows the default badge and a
        // checked box; any other value hides the badge and shows an empty box. Both branches set
        // both views because a recycled row may still show the previous bean's state.
        if (bean.getDefault_flag().equals("1")) {
            holder.defaultImg.setVisibility(View.VISIBLE);
            holder.checkImg.setBackgroundResource(R.drawable.cs_checkbox_checked);
        } else {
            holder.checkImg.setBackgroundResource(R.drawable.cs_checkbox_normal);
            holder.defaultImg.setVisibility(View.GONE);
        }

        // Listeners are rebuilt on every bind, so a recycled row never acts on the bean it showed
        // before; the delete listener also receives the position.
        holder.checkImg.setOnClickListener(new AddressDefaultClickListener(this, bean));

        holder.checkAddressText.setOnClickListener(new AddressCheckClickListener(this, bean));
        holder.deleteImg.setOnClickListener(new AddressDeleteClickListener(this, bean, position));
        holder.editImg.setOnClickListener(new AddressEditClickListener(this, bean));
        return convertView;
    }

}
