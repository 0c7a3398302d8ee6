/*
 * Binds each path in the list it is given, which MyCreationActivity passes as IMAGEALLARY, to a
 * grid cell holding the image, a share button and a delete button. Each click is forwarded with
 * the cell's position to an OnrvgalleyItemClick, which MyCreationActivity implements. getFileSize
 * is a separate helper that formats a file's length in B, KB or MiB.
 */
package dralatec.cloneimage.echoeffect.echho.mirror.photoeffect;

import android.content.Context;
import android.net.Uri;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class MycreationAdapter extends RecyclerView.Adapter<MycreationAdapter.ViewHolder> {

    /**
     * The same list object the constructor received, so changes the activity makes to it show up
     * after a notify call.
     */
    ArrayList<String> IMAGEALLARY;
    ArrayList<String> imagegallary = new ArrayList<String>();
    OnrvgalleyItemClick objOnrvItemClick;
    Context context;
    SparseBooleanArray mSparseBooleanArray;
    /**
     * Prints up to two decimal places and leaves out trailing zeros. MiB and KB are binary units,
     * 1048576 and 1024 bytes.
     */
    private static DecimalFormat format =new DecimalFormat("#.##");
    private static long MiB = 1024 * 1024;
    private static long KB = 1024;


    public MycreationAdapter(Context context, OnrvgalleyItemClick objOnrvItemClick, ArrayList<String> IMAGEALLARY) {
        this.context = context;
        this.objOnrvItemClick = objOnrvItemClick;
        this.IMAGEALLARY = IMAGEALLARY;
        mSparseBooleanArray = new SparseBooleanArray(imagegallary.size());
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_creationimage;
        LinearLayout tvShare, tvDelete;
        String name;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_creationimage = (ImageView) itemView.findViewById(R.id.iv_creationimage);
            tvShare = (LinearLayout) itemView.findViewById(R.id.tvShare);
            tvDelete = (LinearLayout) itemView.findViewById(R.id.tvDelete);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.mycreation_item, parent, false);

        ViewHolder myViewHolder = new ViewHolder(v);
        return myViewHolder;
    }

    /**
     * The position is captured when the cell is bound. After a deletion, notifyDataSetChanged
     * rebinds the cells, so their captured positions match the shortened list.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {


        int width=context.getResources().getDisplayMetrics().widthPixels;

        holder.iv_creationimage.setImageURI(Uri.parse(IMAGEALLARY.get(position)));

        holder.iv_creationimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                objOnrvItemClick.OnGalleyImageItemClick(position);
            }
        });

        holder.tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                objOnrvItemClick.OnGalleyShareItemClick(position);

            }
        });

        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                objOnrvItemClick.OnGalleyDeleteItemClick(position);

            }
        });
    }


    /**
     * Throws IllegalArgumentException if the path is not a regular file. The thresholds are
     * strictly greater-than: 1024 bytes gives "1024 B", 1536 gives "1.5 KB", and 3145728 gives "3
     * MiB".
     */
    public String getFileSize(File file) {
        if (!file.isFile())
            throw new IllegalArgumentException("Expected a file");

        final double length = file.length();

        if (length > MiB) {
            return format.format(length / MiB) + " MiB";
        }
        if (length > KB) {
            return format.format(length / KB) + " KB";
        }
        return format.format(length) + " B";
    }


    @Override
    public int getItemCount() {
        return IMAGEALLARY.size();
    }

    /**
     * Receives the adapter position of the clicked cell for the image, share and delete buttons.
     */
    public interface OnrvgalleyItemClick {
        public void OnGalleyImageItemClick(int position);
        public void OnGalleyShareItemClick(int position);

        public void OnGalleyDeleteItemClick(int position);
    }
}
