/*
 * Binds each ClassifyNetDaLeiChild to a recycled row that shows its cat_name and an image. The
 * image is loaded through the Universal Image Loader singleton from a fixed base address followed
 * by the item's cat_image path. Each row keeps a ViewHolder in its view tag, so findViewById runs
 * only when the row is first inflated.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.garmefen.tuyeliangpin.tuyeliangpin.R;
import com.garmefen.tuyeliangpin.tuyeliangpin.entity.ClassifyNetDaLeiChild;
import com.garmefen.tuyeliangpin.tuyeliangpin.utils.Constant;

import java.util.List;

/**
 * 一级页面适配器
 */

public class ClassifyFragmentAdapter extends ListAdapter<ClassifyNetDaLeiChild>implements Constant{

    public ClassifyFragmentAdapter(Context context, List<ClassifyNetDaLeiChild> datasource) {
        super(context, datasource);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to recycle, so one is inflated and its views
        // are cached in the tag for later reuse.
        if(convertView==null){
            holder=new ViewHolder();
            convertView=inflater.inflate(R.layout.item_fragment_classify1,parent,false);
            holder.fctv=(TextView)convertView.findViewById(R.id.item_sort_tv);
            holder.fciv=(ImageView)convertView.findViewById(R.id.item_sort_iv);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ClassifyNetDaLeiChild fc = getItem(position);

        //展示网络图片，展示先使用
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
        // displayImage needs an initialized singleton, which the init call above provides; once
        // initialized, the singleton keeps the first configuration it was given.
        ImageLoader.getInstance().displayImage("http://shop.example/weixin/" + getItem(position).getCat_image(),holder.fciv);


        holder.fctv.setText(fc.getCat_name());
        return convertView;
    }

    private class ViewHolder{
        private TextView fctv;
        private ImageView fciv;
    }
}
