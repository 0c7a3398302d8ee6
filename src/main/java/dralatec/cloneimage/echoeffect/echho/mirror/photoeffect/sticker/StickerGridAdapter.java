/*
 * Fills a sticker grid and returns the tapped sticker to the hosting activity. Each cell shows
 * either a drawable id from data or, when data is null, a file path from the tab that id selects
 * in tabDatas. getItemCount and onBindViewHolder make the same choice, so the count and the
 * positions line up. A tap reloads the sticker as an uncached bitmap, stores it in static fields
 * on Util and NewStickerActivity, and finishes the activity with RESULT_OK.
 */
package dralatec.cloneimage.echoeffect.echho.mirror.photoeffect.sticker;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import dralatec.cloneimage.echoeffect.echho.mirror.photoeffect.R;
import dralatec.cloneimage.echoeffect.echho.mirror.photoeffect.Util;

public class StickerGridAdapter extends RecyclerView.Adapter<StickerGridAdapter.ViewHolder> {

    /**
     * Drawable resource ids for a built-in tab; null means the stickers come from the tab's file
     * paths instead.
     */
    ArrayList<Integer> data;
    Activity ctx;
    /**
     * Index into tabDatas, kept as a string and read only when data is null.
     */
    String id;
    ArrayList<TabData> tabDatas;

    public StickerGridAdapter(Activity context, ArrayList<Integer> model, String ids, ArrayList<TabData> tabData) {
        this.ctx = context;
        this.data = model;
        this.tabDatas = tabData;
        this.id = ids;

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivSticker;
        RelativeLayout lout_main;

        public ViewHolder(View v) {
            super(v);
            ivSticker = (ImageView) v.findViewById(R.id.ivSticker);
            lout_main = (RelativeLayout) v.findViewById(R.id.lout_main);
        }
    }

    @Override
    public StickerGridAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.grid_item_sticker, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Built-in tabs hold drawable ids; a folder tab has none and holds its stickers' file paths.
        final Object sticker = data != null ? data.get(position) : stickerPaths().get(position);


        // Thumbnails are cached on disk with DiskCacheStrategy.ALL, so a cell that is bound again
        // after scrolling can reuse the stored result.
        Glide.with(ctx).load(sticker)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.ivSticker);

        holder.lout_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Load the chosen sticker as a bitmap and hand it back to the calling activity
                Glide.with(ctx)
                        .asBitmap()
                        .load(sticker)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> dataSource) {
                                // File-based stickers have no resource id, so 0 is stored for
                                // them. For example, a tap at position 2 of a drawable tab stores
                                // data.get(2), while the same tap on a folder tab stores 0 and
                                // only the bitmap carries the image.
                                Util.sticker = data != null ? data.get(position) : 0;
                                Util.stickerbitmap = bitmap;
                                // Both static fields and this flag are set before setResult and
                                // finish, so they already hold the choice by the time the activity
                                // returns its result.
                                NewStickerActivity.issticker = true;
                                ctx.setResult(Activity.RESULT_OK);
                                ctx.finish();
                            }


                        });


            }
        });

    }

    /**
     * Walks a directory tree depth-first and returns every file in it and its subfolders as one
     * flat list; the directories themselves are not added.
     */
    private List<File> getListFiles(File parentDir) {
        ArrayList<File> inFiles = new ArrayList<>();
        File[] files = parentDir.listFiles();
        for (File file : files) {
            if (file.isDirectory()) {
                inFiles.addAll(getListFiles(file));
            } else {
                inFiles.add(file);
            }
        }
        return inFiles;
    }

    @Override
    public int getItemCount() {
        // Must pick the same source as onBindViewHolder. For example, a folder tab with null data
        // and 12 paths yields 12 cells.
        return data != null ? data.size() : stickerPaths().size();
    }

    /**
     * Looks up the tab's path list and parses id again on every call instead of caching the
     * result.
     */
    private ArrayList<String> stickerPaths() {
        return tabDatas.get(Integer.parseInt(id)).getStickerpath();
    }

}
