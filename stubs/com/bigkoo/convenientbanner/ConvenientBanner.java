// Stand-in for the ConvenientBanner library, which no registry here serves.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;

import java.util.ArrayList;
import java.util.List;

/** A ViewPager whose pages come from holders; when looping, page positions run on past the data (position % size). */
public class ConvenientBanner<T> extends FrameLayout {
    private static final int LOOP_TIMES = 200;
    private final ViewPager pager;
    private CBViewHolderCreator creator;
    private List<T> datas = new ArrayList<>();
    /**
     * Looping stays off in this stub until setCanLoop(true) is called, unlike ConvenientBanner,
     * which reads a canLoop attribute that defaults to true.
     */
    private boolean canLoop;

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return looping() ? datas.size() * LOOP_TIMES : datas.size();
            }

            @Override
            @SuppressWarnings("unchecked")
            public Object instantiateItem(ViewGroup container, int position) {
                Holder<T> holder = (Holder<T>) creator.createHolder();
                View view = holder.createView(getContext());
                int index = position % datas.size();
                holder.UpdateUI(getContext(), index, datas.get(index));
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        });
    }

    private boolean looping() {
        return canLoop && datas.size() > 1;
    }

    private void reset() {
        pager.getAdapter().notifyDataSetChanged();
        pager.setCurrentItem(looping() ? datas.size() * LOOP_TIMES / 2 : 0, false);
    }

    public ConvenientBanner<T> setPages(CBViewHolderCreator creator, List<T> datas) {
        this.creator = creator;
        this.datas = datas;
        reset();
        return this;
    }

    public ConvenientBanner<T> setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        reset();
        return this;
    }

    /** Pages turn only by hand here: nothing to stop. */
    public void stopTurning() {
    }

    public ConvenientBanner<T> setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pager.clearOnPageChangeListeners();
        pager.addOnPageChangeListener(listener);
        return this;
    }
}
