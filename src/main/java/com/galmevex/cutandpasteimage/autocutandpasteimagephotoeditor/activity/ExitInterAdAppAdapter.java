/*
 * Binds each entry of an InterAdModel list to a grid row showing the app's name and an icon loaded
 * by Glide, and opens that app's store page when the row is tapped. The adapter reads the list it
 * was given on every bind and count, so the list's size sets how many rows appear.
 */
package com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class ExitInterAdAppAdapter extends RecyclerView.Adapter<ExitInterAdAppAdapter.MyViewHolder> {

    private ArrayList<InterAdModel> interAdModelArrayList;
    private Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView appImg;
        TextView txtAppName;
        RelativeLayout cardRecyclerView;

        private MyViewHolder(View view) {
            super(view);
            appImg = (ImageView) view.findViewById(R.id.appimg);
            txtAppName = (TextView) view.findViewById(R.id.appname);
            cardRecyclerView =(RelativeLayout)view.findViewById(R.id.App);
        }
    }

    /**
     * Keeps the passed list by reference, plus the context used for inflating, image loading and
     * starting activities.
     */
    public ExitInterAdAppAdapter(Context context, ArrayList<InterAdModel> interAdModelArrayList) {
        this.context = context;
        this.interAdModelArrayList = interAdModelArrayList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.exit_custom_row_app, null);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // position runs from 0 to getItemCount() - 1, so it always indexes within the list.
        final InterAdModel interAdModel = interAdModelArrayList.get(position);
        holder.txtAppName.setText(interAdModel.getAppName());
        final String appImg = interAdModel.getAppImg();
        final String appPkg = interAdModel.getAppPackages();

        // Shows the logo drawable while the image address loads, decodes it to 100 by 100 pixels
        // and center-crops it to fill the icon view.
        Glide.with(context)
                .load(appImg)
                .placeholder(R.drawable.logo)
                .override(100,100).centerCrop().into(holder.appImg);

        holder.cardRecyclerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPkg)), "Share via");
                    // NEW_TASK lets startActivity work even when the stored context is not an
                    // activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (Exception e) {
                    // Any failure to open the store is printed and otherwise ignored, leaving the
                    // grid unchanged.
                    e.printStackTrace();

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return interAdModelArrayList.size();
    }
}
