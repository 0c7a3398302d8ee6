/*
 * Builds a full-screen, tabbed sticker picker whose tabs come from two sources: sticker folders
 * found on external storage, then the built-in drawable categories named in
 * Constant.default_cat_name. onCreate scans the storage folder into TabData entries and calls
 * setdata to append the built-in ones. Only after that does it wire the ViewPager, adapter and
 * TabLayout, because the page count and offscreen limit are read from the finished tabDatas list.
 * The inner adapter gives every page the whole tabDatas list plus its own position. Leaving
 * through the back button or the toolbar arrow clears the static issticker flag and returns
 * RESULT_OK.
 */
package dralatec.cloneimage.echoeffect.echho.mirror.photoeffect.sticker;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import dralatec.cloneimage.echoeffect.echho.mirror.photoeffect.R;

/**
 * Screen state is kept in instance fields, and tabDatas is the one ordered source for the page
 * count, the page titles and the data handed to each page fragment.
 */
public class NewStickerActivity extends AppCompatActivity {

    /**
     * Static, so it is shared by every instance and readable from other classes; it starts true,
     * and onBackPressed is the only place in this class that assigns it, setting it to false.
     */
    public static boolean issticker=true;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private StickerPagerAdapter adapter;
    private RelativeLayout toolbar;
    private ImageView nav_btn_back;

    /**
     * Tab position equals list index: onCreate adds folder tabs first and setdata adds built-in
     * ones after them, and the adapter indexes this list by page position.
     */
    ArrayList<TabData> tabDatas=new ArrayList<>();
    /**
     * Serves only as the loop counter in onCreate; setdata declares its own local i, which shadows
     * this field.
     */
    private int i;

    /**
     * The built-in category titles, in the same order as Constant.default_cat_name.
     */
    private String[] tabTitles={
            "Mix","Funny","Emoji","Love","Text"
    };
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so these two calls
        // stay above it; together they remove the title bar and hide the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_sticker);


        nav_btn_back=findViewById(R.id.nav_btn_back);


        // Sticker folders from external storage come first, then the built-in categories
        File folder = new File(Environment.getExternalStorageDirectory()+"/.STICKER/PIPSTICKER/");
        // A missing folder, a folder whose listFiles returns null and an empty folder all end in
        // the same setdata call, so the five built-in tabs are present in every case.
        if (folder.exists()) {
            File[] files = folder.listFiles();
            if (files != null && files.length>0){
                // Only subdirectories become tabs; plain files lying directly in PIPSTICKER are
                // passed over.
                for (File file:files) {
                    if (file.isDirectory()){
                        ArrayList<String> datapath=new ArrayList<>();
                        TabData tabData=new TabData();
                        // Flattens the subdirectory recursively, so images in nested folders all
                        // belong to this one tab; a subdirectory with no files anywhere beneath it
                        // gives an empty list and adds no tab.
                        List<File> imageslist=getListFiles(new File(file.getPath()+"/"));
                        if (imageslist.size()>0){
                            // Copies each file's full path, in the order getListFiles returned it,
                            // with no filter on name or extension.
                            for (i=0;i< imageslist.size();i++){
                                datapath.add(imageslist.get(i).getPath());
                            }
                            // Folder tabs keep String file paths via setStickerpath and their
                            // directory path as tabpath, while built-in tabs use setSpath with
                            // drawable resource ids.
                            tabData.setFoldername(file.getName());
                            tabData.setTabpath(file.getPath());
                            tabData.setStickerpath(datapath);
                            tabDatas.add(tabData);
                        }
                    }
                }


                // Built-in tabs are appended only after every folder tab, so with folders Cats and
                // Dogs the list reads Cats, Dogs, Mix, Funny, Emoji, Love, Text.
                setdata();
            }else {
                setdata();
            }
        }else {
            setdata();
        }



        toolbar=(RelativeLayout) findViewById(R.id.toolbar);
        viewPager=(ViewPager) findViewById(R.id.viewpager);
        // Must run after tabDatas is complete; with the limit equal to the tab count, for example
        // 6 when one folder tab joins the five built-in ones, the pager retains every page on
        // either side of the current one instead of destroying and rebuilding them while swiping.
        viewPager.setOffscreenPageLimit(tabDatas.size());
        // The adapter keeps no copy of its own and reads the activity's tabDatas on every call, so
        // the list has to be complete before the pager asks for pages.
        adapter=new StickerPagerAdapter(getSupportFragmentManager());
        
        // setAdapter runs only when the layout supplied a viewpager; setupWithViewPager below then
        // attaches the tabs to that same pager.
        if (viewPager!=null){
            viewPager.setAdapter(adapter);
        }
        
        tabLayout=(TabLayout)findViewById(R.id.tabs);
        // Creates one tab per adapter page, takes each tab's text from getPageTitle, and keeps the
        // selected tab and the visible page in step in both directions.
        tabLayout.setupWithViewPager(viewPager);
        
        // The toolbar arrow goes through onBackPressed, so both ways out set the same flag and the
        // same result.
        nav_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    /**
     * Appends one TabData per entry of Constant.default_cat_name, and the switch picks drawables
     * by array index, so the names and the cases must stay in the same order. Index 0 gets m_1 to
     * m_40 (40 ids), 1 gets f_1 to f_79 (79), 2 gets e_1 to e_60 (60), 3 gets l_1 to l_62 (62) and
     * 4 gets t_1 to t_49 (49).
     */
    public void setdata() {



        for (int i=0;i<Constant.default_cat_name.length;i++){

            listAssetFiles(Constant.default_cat_name[i]);
            // Holds drawable resource ids rather than file paths; a new list per category keeps
            // each tab's ids separate from the others.
            ArrayList<Integer> datapath=new ArrayList<>();
            TabData tabData=new TabData();
            // The tab title shown by getPageTitle is this name, taken from Constant rather than
            // from tabTitles.
            tabData.setFoldername(Constant.default_cat_name[i]);
            // Built-in tabs store "0" as tabpath, where folder tabs store their directory path.
            tabData.setTabpath("0");

            // An index with no matching case, such as a sixth name added to Constant, leaves
            // datapath empty and still produces a tab.
            switch (i){
                // Mix: forty ids, added in numeric order, which is the order the page receives
                // them.
                case 0:
                    datapath.add(R.drawable.m_1);
                    datapath.add(R.drawable.m_2);
                    datapath.add(R.drawable.m_3);
                    datapath.add(R.drawable.m_4);
                    datapath.add(R.drawable.m_5);
                    datapath.add(R.drawable.m_6);
                    datapath.add(R.drawable.m_7);
                    datapath.add(R.drawable.m_8);
                    datapath.add(R.drawable.m_9);
                    datapath.add(R.drawable.m_10);
                    datapath.add(R.drawable.m_11);
                    datapath.add(R.drawable.m_12);
                    datapath.add(R.drawable.m_13);
                    datapath.add(R.drawable.m_14);
                    datapath.add(R.drawable.m_15);
                    datapath.add(R.drawable.m_16);
                    datapath.add(R.drawable.m_17);
                    datapath.add(R.drawable.m_18);
                    datapath.add(R.drawable.m_19);
                    datapath.add(R.drawable.m_20);
                    datapath.add(R.drawable.m_21);
                    datapath.add(R.drawable.m_22);
                    datapath.add(R.drawable.m_23);
                    datapath.add(R.drawable.m_24);
                    datapath.add(R.drawable.m_25);
                    datapath.add(R.drawable.m_26);
                    datapath.add(R.drawable.m_27);
                    datapath.add(R.drawable.m_28);
                    datapath.add(R.drawable.m_29);
                    datapath.add(R.drawable.m_30);
                    datapath.add(R.drawable.m_31);
                    datapath.add(R.drawable.m_32);
                    datapath.add(R.drawable.m_33);
                    datapath.add(R.drawable.m_34);
                    datapath.add(R.drawable.m_35);
                    datapath.add(R.drawable.m_36);
                    datapath.add(R.drawable.m_37);
                    datapath.add(R.drawable.m_38);
                    datapath.add(R.drawable.m_39);
                    datapath.add(R.drawable.m_40);
                    break;

                // Funny: seventy-nine ids, f_1 through f_79.
                case 1:
                    datapath.add(R.drawable.f_1);
                    datapath.add(R.drawable.f_2);
                    datapath.add(R.drawable.f_3);
                    datapath.add(R.drawable.f_4);
                    datapath.add(R.drawable.f_5);
                    datapath.add(R.drawable.f_6);
                    datapath.add(R.drawable.f_7);
                    datapath.add(R.drawable.f_8);
                    datapath.add(R.drawable.f_9);
                    datapath.add(R.drawable.f_10);
                    datapath.add(R.drawable.f_11);
                    datapath.add(R.drawable.f_12);
                    datapath.add(R.drawable.f_13);
                    datapath.add(R.drawable.f_14);
                    datapath.add(R.drawable.f_15);
                    datapath.add(R.drawable.f_16);
                    datapath.add(R.drawable.f_17);
                    datapath.add(R.drawable.f_18);
                    datapath.add(R.drawable.f_19);
                    datapath.add(R.drawable.f_20);
                    datapath.add(R.drawable.f_21);
                    datapath.add(R.drawable.f_22);
                    datapath.add(R.drawable.f_23);
                    datapath.add(R.drawable.f_24);
                    datapath.add(R.drawable.f_25);
                    datapath.add(R.drawable.f_26);
                    datapath.add(R.drawable.f_27);
                    datapath.add(R.drawable.f_28);
                    datapath.add(R.drawable.f_29);
                    datapath.add(R.drawable.f_30);
                    datapath.add(R.drawable.f_31);
                    datapath.add(R.drawable.f_32);
                    datapath.add(R.drawable.f_33);
                    datapath.add(R.drawable.f_34);
                    datapath.add(R.drawable.f_35);
                    datapath.add(R.drawable.f_36);
                    datapath.add(R.drawable.f_37);
                    datapath.add(R.drawable.f_38);
                    datapath.add(R.drawable.f_39);
                    datapath.add(R.drawable.f_40);
                    datapath.add(R.drawable.f_41);
                    datapath.add(R.drawable.f_42);
                    datapath.add(R.drawable.f_43);
                    datapath.add(R.drawable.f_44);
                    datapath.add(R.drawable.f_45);
                    datapath.add(R.drawable.f_46);
                    datapath.add(R.drawable.f_47);
                    datapath.add(R.drawable.f_48);
                    datapath.add(R.drawable.f_49);
                    datapath.add(R.drawable.f_50);
                    datapath.add(R.drawable.f_51);
                    datapath.add(R.drawable.f_52);
                    datapath.add(R.drawable.f_53);
                    datapath.add(R.drawable.f_54);
                    datapath.add(R.drawable.f_55);
                    datapath.add(R.drawable.f_56);
                    datapath.add(R.drawable.f_57);
                    datapath.add(R.drawable.f_58);
                    datapath.add(R.drawable.f_59);
                    datapath.add(R.drawable.f_60);
                    datapath.add(R.drawable.f_61);
                    datapath.add(R.drawable.f_62);
                    datapath.add(R.drawable.f_63);
                    datapath.add(R.drawable.f_64);
                    datapath.add(R.drawable.f_65);
                    datapath.add(R.drawable.f_66);
                    datapath.add(R.drawable.f_67);
                    datapath.add(R.drawable.f_68);
                    datapath.add(R.drawable.f_69);
                    datapath.add(R.drawable.f_70);
                    datapath.add(R.drawable.f_71);
                    datapath.add(R.drawable.f_72);
                    datapath.add(R.drawable.f_73);
                    datapath.add(R.drawable.f_74);
                    datapath.add(R.drawable.f_75);
                    datapath.add(R.drawable.f_76);
                    datapath.add(R.drawable.f_77);
                    datapath.add(R.drawable.f_78);
                    datapath.add(R.drawable.f_79);
                    break;
                // Emoji: sixty ids, e_1 through e_60.
                case 2:
                    datapath.add(R.drawable.e_1);
                    datapath.add(R.drawable.e_2);
                    datapath.add(R.drawable.e_3);
                    datapath.add(R.drawable.e_4);
                    datapath.add(R.drawable.e_5);
                    datapath.add(R.drawable.e_6);
                    datapath.add(R.drawable.e_7);
                    datapath.add(R.drawable.e_8);
                    datapath.add(R.drawable.e_9);
                    datapath.add(R.drawable.e_10);
                    datapath.add(R.drawable.e_11);
                    datapath.add(R.drawable.e_12);
                    datapath.add(R.drawable.e_13);
                    datapath.add(R.drawable.e_14);
                    datapath.add(R.drawable.e_15);
                    datapath.add(R.drawable.e_16);
                    datapath.add(R.drawable.e_17);
                    datapath.add(R.drawable.e_18);
                    datapath.add(R.drawable.e_19);
                    datapath.add(R.drawable.e_20);
                    datapath.add(R.drawable.e_21);
                    datapath.add(R.drawable.e_22);
                    datapath.add(R.drawable.e_23);
                    datapath.add(R.drawable.e_24);
                    datapath.add(R.drawable.e_25);
                    datapath.add(R.drawable.e_26);
                    datapath.add(R.drawable.e_27);
                    datapath.add(R.drawable.e_28);
                    datapath.add(R.drawable.e_29);
                    datapath.add(R.drawable.e_30);
                    datapath.add(R.drawable.e_31);
                    datapath.add(R.drawable.e_32);
                    datapath.add(R.drawable.e_33);
                    datapath.add(R.drawable.e_34);
                    datapath.add(R.drawable.e_35);
                    datapath.add(R.drawable.e_36);
                    datapath.add(R.drawable.e_37);
                    datapath.add(R.drawable.e_38);
                    datapath.add(R.drawable.e_39);
                    datapath.add(R.drawable.e_40);
                    datapath.add(R.drawable.e_41);
                    datapath.add(R.drawable.e_42);
                    datapath.add(R.drawable.e_43);
                    datapath.add(R.drawable.e_44);
                    datapath.add(R.drawable.e_45);
                    datapath.add(R.drawable.e_46);
                    datapath.add(R.drawable.e_47);
                    datapath.add(R.drawable.e_48);
                    datapath.add(R.drawable.e_49);
                    datapath.add(R.drawable.e_50);
                    datapath.add(R.drawable.e_51);
                    datapath.add(R.drawable.e_52);
                    datapath.add(R.drawable.e_53);
                    datapath.add(R.drawable.e_54);
                    datapath.add(R.drawable.e_55);
                    datapath.add(R.drawable.e_56);
                    datapath.add(R.drawable.e_57);
                    datapath.add(R.drawable.e_58);
                    datapath.add(R.drawable.e_59);
                    datapath.add(R.drawable.e_60);
                    break;
                // Love: sixty-two ids, l_1 through l_62.
                case 3:
                    datapath.add(R.drawable.l_1);
                    datapath.add(R.drawable.l_2);
                    datapath.add(R.drawable.l_3);
                    datapath.add(R.drawable.l_4);
                    datapath.add(R.drawable.l_5);
                    datapath.add(R.drawable.l_6);
                    datapath.add(R.drawable.l_7);
                    datapath.add(R.drawable.l_8);
                    datapath.add(R.drawable.l_9);
                    datapath.add(R.drawable.l_10);
                    datapath.add(R.drawable.l_11);
                    datapath.add(R.drawable.l_12);
                    datapath.add(R.drawable.l_13);
                    datapath.add(R.drawable.l_14);
                    datapath.add(R.drawable.l_15);
                    datapath.add(R.drawable.l_16);
                    datapath.add(R.drawable.l_17);
                    datapath.add(R.drawable.l_18);
                    datapath.add(R.drawable.l_19);
                    datapath.add(R.drawable.l_20);
                    datapath.add(R.drawable.l_21);
                    datapath.add(R.drawable.l_22);
                    datapath.add(R.drawable.l_23);
                    datapath.add(R.drawable.l_24);
                    datapath.add(R.drawable.l_25);
                    datapath.add(R.drawable.l_26);
                    datapath.add(R.drawable.l_27);
                    datapath.add(R.drawable.l_28);
                    datapath.add(R.drawable.l_29);
                    datapath.add(R.drawable.l_30);
                    datapath.add(R.drawable.l_31);
                    datapath.add(R.drawable.l_32);
                    datapath.add(R.drawable.l_33);
                    datapath.add(R.drawable.l_34);
                    datapath.add(R.drawable.l_35);
                    datapath.add(R.drawable.l_36);
                    datapath.add(R.drawable.l_37);
                    datapath.add(R.drawable.l_38);
                    datapath.add(R.drawable.l_39);
                    datapath.add(R.drawable.l_40);
                    datapath.add(R.drawable.l_41);
                    datapath.add(R.drawable.l_42);
                    datapath.add(R.drawable.l_43);
                    datapath.add(R.drawable.l_44);
                    datapath.add(R.drawable.l_45);
                    datapath.add(R.drawable.l_46);
                    datapath.add(R.drawable.l_47);
                    datapath.add(R.drawable.l_48);
                    datapath.add(R.drawable.l_49);
                    datapath.add(R.drawable.l_50);
                    datapath.add(R.drawable.l_51);
                    datapath.add(R.drawable.l_52);
                    datapath.add(R.drawable.l_53);
                    datapath.add(R.drawable.l_54);
                    datapath.add(R.drawable.l_55);
                    datapath.add(R.drawable.l_56);
                    datapath.add(R.drawable.l_57);
                    datapath.add(R.drawable.l_58);
                    datapath.add(R.drawable.l_59);
                    datapath.add(R.drawable.l_60);
                    datapath.add(R.drawable.l_61);
                    datapath.add(R.drawable.l_62);
                    break;
                // Text: forty-nine ids, t_1 through t_49.
                case 4:
                    datapath.add(R.drawable.t_1);
                    datapath.add(R.drawable.t_2);
                    datapath.add(R.drawable.t_3);
                    datapath.add(R.drawable.t_4);
                    datapath.add(R.drawable.t_5);
                    datapath.add(R.drawable.t_6);
                    datapath.add(R.drawable.t_7);
                    datapath.add(R.drawable.t_8);
                    datapath.add(R.drawable.t_9);
                    datapath.add(R.drawable.t_10);
                    datapath.add(R.drawable.t_11);
                    datapath.add(R.drawable.t_12);
                    datapath.add(R.drawable.t_13);
                    datapath.add(R.drawable.t_14);
                    datapath.add(R.drawable.t_15);
                    datapath.add(R.drawable.t_16);
                    datapath.add(R.drawable.t_17);
                    datapath.add(R.drawable.t_18);
                    datapath.add(R.drawable.t_19);
                    datapath.add(R.drawable.t_20);
                    datapath.add(R.drawable.t_21);
                    datapath.add(R.drawable.t_22);
                    datapath.add(R.drawable.t_23);
                    datapath.add(R.drawable.t_24);
                    datapath.add(R.drawable.t_25);
                    datapath.add(R.drawable.t_26);
                    datapath.add(R.drawable.t_27);
                    datapath.add(R.drawable.t_28);
                    datapath.add(R.drawable.t_29);
                    datapath.add(R.drawable.t_30);
                    datapath.add(R.drawable.t_31);
                    datapath.add(R.drawable.t_32);
                    datapath.add(R.drawable.t_33);
                    datapath.add(R.drawable.t_34);
                    datapath.add(R.drawable.t_35);
                    datapath.add(R.drawable.t_36);
                    datapath.add(R.drawable.t_37);
                    datapath.add(R.drawable.t_38);
                    datapath.add(R.drawable.t_39);
                    datapath.add(R.drawable.t_40);
                    datapath.add(R.drawable.t_41);
                    datapath.add(R.drawable.t_42);
                    datapath.add(R.drawable.t_43);
                    datapath.add(R.drawable.t_44);
                    datapath.add(R.drawable.t_45);
                    datapath.add(R.drawable.t_46);
                    datapath.add(R.drawable.t_47);
                    datapath.add(R.drawable.t_48);
                    datapath.add(R.drawable.t_49);
                    break;
            }
            // Set after the switch, so every category gets a list, even an empty one, before the
            // entry joins tabDatas behind any folder tabs already there.
            tabData.setSpath(datapath);
            tabDatas.add(tabData);
        }
    }

    /**
     * Returns the names listed under asset path s, or null when that path lists nothing or
     * AssetManager.list throws IOException, so any caller using the result has to handle null.
     */
    private String[] listAssetFiles(String s) {

        try {
            String [] list;
            list = getAssets().list(s);
            if (list.length > 0) {
                return list;
            }
        } catch (IOException e) {
        }
        return null;
    }
    /**
     * Walks parentDir depth-first, inserting a subdirectory's files at the point where that
     * subdirectory appears in the listing, and returns only files, never directories. For a folder
     * listing a.png, sub and c.png, where sub holds b.png, the result is a.png, b.png, c.png, in
     * whatever order listFiles yields.
     */
    private List<File> getListFiles(File parentDir) {
        ArrayList<File> inFiles = new ArrayList<File>();
        File[] files = parentDir.listFiles();
        for (File file : files) {
            if (file.isDirectory()) {
                // The recursive call returns a fresh list for the subfolder, and addAll splices it
                // into this level's list in place.
                inFiles.addAll(getListFiles(file));
            } else {
                inFiles.add(file);
            }
        }
        return inFiles;
    }

    /**
     * Clears the shared issticker flag before finishing, so code that reads it after this screen
     * closes sees false; RESULT_OK is the result on both exit paths in this class.
     */
    @Override
    public void onBackPressed() {
        issticker=false;
        setResult(RESULT_OK);
        finish();
    }

    /**
     * FragmentPagerAdapter asks getItem for a page only when the FragmentManager holds no fragment
     * for that position yet, so a page that already exists is reused rather than rebuilt.
     */
    class StickerPagerAdapter extends FragmentPagerAdapter{

        private final List<Fragment> fragments=new ArrayList<>();
        private final List<String> titles=new ArrayList<>();
        public StickerPagerAdapter(FragmentManager fm){
            super(fm);
        }

        /**
         * Each page fragment gets its position as a string under "id" and the complete tabDatas
         * list under "mylist", not just its own entry; with one folder tab present, position 1
         * gets id "1", which is the Mix tab.
         */
        @Override
        public Fragment getItem(int i) {

            Bundle bundle = new Bundle();
            bundle.putString("id", ""+i);
            // The whole list, with every tab's paths or ids, goes into each fragment's arguments
            // as a single Serializable value.
            bundle.putSerializable("mylist",tabDatas);
            StickerFragment stickerFragment=new StickerFragment();
            stickerFragment.setArguments(bundle);
            return stickerFragment;
        }

        @Override
        public int getCount() {
            // The page count is the number of TabData entries: the five built-in tabs plus one for
            // each storage folder that contains at least one file.
            return tabDatas.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Folder tabs come before the built-in ones, so each title is its TabData's foldername.
            return tabDatas.get(position).getFoldername();
        }
    }
}
