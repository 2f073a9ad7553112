/*
 * Binds each ContactInfo to a card showing its text and image, and opens a fixed screen per card
 * when a card is tapped. The screen is chosen by the card's adapter position (0 to 4), not by its
 * contents, so the list order must match the switch in onItemClick.
 */
package com.jaldador.ruanxin.ui.dashboard;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldador.ruanxin.Emulator;
import com.jaldador.ruanxin.Fit;
import com.jaldador.ruanxin.GameDownload;
import com.jaldador.ruanxin.R;
import com.jaldador.ruanxin.tool.MyWebView;

import java.util.List;

public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ContactViewHolder> {
    /**
     * The caller's list is kept, not copied, so the count and bound items follow that list.
     */
    private List<ContactInfo> contactInfoList;
    private RecyclerView recyclerView;
    private LayoutInflater mInflater;

    public MyAdapter(RecyclerView recyclerView, List<ContactInfo> contactInfoList) {
        this.recyclerView = recyclerView;
        this.contactInfoList = contactInfoList;
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        final View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_item, viewGroup, false);

        // Set once per created view; the position is looked up at click time because a recycled
        // view can show a different item.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(itemView);
            }
        });
        return new ContactViewHolder(itemView);
    }

    private void onItemClick(View itemView) {
        // Positions 0 to 4 each start one activity; NO_POSITION (-1) or any position above 4 does
        // nothing.
        switch (recyclerView.getChildAdapterPosition(itemView)) {
            case 0:
                Intent intent = new Intent(itemView.getContext(), GameDownload.class);
                itemView.getContext().startActivity(intent);

                break;
            case 1:
                //创建intent目标
                Intent intent1 = new Intent(itemView.getContext(), FireDownLoad.class);
                //执行跳转
                itemView.getContext().startActivity(intent1);
                break;
            case 2:
                //创建intent目标
                Intent intent2 = new Intent(itemView.getContext(), MyWebView.class);
                // The page to open is passed to the web screen under the "extra_data" key.
                intent2.putExtra("extra_data","http://app-portal.example/zx/Video/");//直接跳转其他网页视频
                //执行跳转
                itemView.getContext().startActivity(intent2);
                break;
            case 3:
                Intent intent3 = new Intent(itemView.getContext(), Emulator.class);
                itemView.getContext().startActivity(intent3);
                break;
            case 4:
                //创建intent目标
                Intent intent4 = new Intent(itemView.getContext(), Fit.class);
                //执行跳转
                itemView.getContext().startActivity(intent4);
                break;
        }
    }

    @Override
    public void onBindViewHolder(ContactViewHolder viewHolder, int i) {
        // Fills the recycled holder from the item at position i, replacing whatever text and image
        // it showed before.
        ContactInfo ci = contactInfoList.get(i);
        viewHolder.item_tv.setText(ci.getText());
        viewHolder.item_iv.setImageResource(ci.getImgId());
    }

    @Override
    public int getItemCount() {
        return contactInfoList.size();
    }

    /**
     * Looks up the card's child views once, so binding does not search the view tree again.
     */
    class ContactViewHolder extends RecyclerView.ViewHolder {
        private CardView item_cardview;
        private ImageView item_iv;
        private TextView item_tv;

        public ContactViewHolder(View v) {
            super(v);
            item_cardview = v.findViewById(R.id.item_cardview);
            item_iv = v.findViewById(R.id.item_iv);
            item_tv = v.findViewById(R.id.item_tv);
        }
    }
}
