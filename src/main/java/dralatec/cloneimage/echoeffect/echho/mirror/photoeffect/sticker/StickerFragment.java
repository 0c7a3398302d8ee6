/*
 * Shows one sticker tab as a three-column grid. onCreate reads the tab index and the full tab list
 * from the fragment arguments, then onCreateView inflates the layout and init builds a
 * StickerGridAdapter for the chosen tab, so the arguments must be set before the fragment is
 * created.
 */
package dralatec.cloneimage.echoeffect.echho.mirror.photoeffect.sticker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import androidx.fragment.app.Fragment;

import dralatec.cloneimage.echoeffect.echho.mirror.photoeffect.R;

public class StickerFragment extends Fragment {
    /**
     * The tab index is kept as text and parsed with Integer.parseInt, so it must be a numeric
     * string within stickerList's range.
     */
    String id;
     RecyclerView gridSticker;
    GridLayoutManager mLayoutManager;
    View view;
    ArrayList<TabData> stickerList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.sticker_fragment, container, false);
        init();
        return view;
    }

    public void init(){
        gridSticker = view.findViewById(R.id.gridSticker);
        mLayoutManager = new GridLayoutManager(getActivity(), 3);
        gridSticker.setLayoutManager(mLayoutManager);
        // Passes the tab's getSpath list along with the index and the whole list, so the adapter
        // can fall back to that tab's file paths when getSpath is null.
        StickerGridAdapter mAdapterr = new StickerGridAdapter(getActivity(),stickerList.get(Integer.parseInt(id)).getSpath(),id,stickerList);
        gridSticker.setAdapter(mAdapterr);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, id and stickerList stay null and init has no tab to pick.
        if (getArguments() != null) {
            id  = getArguments().getString("id");
            stickerList = (ArrayList<TabData>) getArguments().getSerializable("mylist");
        }

    }
}
