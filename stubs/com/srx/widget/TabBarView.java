// Stand-in for com.srx.widget.TabBarView (tab bar widget, not served by any registry): one row of buttons,
// a left button, two page buttons, the main button, two page buttons and a right button.
package com.srx.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class TabBarView extends LinearLayout {
    private static final int PAGES = 4;
    private static final int MAIN_INDEX = 2;

    public interface OnTabBarClickListener {
        void onItemClick(int contentIndex, int[] location);

        void onLeftClick(int pageTable);

        void onRightClick(int pageTable);
    }

    private final ImageButton leftButton;
    private final ImageButton rightButton;
    private final ImageButton mainButton;
    private final ImageButton[] pageButtons = new ImageButton[PAGES];
    private final int[] leftIcons = new int[PAGES];
    private final int[] rightIcons = new int[PAGES];
    private int selectedPage;
    private OnTabBarClickListener listener;

    public TabBarView(Context context) {
        this(context, null);
    }

    public TabBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        // The row: left button, pages 0 and 1, the main button, pages 2 and 3, right button.
        leftButton = addButton();
        pageButtons[0] = addButton();
        pageButtons[1] = addButton();
        mainButton = addButton();
        pageButtons[2] = addButton();
        pageButtons[3] = addButton();
        rightButton = addButton();

        leftButton.setVisibility(INVISIBLE);
        rightButton.setVisibility(INVISIBLE);
        for (int page = 0; page < PAGES; page++) {
            pageButtons[page].setVisibility(INVISIBLE);
            final int tappedPage = page;
            pageButtons[page].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(tappedPage);
                    reportItemClick(v, tappedPage < MAIN_INDEX ? tappedPage : tappedPage + 1);
                }
            });
        }
        mainButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                reportItemClick(v, MAIN_INDEX);
            }
        });
        leftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onLeftClick(selectedPage);
            }
        });
        rightButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onRightClick(selectedPage);
            }
        });
    }

    public void setOnTabBarClickListener(OnTabBarClickListener listener) {
        this.listener = listener;
    }

    public void setMainBitmap(int drawableRes) {
        mainButton.setImageResource(drawableRes);
    }

    public void addTab(int page, int icon, int leftIcon, int rightIcon) {
        pageButtons[page].setImageResource(icon);
        pageButtons[page].setVisibility(VISIBLE);
        leftIcons[page] = leftIcon;
        rightIcons[page] = rightIcon;
        if (page == selectedPage) {
            selectTab(page);
        }
    }

    public void selectTab(int page) {
        selectedPage = page;
        for (int i = 0; i < PAGES; i++) {
            pageButtons[i].setAlpha(i == page ? 1f : 0.5f);
        }
        showIcon(leftButton, leftIcons[page]);
        showIcon(rightButton, rightIcons[page]);
    }

    private void showIcon(ImageButton button, int icon) {
        if (icon == 0) {
            button.setImageDrawable(null);
            button.setVisibility(INVISIBLE);
        } else {
            button.setImageResource(icon);
            button.setVisibility(VISIBLE);
        }
    }

    private void reportItemClick(View v, int index) {
        if (listener == null) return;
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        listener.onItemClick(index, location);
    }

    private ImageButton addButton() {
        ImageButton button = new ImageButton(getContext());
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setScaleType(ImageView.ScaleType.FIT_CENTER);
        button.setPadding(0, 0, 0, 0);
        addView(button, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        return button;
    }
}
