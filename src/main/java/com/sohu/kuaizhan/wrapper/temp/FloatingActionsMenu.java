/*
 * A vertical layout whose inflated children are the actions. After inflation a "+" button is
 * appended at the bottom, and it toggles them between shown and gone. mExpanded tracks that state,
 * while the separate scroll listener hides or shows the whole layout without touching it.
 */
package com.sohu.kuaizhan.wrapper.temp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import org.apache.cordova.engine.SystemWebView;

/**
 * A floating button that expands to show its child buttons above it and collapses again.
 */
public class FloatingActionsMenu extends LinearLayout {
    private Button mToggle;
    private boolean mExpanded;

    public FloatingActionsMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mToggle = new Button(getContext());
        mToggle.setText("+");
        mToggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setExpanded(!mExpanded);
            }
        });
        // Added after the inflated children, so it sits last and below them; collapse then hides
        // every other child.
        addView(mToggle);
        collapse();
    }

    public void collapse() {
        setExpanded(false);
    }

    private void setExpanded(boolean expanded) {
        mExpanded = expanded;
        // Every child but the toggle is switched, including any added after inflation.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mToggle) {
                child.setVisibility(expanded ? VISIBLE : GONE);
            }
        }
    }

    /**
     * Hides the menu while the page scrolls down and shows it again when it scrolls up.
     */
    public void attachToWebView(SystemWebView webView) {
        webView.setOnScrollChangeListener(new OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Only the direction counts: scrolling from 0 to 400 hides the menu, from 400 to
                // 100 shows it, and an equal position changes nothing.
                if (scrollY > oldScrollY) {
                    setVisibility(GONE);
                } else if (scrollY < oldScrollY) {
                    setVisibility(VISIBLE);
                }
            }
        });
    }
}
